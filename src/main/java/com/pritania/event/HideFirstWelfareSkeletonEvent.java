/*
 * Fieldless event class; its type is the only information it carries.
 */
package com.pritania.event;

public class HideFirstWelfareSkeletonEvent {
}

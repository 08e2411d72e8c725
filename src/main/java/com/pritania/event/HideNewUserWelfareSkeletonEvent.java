/*
 * No payload: subscribers react only to the arrival of this type.
 */
package com.pritania.event;

public class HideNewUserWelfareSkeletonEvent {
}

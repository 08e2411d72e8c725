// Stand-in for the in-house toast wrapper (com.silas.toast), which has no public artifact: the style
// marker; toasts keep the system look.
package com.silas.toast.style;

public class BlackToastStyle {
}

/*
 * Stand-in for the ZBar scanner helper's InactivityTimer (com.zbar.lib), which no registry serves. The scan
 * screen only declares a field of this type, so the class has no members.
 */
package com.zbar.lib;

public final class InactivityTimer {
}

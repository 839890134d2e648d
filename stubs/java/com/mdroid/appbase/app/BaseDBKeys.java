// Replacement for the mdroid helper library (not served): the base of an app's DBUtils key list.
package com.mdroid.appbase.app;

public interface BaseDBKeys {
}

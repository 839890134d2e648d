// Replacement for the mdroid helper library (not served): a marker interface a screen implements; it
// declares nothing.
package com.mdroid.appbase.app;

public interface INeedFinish {
}

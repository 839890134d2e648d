// Replacement for the mdroid helper library (not served): a screen that can reload what it shows.
package com.mdroid.appbase.app;

public interface INeedRefresh {
    void refresh();
}

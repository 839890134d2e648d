// Replacement for the mdroid helper library (not served): why a list is loaded: first load, refresh
// (both replace the list) or the next page (appended).
package com.mdroid.appbase.app;

public enum LoadType {
    New, Refresh, More
}

package com.torsanor.app.utils;

/**
 * Opens the app's screens that several places start.
 */
public class Actions {

    // ---- login, scan ----

    // ---- spot page ----

    // ---- charger info ----

    // ---- photo ----
}

package com.torsanor.app.ui.charging.filter;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface FilterApi {
}

package com.torsanor.app.ui.my.search;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface SearchApi {
}

package com.torsanor.app.ui.browse;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface H5Api {
}

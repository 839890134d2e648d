package com.torsanor.app.ui.my.mainpage;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface MainPageApi {
}

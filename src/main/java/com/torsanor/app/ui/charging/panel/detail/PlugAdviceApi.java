package com.torsanor.app.ui.charging.panel.detail;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface PlugAdviceApi {
}

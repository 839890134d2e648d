package com.torsanor.app.ui.service;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface ServiceApi {
}

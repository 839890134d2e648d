package com.torsanor.app.ui.charging.panel.parking;

/** Retrofit calls of this part of the app; none is called in this program. */
public interface ParkingApi {
}

package com.torsanor.app.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/** The user's last known position; 0,0 until a fix is stored. */
public class Location implements Serializable {
    private double latitude;
    private double longitude;

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}

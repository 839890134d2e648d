package com.torsanor.app.bean;

import java.io.Serializable;

/**
 * A charging station as the spots zip's spots.json and a coupon's station list give it.
 */
public class Spot implements Serializable {
    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

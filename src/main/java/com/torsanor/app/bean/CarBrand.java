package com.torsanor.app.bean;

import java.io.Serializable;

/**
 * A car brand: its name and logo url.
 */
public class CarBrand implements Serializable {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}

package com.torsanor.app.bean;

import java.io.Serializable;

/** The user's account settings: the car brands (code bits, comma separated) and the saved plug search filter. */
public class AccountInfo implements Serializable {
    private String myCarBrands;
    private String plugSearchFilter;

    public String getMyCarBrands() {
        return myCarBrands;
    }

    public String getPlugSearchFilter() {
        return plugSearchFilter;
    }

    public void setPlugSearchFilter(String plugSearchFilter) {
        this.plugSearchFilter = plugSearchFilter;
    }
}

package com.torsanor.app.bean;

import java.io.Serializable;

/**
 * A charging order with its station's display rules.
 */
public class Order implements Serializable {
    private String pinCode;
    private OrderSpot orderSpot;

    public String getPinCode() {
        return pinCode;
    }

    public OrderSpot getOrderSpot() {
        return orderSpot;
    }

    public static class OrderSpot implements Serializable {
        /** Non-zero when the station's lock is opened by a pin code that the app shows. */
        private int showPinCode;

        public int getShowPinCode() {
            return showPinCode;
        }
    }
}

/*
 * Holds the unread coupon count; update copies another Message's count into this instance instead
 * of replacing it.
 */
package com.torsanor.app.bean;

import java.io.Serializable;

/** The user's unread badges. */
public class Message implements Serializable {
    private int coupon;

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void update(Message message) {
        coupon = message.coupon;
    }
}

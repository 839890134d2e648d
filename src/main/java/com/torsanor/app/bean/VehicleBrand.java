package com.torsanor.app.bean;

/**
 * A car brand of the vehicle config; a user's brands are a comma list of these code bits.
 */
public class VehicleBrand {
    private String code;
    private String codeBit;

    public String getCode() {
        return code;
    }

    public String getCodeBit() {
        return codeBit;
    }
}

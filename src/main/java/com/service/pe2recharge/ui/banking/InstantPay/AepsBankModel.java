/*
 * Holds two strings, IIN and NAME, set and read through plain getters and setters; NAME is
 * declared below its accessors.
 */
package com.service.pe2recharge.ui.banking.InstantPay;

public class AepsBankModel {

    private String IIN;

    public String getIIN() {
        return IIN;
    }

    public void setIIN(String IIN) {
        this.IIN = IIN;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    private String NAME;

}

package com.service.pe2recharge.ui;

import com.google.gson.annotations.SerializedName;

/**
 * One operator of the "operator_array" that a number look-up answers.
 */
public class NewMobileModel {

    @SerializedName("value")
    private String value;
    @SerializedName("op_code")
    private String opCode;

    public String getValue() {
        return value;
    }

    public String getOpCode() {
        return opCode;
    }

    /**
     * Gives value, the text an adapter row shows; opCode is kept apart from it.
     */
    @Override
    public String toString() {
        return value;
    }
}

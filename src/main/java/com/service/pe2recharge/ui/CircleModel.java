package com.service.pe2recharge.ui;

import com.google.gson.annotations.SerializedName;

/**
 * One circle of the "circle_array" that a number look-up answers.
 */
public class CircleModel {

    @SerializedName("value")
    private String value;
    @SerializedName("circle_code")
    private String circleCode;

    public String getValue() {
        return value;
    }

    public String getCircleCode() {
        return circleCode;
    }

    /**
     * Gives value, the text an adapter row shows; circleCode is kept apart from it.
     */
    @Override
    public String toString() {
        return value;
    }
}

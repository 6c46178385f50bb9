/*
 * One bank as the AEPS bank list gives it: the IIN that AepsActivity sends with a request, and the
 * name shown and matched in the list.
 */
package com.service.pe2recharge.ui.banking.aeps.model.bankList;

import com.google.gson.annotations.SerializedName;

/**
 * One bank of the AEPS bank list.
 */
public class AepsBankResponseItem {

    @SerializedName("IIN")
    private String iin;
    @SerializedName("NAME")
    private String name;

    public String getIIN() {
        return iin;
    }

    public String getNAME() {
        return name;
    }
}

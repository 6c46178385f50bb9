/*
 * A saved beneficiary as Gson reads it: id, name, account number, bank name and IFSC, all kept as
 * text. DMTRemitterActivity shows the name, account and bank in one row and passes the tapped item
 * on as an extra.
 */
package com.service.pe2recharge.ui.banking.dmt.models.CheckRemitter;

import com.google.gson.annotations.SerializedName;
import com.service.pe2recharge.utils.GsonParcelable;

/**
 * A beneficiary saved for a remitter.
 */
public class DataBeneficiaryItem extends GsonParcelable {

    @SerializedName("beneId")
    private String beneId;
    @SerializedName("name")
    private String name;
    @SerializedName("accno")
    private String accno;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("ifsc")
    private String ifsc;

    public String getBeneId() {
        return beneId;
    }

    public String getName() {
        return name;
    }

    public String getAccno() {
        return accno;
    }

    public String getBankname() {
        return bankname;
    }

    public String getIfsc() {
        return ifsc;
    }

    public static final Creator<DataBeneficiaryItem> CREATOR = creator(DataBeneficiaryItem.class);
}

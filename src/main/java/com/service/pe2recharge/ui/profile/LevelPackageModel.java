package com.service.pe2recharge.ui.profile;

/**
 * One level package of the MY_PACKLEVEL_LIST reply; Gson fills the fields from the keys of the
 * same names in main_array.
 */
public class LevelPackageModel {
    private String id, txn_no, package_amount, daily_income, package_days;

    public String getId() {
        return id;
    }

    public String getTxn_no() {
        return txn_no;
    }

    public String getPackage_amount() {
        return package_amount;
    }

    public String getDaily_income() {
        return daily_income;
    }

    public String getPackage_days() {
        return package_days;
    }
}

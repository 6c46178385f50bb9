/*
 * Holds one bought package as plain strings, one per reply key, with no parsing or checks.
 * Amounts, day counts and dates therefore stay exactly as the server sent them.
 */
package com.service.pe2recharge.ui;

/**
 * One bought package of the MY_PACKAGELEVEL_LIST reply, filled field by field in BuyedPackage.
 */
public class BuyPackageModel {
    /**
     * id has a setter but no getter, so it is stored but cannot be read back through this class.
     */
    private String id, txn_no, package_amount, daily_income, package_days, name, date, exp_date;

    public void setId(String id) {
        this.id = id;
    }

    public String getTxn_no() {
        return txn_no;
    }

    public void setTxn_no(String txn_no) {
        this.txn_no = txn_no;
    }

    public String getPackage_amount() {
        return package_amount;
    }

    public void setPackage_amount(String package_amount) {
        this.package_amount = package_amount;
    }

    public String getDaily_income() {
        return daily_income;
    }

    public void setDaily_income(String daily_income) {
        this.daily_income = daily_income;
    }

    public String getPackage_days() {
        return package_days;
    }

    public void setPackage_days(String package_days) {
        this.package_days = package_days;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }
}

/*
 * Plain mutable holder of eleven strings, each null until its setter runs; ViewBankDetailsAdapter
 * reads eight of them to fill a row.
 */
package com.service.pe2recharge.ui.referralUser;

/**
 * One settlement bank as ViewBankDetails reads it from the server row.
 */
public class ViewBankDetailsModel {
    /**
     * No setter checks or trims its value; whatever is set is shown as is.
     */
    private String accountHolder, accountNo, bankName, branchName, ifsc, tnxDateTime, mobile, email, accountStatus, panNo, id;

    public String getAccountHolder() { return accountHolder; }
    public void setAccountHolder(String accountHolder) { this.accountHolder = accountHolder; }
    public String getAccountNo() { return accountNo; }
    public void setAccountNo(String accountNo) { this.accountNo = accountNo; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBranchName() { return branchName; }
    public void setBranchName(String branchName) { this.branchName = branchName; }
    public String getIfsc() { return ifsc; }
    public void setIfsc(String ifsc) { this.ifsc = ifsc; }
    public String getTnxDateTime() { return tnxDateTime; }
    public void setTnxDateTime(String tnxDateTime) { this.tnxDateTime = tnxDateTime; }
    /**
     * mobile, email and id have setters but no getters, so nothing outside this class can read
     * them back.
     */
    public void setMobile(String mobile) { this.mobile = mobile; }
    public void setEmail(String email) { this.email = email; }
    public String getAccountStatus() { return accountStatus; }
    public void setAccountStatus(String accountStatus) { this.accountStatus = accountStatus; }
    public String getPanNo() { return panNo; }
    public void setPanNo(String panNo) { this.panNo = panNo; }
    public void setId(String id) { this.id = id; }
}

/*
 * Holds the five strings user_id, doj, fname, mobile and status as sent, each with a getter and
 * setter and no checks.
 */
package com.service.pe2recharge.ui.auth.models;

public class MyTeamModel {
    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String user_id, doj, fname, mobile, status;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

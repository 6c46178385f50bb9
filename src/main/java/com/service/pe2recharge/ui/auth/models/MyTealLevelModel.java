/*
 * Holds a single Level string behind a plain getter and setter.
 */
package com.service.pe2recharge.ui.auth.models;

public class MyTealLevelModel {
    String Level;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }
}

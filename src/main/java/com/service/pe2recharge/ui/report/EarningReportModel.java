/*
 * Mutable holder of one level's number, active count and earning, all kept as strings exactly as
 * set; EarningReportAdapter reads them.
 */
package com.service.pe2recharge.ui.report;

public class EarningReportModel {
    String Level, Active, Earning;

    public String getLevel() {
        return Level;
    }

    public void setLevel(String level) {
        Level = level;
    }

    public String getActive() {
        return Active;
    }

    public void setActive(String active) {
        Active = active;
    }

    public String getEarning() {
        return Earning;
    }

    public void setEarning(String earning) {
        Earning = earning;
    }
}

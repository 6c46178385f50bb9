package com.service.pe2recharge.ui.report.settlementReport;

import com.service.pe2recharge.ui.report.settlementReport.models.SettlementReportResponse;

/**
 * Callback that receives the settlement report, or null when the request failed.
 */
public interface ISettlementReportResult {
    /**
     * Implementations must check both the argument and its list for null.
     */
    void showSettlementReportResults(SettlementReportResponse mSettlementReportResponse);
}

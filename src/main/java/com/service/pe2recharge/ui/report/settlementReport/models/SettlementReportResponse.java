package com.service.pe2recharge.ui.report.settlementReport.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the settlement report. main_array is null when the reply omits it.
 */
public class SettlementReportResponse {

	@SerializedName("main_array")
	private List<MainArraySettlementItem> mainArraySettlement;

	/**
	 * Callers must test for null before reading size or items.
	 */
	public List<MainArraySettlementItem> getMainArraySettlement(){
		return mainArraySettlement;
	}
}

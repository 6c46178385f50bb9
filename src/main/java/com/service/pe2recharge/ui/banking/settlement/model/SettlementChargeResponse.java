/*
 * Gson model for the settlement charge reply, holding the amount, TDS, total, charge, status and
 * status message.
 */
package com.service.pe2recharge.ui.banking.settlement.model;

import com.google.gson.annotations.SerializedName;

public class SettlementChargeResponse {

	/**
	 * Java names differ from the JSON keys: SettlementAmount lands in dmtAmt as text, while the
	 * TDS, total and charge keys must hold whole numbers to fill their int fields.
	 */
	@SerializedName("SettlementAmount")
	private String dmtAmt;

	@SerializedName("SettlementTDSAmount")
	private int SettlementTDSAmount;

	@SerializedName("SettlementTotalAmount")
	private int dmtTotalAmt;
	@SerializedName("SettlementCharge")
	private int dmtCharge;

	@SerializedName("status")
	private String status;

	@SerializedName("statusMsg")
	private String statusMsg;

	public int getDmtTotalAmt() {
		return dmtTotalAmt;
	}

	public int getDmtCharge() {
		return dmtCharge;
	}

	public int getSettlementTDSAmount() {
		return SettlementTDSAmount;
	}

	public void setSettlementTDSAmount(int settlementTDSAmount) {
		SettlementTDSAmount = settlementTDSAmount;
	}

	public String getDmtAmt() {
		return dmtAmt;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

}

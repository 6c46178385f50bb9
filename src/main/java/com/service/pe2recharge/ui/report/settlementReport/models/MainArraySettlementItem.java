/*
 * Gson fills the nine string fields from the report's keys, and the Parcelable half copies them
 * between activities. writeToParcel and the Parcel constructor move the fields as a bare sequence
 * of strings with no keys, so both must list them in the same order. A new field has to be added
 * at the same place in both.
 */
package com.service.pe2recharge.ui.report.settlementReport.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One settlement of the report. Parcelable, so a row can be handed to the receipt screen.
 */
public class MainArraySettlementItem implements Parcelable {

	@SerializedName("account_holder")
	private String accountHolder;

	@SerializedName("account_no")
	private String accountNo;

	@SerializedName("bank_name")
	private String bankName;

	@SerializedName("ifsc")
	private String ifsc;

	@SerializedName("amount")
	private String amount;

	/**
	 * These keys differ in case from the snake_case keys above, and each must match the reply's
	 * key exactly for Gson to fill it.
	 */
	@SerializedName("AdminStatus")
	private String adminStatus;

	@SerializedName("Notes")
	private String notes;

	@SerializedName("SettlementType")
	private String settlementType;

	@SerializedName("TxnDateTime")
	private String txnDateTime;

	/**
	 * Reads fields in writeToParcel's order, from accountHolder first to txnDateTime ninth.
	 */
	protected MainArraySettlementItem(Parcel in) {
		accountHolder = in.readString();
		accountNo = in.readString();
		bankName = in.readString();
		ifsc = in.readString();
		amount = in.readString();
		adminStatus = in.readString();
		notes = in.readString();
		settlementType = in.readString();
		txnDateTime = in.readString();
	}

	/**
	 * Android finds the Creator through this public static CREATOR field, so its name and
	 * modifiers must stay as they are.
	 */
	public static final Creator<MainArraySettlementItem> CREATOR = new Creator<MainArraySettlementItem>() {
		@Override
		public MainArraySettlementItem createFromParcel(Parcel in) {
			return new MainArraySettlementItem(in);
		}

		@Override
		public MainArraySettlementItem[] newArray(int size) {
			return new MainArraySettlementItem[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(accountHolder);
		dest.writeString(accountNo);
		dest.writeString(bankName);
		dest.writeString(ifsc);
		dest.writeString(amount);
		dest.writeString(adminStatus);
		dest.writeString(notes);
		dest.writeString(settlementType);
		dest.writeString(txnDateTime);
	}

	public String getAccountHolder(){
		return accountHolder;
	}

	public String getAccountNo(){
		return accountNo;
	}

	public String getBankName(){
		return bankName;
	}

	public String getIfsc(){
		return ifsc;
	}

	public String getAmount(){
		return amount;
	}

	public String getAdminStatus(){
		return adminStatus;
	}

	public String getNotes(){
		return notes;
	}

	public String getSettlementType(){
		return settlementType;
	}

	public String getTxnDateTime(){
		return txnDateTime;
	}
}

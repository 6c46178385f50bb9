/*
 * Gson model of one settlement bank row. The annotated keys fill the private fields, and the
 * getters return them as parsed. Only del_req can change after parsing, through its setter.
 */
package com.service.pe2recharge.ui.banking.settlement.model;

import com.google.gson.annotations.SerializedName;

/**
 * One settlement bank row of SettlementBankResponse. del_req is 1 once a delete was requested.
 */
public class MainArrayItem {

	@SerializedName("id")
	private String id;

	@SerializedName("account_holder")
	private String account_holder;

	@SerializedName("account_no")
	private String account_no;

	@SerializedName("ifsc")
	private String ifsc;

	@SerializedName("bank_name")
	private String bank_name;

	@SerializedName("accountStatus")
	private String accountStatus;

	/**
	 * The JSON key is the capitalised "Mobile", unlike the other keys, so a reply that sends it in
	 * lower case leaves mobile null.
	 */
	@SerializedName("Mobile")
	private String mobile;

	/**
	 * Held as an int, so a row without the key parses as 0.
	 */
	@SerializedName("del_req")
	private int del_req;

	public String getId(){
		return id;
	}

	public String getAccount_holder(){
		return account_holder;
	}

	public String getAccount_no(){
		return account_no;
	}

	public String getIfsc(){
		return ifsc;
	}

	public String getBank_name(){
		return bank_name;
	}

	public String getAccountStatus(){
		return accountStatus;
	}

	public String getMobile(){
		return mobile;
	}

	public int getDel_req(){
		return del_req;
	}

	public void setDel_req(int del_req){
		this.del_req = del_req;
	}
}

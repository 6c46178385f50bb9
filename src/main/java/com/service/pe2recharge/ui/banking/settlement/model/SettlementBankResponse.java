/*
 * Gson model for the settlement bank list reply: the key main_array maps to the list of
 * MainArrayItem rows and status to the reply status, each with a plain getter and setter.
 */
package com.service.pe2recharge.ui.banking.settlement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettlementBankResponse {

	@SerializedName("main_array")
	private List<MainArrayItem> mainArray;

	@SerializedName("status")
	private String status;


	public void setMainArray(List<MainArrayItem> mainArray){
		this.mainArray = mainArray;
	}

	public List<MainArrayItem> getMainArray(){
		return mainArray;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}


}

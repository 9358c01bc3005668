package com.galdarix.hmisempower.fragment.isd.srModels;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the work order and PIN code services: a status, a message and the lists under Data.
 * The work order service names its keys in camel case, the PIN code service "Data".
 */
public class BaseResponse {

	/**
	 * There are no setters; Gson fills these fields through reflection.
	 */
	private String statusCode;

	private String message;

	/**
	 * Either key fills data. If a body carries both, Gson keeps the last one it reads.
	 */
	@SerializedName(value = "data", alternate = "Data")
	private Data data;

	public String getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public Data getData() {
		return data;
	}
}

/*
 * Pairs an int request id with its request type text. toString prints both under a "ClassPojo"
 * label: id 3 with type "Repair" gives "ClassPojo [RequestId = 3, RequestType = Repair]", and an
 * unset id reads 0.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_SRRequestTypeList {

	private int RequestId;

	private String RequestType;

	public int getRequestId ()
	{
		return RequestId;
	}

	public void setRequestId (int RequestId)
	{
		this.RequestId = RequestId;
	}

	public String getRequestType ()
	{
		return RequestType;
	}

	public void setRequestType (String RequestType)
	{
		this.RequestType = RequestType;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [RequestId = "+RequestId+", RequestType = "+RequestType+"]";
	}
}

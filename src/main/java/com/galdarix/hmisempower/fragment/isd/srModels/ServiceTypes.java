/*
 * Wraps one service type name; toString returns that name, so ArrayAdapter-style lists display it
 * directly.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class ServiceTypes {

	private String serviceTypeName;

	public String getServiceTypeName() {
		return serviceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}


	@Override
	public String toString()
	{
		return serviceTypeName;
	}
}

/*
 * Pairs an SR type name with its string id. It declares no toString, so displaying an instance
 * shows Object's default text.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_SRTypesList {


	private String SRType;

	private String SRTypeId;

	public String getSRType ()
	{
		return SRType;
	}
	public String getSRTypeId ()
	{
		return SRTypeId;
	}
	public void setSRTypeId (String SRTypeId)
	{
		this.SRTypeId = SRTypeId;
	}

	public void setSRType (String SRType)
	{
		this.SRType = SRType;
	}


}

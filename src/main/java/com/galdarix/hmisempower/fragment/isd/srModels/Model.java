/*
 * Pairs an int model id with a model number string. toString returns only the number, so text
 * displays show it while the id stays behind its getter.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class Model {

	private int ModelId;

	private String ModelNo;

	public int getModelId ()
	{
		return ModelId;
	}

	public void setModelId (int ModelId)
	{
		this.ModelId = ModelId;
	}

	public String getModelNo ()
	{
		return ModelNo;
	}

	public void setModelNo (String ModelNo)
	{
		this.ModelNo = ModelNo;
	}

	@Override
	public String toString()
	{
		return ModelNo;
	}
}

/*
 * Pairs a state's string id with its name; toString returns only the name, or null if it was never
 * set.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class All_StateList {

	private String Id;

	private String Name;

	public String getId ()
	{
		return Id;
	}

	public void setId (String Id)
	{
		this.Id = Id;
	}

	public String getName ()
	{
		return Name;
	}

	public void setName (String Name)
	{
		this.Name = Name;
	}


	@Override
	public String toString()
	{
		return Name;
	}
}

/*
 * Wraps a single preferred-visit-time string; toString returns that string itself, or null if it
 * was never set.
 */
package com.galdarix.hmisempower.fragment.isd.srModels;

public class PreferredVisitTimes {

	private String preferredVisitTimes;

	public String getPreferredVisitTimes() {
		return preferredVisitTimes;
	}

	public void setPreferredVisitTimes(String preferredVisitTimes) {
		this.preferredVisitTimes = preferredVisitTimes;
	}


	@Override
	public String toString()
	{
		return preferredVisitTimes;
	}
}

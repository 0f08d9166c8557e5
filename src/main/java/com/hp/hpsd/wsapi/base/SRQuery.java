package com.hp.hpsd.wsapi.base;

/**
 * Base of the Query and QuerySummary classes. It adds no fields of its own.
 */
public class SRQuery
{
	//--------------------------------------------------------------------------------------------------------------------
	// Actual base structures returned from native WSAPI
	//--------------------------------------------------------------------------------------------------------------------

	// Common to all responses
	public static class Link
	{
		public String rel;
		public String href;
		
		// toString
		@Override public String toString
		()
		{
			// Indented one tab so it nests under the "link[i]: " line that prints it.
			String displayStr = "\n\t" + "rel: " + rel + 
					"\n\t" + "href: " + href;
			return displayStr;
		}
	}
}

package com.hp.hpsd.wsapi.base;

// WSAPI server configuration of the storage system
public class wsapiConf
{
	public static class Properties
	{
		public String httpState;
		public Integer httpPort;
		public String httpsState;
		public Integer httpsPort;
		public String version;
		/**
		 * Counts the session of the client asking; a program that logs in sees one more than were
		 * open before.
		 */
		public Integer sessionsInUse;
		public Integer systemResourceUsage;
	}
}

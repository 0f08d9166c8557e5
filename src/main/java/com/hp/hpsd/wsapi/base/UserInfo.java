package com.hp.hpsd.wsapi.base;

// A user of the storage system and the role it holds in each domain
public class UserInfo
{
	public static class Privileges
	{
		public String domain;
		public String role;
	}

	public String name;
	/**
	 * One entry for each domain in which the user holds a role; the tests read domain "all" with
	 * role "super".
	 */
	public Privileges[] privileges;
}

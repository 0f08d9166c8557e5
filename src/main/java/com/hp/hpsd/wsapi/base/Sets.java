/*
 * Defines request and response shapes for set operations. Query and Properties describe sets read
 * back, and Parameters and ModifyParameters carry create and modify requests. Clone and Snapshot
 * pair a fixed action string with their own nested parameters. The action and FlashCachePolicy
 * enums map names to the integers that int fields such as ModifyParameters.action and
 * SetFlashcache.flashCachePolicy hold; integerValue gives the number and toString(int) maps it
 * back.
 */
package com.hp.hpsd.wsapi.base;

import java.util.ArrayList;

public class Sets
{
	public static class Query 
	{
		/**
		 * Starts at -1 with no members until filled in.
		 */
		public Integer total = -1;
        public Properties[] members = null;		
	}
	
	public static class Properties 
	{
        public Integer id;
        public String name;
        public String domain;
        public String comment;
        public String[] setmembers;
        public Integer flashCachePolicy; // see FlashCachePolicy
	}
	
	// The parameters needed to create a vv set
	public static class Parameters 
	{
		public String name;
		public String domain;
		public String comment;
		/**
		 * Starts null; the constructor sets only name, so callers must assign the member list
		 * themselves when one is needed.
		 */
		public ArrayList<String> setmembers;

		// Constructor
		public Parameters(String inVolName)	
		{
			name = inVolName; 

		}
	}

	// allowed actions when modifying a set
	public enum action implements WsapiEnumIF 
	{ 
		UNKNOWN_TO_API(-1),
	    MEMBER_ADDITION(1),
	    MEMBER_REMOVAL(2);
	    
		private int value;
		action(final int inValue)
		{
			this.value = inValue;
		}
		
		// WsapiEnumIF Interface
		@Override public Integer integerValue()
		{
			return value;
		}

		// in/out
		public void setValue(int inValue)
		{
			this.value = inValue;
		}
		
		// get name
		public static String toString(int i)
		{
	        // Linear search over every constant by integer value. For example, 2 gives
	        // MEMBER_REMOVAL, while 5 matches none and gives "5 (unrecognized)".
	        for (action m: values())
	        {
	        	if (i == m.value)
	        	{
	        		return m.name();
	        	}
	        }
	        return new String(i + " (unrecognized)");
		}
		
		// Display name
		@Override public String toString()
		{
			return name();
		}
	}

	// Flash cache policy 
	public enum FlashCachePolicy implements WsapiEnumIF 
	{ 
		UNKNOWN_TO_API(-1),
	    ENABLED(1),
	    DISABLED(2),
	    CLEARED(3);
	    
		private int value;
		FlashCachePolicy(final int inValue)
		{
			this.value = inValue;
		}
		
		// WsapiEnumIF Interface
		@Override public Integer integerValue()
		{
			return value;
		}

		// in/out
		public void setValue(int inValue)
		{
			this.value = inValue;
		}
		
		// get name
		public static String toString(int i)
		{
	        // Same lookup as action.toString(int): 3 gives CLEARED, and an unmatched value such as
	        // 0 returns "0 (unrecognized)".
	        for (FlashCachePolicy m: values())
	        {
	        	if (i == m.value)
	        	{
	        		return m.name();
	        	}
	        }
	        return new String(i + " (unrecognized)");
		}
		
		// Display name
		@Override public String toString()
		{
			return name();
		}
	}
	
	// Modify parameters for sets
	public static class ModifyParameters
	{
		public String comment;
		/**
		 * Holds the integer form of a Sets.action; for example, MEMBER_ADDITION.integerValue()
		 * gives 1.
		 */
		public int action;
		public ArrayList<String> setmembers;
	}
	
	// Set flash cache parameters
	public static class SetFlashcache
	{
		public int flashCachePolicy;
	}
	
    // Physical copy
	public static class Clone
    {
    	// This will always be "createPhysicalCopy" for physical copy	
    	public final String action = "createPhysicalCopy";
		
        /**
         * Inside Clone, Parameters refers to the nested Clone.Parameters, not Sets.Parameters; the
         * constructor sets destVolume and leaves saveSnapshot null.
         */
        public Parameters parameters = null;
        
		public static class Parameters
		{
			public String destVolume;
	        public Boolean saveSnapshot;	
	        
			public Parameters(String inValue)	
			{
				destVolume = inValue; 
			}
		}
		
		// Constructor
		public Clone(String name)	
		{
			this.parameters = new Parameters(name);
		}
    }
	
	// Snapshot
	public static class Snapshot
    {
    	// This will always be "createSnapshot" for SV
    	public final String action = "createSnapshot";
		
		public Parameters parameters = null;
		
		public static class Parameters
		{
	        public String name;
	        public Integer expirationHours;
	        public Integer retentionHours;
			public Boolean readOnly;
			public String comment;
			public Parameters(String inValue)	
			{
				name = inValue; 
			}
		}
		
		// Constructor
		public Snapshot(String name)	
		{
			// Sets only the snapshot name; expiration, retention, readOnly and comment stay null
			// until assigned.
			this.parameters = new Parameters(name);
		}
    }

}

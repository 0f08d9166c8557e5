package com.hp.hpsd.wsapi.base;

public class CPG
{

	public static class Usage
	{
		/** Total amount of data space allocated to the Common Provisioning Group (Mebibytes).  A Mebibyte is 2^20 bytes  */
		public Integer totalMiB;
		public Integer rawTotalMiB;

		/** Amount of data space currently in use for this CPG (Mebibytes). This value does not include unused raw space in the base LDs of the CPG.  However, it does include allocated raw space used for snapshot copies or grown space in all layers of all volumes (including sub-volumes) using this CPG for user or snapshot space.    */
		public Integer usedMiB;
		public Integer rawUsedMiB;
	}

	public static class GrowthParams
	{
		public Integer warningMiB;
		public Integer limitMiB;
		public Integer incrementMiB;
		public LDLayout LDLayout;
	}

	public static enum State implements WsapiEnumIF
	{ 
	  /**
	   * -1 is also matched by toString, which then returns "UNKNOWN_TO_API".
	   */
	  UNKNOWN_TO_API(-1), 
	  UNSET(0), 
	  NORMAL(1), 
	  DEGRADED(2), 
	  FAILED(3);
	
	  private int value;
	  State(final int inValue) {value = inValue;}
	
	  /**
	   * Returns the constant's name for a known code, else the code plus " (unrecognized)", so
	   * toString(7) gives "7 (unrecognized)". This is a static overload and leaves the enum's own
	   * toString() unchanged.
	   */
	  public static String toString(int i) 
	  {
		  for (State p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }  
	  
	  public Integer integerValue()  {  return value;  }
	}
	
	public static enum DetailedState implements WsapiEnumIF
	{ 
	  UNKNOWN_TO_API(-1), 
	  UNSET(0), 
	  SA_LIMIT_REACHED(1),
	  SD_LIMIT_REACHED(2),
	  SA_GROW_FAILED(3),
	  SD_GROW_FAILED(4),
	  SA_WARN_REACHED(5),
	  SD_WARN_REACHED(6);
	
	  private int value;	  
	  DetailedState(final int inValue) {  value = inValue;  }
	
	  /**
	   * Unknown codes give "code (unrecognized)" text and never throw.
	   */
	  public static String toString(int i) 
	  {
		  for (DetailedState p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }	  
	  
	  public Integer integerValue()  {  return value;  }
	}
	
	

	//  CPG query result wrapper: total count and the returned array of CPGs.
	public static class Query
	{
		/**
		 * Starts at -1 and null until filled, so an empty result with total 0 can be told apart
		 * from one never set.
		 */
		public Integer total = -1;
		public Properties[] members = null;
	}

	public static class Properties
	{
		public Integer id;
		public String  uuid;

		public String name;
		public String domain;

		public Integer  warningPct;
		public Integer  numTPVVs;         // How many TPVVS that are alloc by this the CPG.
		public Integer  numFPVVs;         // How many FPVVs that are alloc with this the CPG.

		public Usage       UsrUsage;
		public Usage       SAUsage;
		public Usage       SDUsage;

		public GrowthParams        SAGrowth;
		public GrowthParams        SDGrowth;

		/**
		 * Boxed and possibly null; passing null to State.toString(int) unboxes it and throws
		 * NullPointerException.
		 */
		public Integer       state;
		public int[]       failedStates;
		public int[]       degradedStates;
		public int[]       additionalStates;
	}








	/**
	 *  Parameters used to create a CPG
	 */
	public static class  Parameters
	{
		public String  name;
		public Integer growthIncrementMiB;
		public Integer growthLimitMiB;
		public Integer usedLDWarningAlertMiB;
		public String  domain;
		public LDLayout LDLayout;

		/**
		 * Only name is set; every other field stays null.
		 */
		public Parameters(String inName)
		{
			name = inName;
		}
	}
	
	public static class  ModifyParameters
	{
		public String	newName;									// * new name for CPG
	    public Integer	growthIncrementMiB;							// Growth Increment per auto-grow (MB)
	    public Integer	growthLimitMiB; 							// Growth Limit for auto-grow (MB)
	    public Integer	usedLDWarningAlertMiB; 						// % Used LD space warning (MB)
	    public Boolean	disableAutoGrow;
	    public Boolean	rmWarningAlert;
	    public LDLayout	LDLayout;
	}
}

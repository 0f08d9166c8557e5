/*
 * Holds the volume data exchanged with the WSAPI: enums that map each literal to the integer code
 * the API uses, classes that query results fill, and classes that callers build for create, modify
 * and grow requests. Properties and Query keep every coded field as a raw Integer, so a reader
 * turns a code into a name through the matching enum's static toString(int), and a writer puts a
 * code into a field through integerValue(). Clone and Snapshot declare no fields and take all
 * their state from the Sets base classes.
 */
package com.hp.hpsd.wsapi.base;

public class Volume
{

	/**
	 * Provisioning type codes. Every enum here works the same way: the constructor stores the
	 * code, integerValue() returns it, and toString(int) maps a code back to a name.
	 */
	public static enum ProvType implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  FULL(1),
	  TPVV(2),
	  SNP(3),
	  PEER(4),
	  UNKNOWN(5),
	  TDVV(6),
	  DDS(7);

	  private int value;
	  ProvType(final int inValue) {value = inValue;}

	  /**
	   * A static overload, separate from the inherited toString(). It scans values() in
	   * declaration order and returns the name of the literal whose code equals i, or the number
	   * followed by " (unrecognized)". Example: toString(2) gives "TPVV" and toString(42) gives
	   * "42 (unrecognized)". The codes are distinct, so at most one literal can match.
	   */
	  public static String toString(int i)
	  {
		  for (ProvType p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  /**
	   * Boxed, so it can be assigned directly to the Integer fields of the request classes and
	   * compared with response fields through equals, as the tests do with copyType.
	   */
	  public Integer integerValue()  {  return value;  }
	}

	public static enum CopyType implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  BASE(1),
	  PHYSICAL_COPY(2),
	  VIRTUAL_COPY(3);

	  private int value;
	  CopyType(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  for (CopyType p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	public static enum State implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  NORMAL(1),
	  DEGRADED(2),
	  FAILED(3),
	  /**
	   * The codes jump from 3 to 99, so toString(4) gives "4 (unrecognized)" while toString(99)
	   * gives "UNKNOWN".
	   */
	  UNKNOWN(99);

	  private int value;
	  State(final int inValue) {value = inValue;}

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
	  LDS_NOT_STARTED(1),
	  NOT_STARTED(2),
	  NEEDS_CHECK(3),
	  NEEDS_MAINT_CHECK(4),
	  INTERNAL_CONSISTENCY_ERROR(5),
	  SNAPDATA_INVALID(6),
	  PRESERVED(7),
	  STALE(8),
	  COPY_FAILED(9),
	  DEGRADED_AVAIL(10),
	  DEGRADED_PERF(11),
	  PROMOTING(12),
	  COPY_TARGET(13),
	  RESYNC_TARGET(14),
	  TUNING(15),
	  CLOSING(16),
	  REMOVING(17),
	  REMOVING_RETRY(18),
	  CREATING(19),
	  COPY_SOURCE(20),
	  IMPORTING(21),
	  CONVERTING(22),
	  INVALID(23);

	  private int value;
	  DetailedState(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  for (DetailedState p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	// actions of a volume modify request that carries an action
	public static enum VVModifyAction implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  /**
	   * This is the only action defined. GrowParameters.action takes its codes from this enum, so
	   * a grow request sets it to GROW_VOLUME.integerValue(), which is 3.
	   */
	  GROW_VOLUME(3);

	  private int value;
	  VVModifyAction(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  for (VVModifyAction p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	// Space of one kind (admin, snapshot, user) reserved and used by a volume
	public static class Space
	{
		public Integer reservedMiB;
		public Integer rawReservedMiB;
		public Integer usedMiB;
		public Integer freeMiB;
	}

	public static class Policies
	{
		public Boolean staleSS;
		public Boolean oneHost;
		public Boolean zeroDetect;
		public Boolean system;
		public Boolean caching;
	}

	//  Volume query result wrapper: total count and the returned array of volumes.
	public static class Query
	{
		/**
		 * These keep -1 and null until something assigns them, so a total of -1 marks a result
		 * that was never filled in.
		 */
		public Integer total = -1;
		public Properties[] members = null;
	}

	/**
	 * An Integer field can hold any code, including one that no enum literal has; toString(int)
	 * then prints it as "N (unrecognized)".
	 */
	public static class Properties
	{
		public Integer id;
		public String  name;
		public String  domain;
		public Integer provisioningType;   // see ProvType
		public Integer copyType;           // see CopyType
		public String  copyOf;
		public Integer baseId;
		public Boolean readOnly;
		public Integer state;              // see State
		public Integer[] failedStates;     // see DetailedState
		public Integer[] degradedStates;
		public Integer[] additionalStates;
		public Space   adminSpace;
		public Space   snapshotSpace;
		public Space   userSpace;
		public Integer sizeMiB;
		public Integer parentId;
		public Integer roChildId;
		public Integer rwChildId;
		public Integer physParentId;
		public String  wwn;
		public String  creationTime8601;
		public String  expirationTime8601;
		public String  retentionTime8601;
		public Policies policies;
		public String  userCPG;
		public String  snapCPG;
		public String  uuid;
		public String  comment;
	}

	/**
	 *  Parameters used to create a volume
	 */
	public static class Parameters
	{
		public String  name;
		public String  cpg;
		public Integer sizeMiB;
		public String  snapCPG;
		public String  comment;

		/**
		 * The CPG comes first and the name second. For example, new Volume.Parameters("lib-cpg",
		 * "lib-vv", 512) describes a 512 MiB volume lib-vv in lib-cpg. snapCPG and comment stay
		 * null unless they are set afterwards.
		 */
		public Parameters(String inCpg, String inName, Integer inSizeMiB)
		{
			cpg = inCpg;
			name = inName;
			sizeMiB = inSizeMiB;
		}
	}

	public static class ModifyParameters
	{
		public String   newName;
		public Policies policies;
		public Integer  ssSpcAllocWarningPct;   // snapshot space allocation warning (%)
		public Integer  ssSpcAllocLimitPct;     // snapshot space allocation limit (%)
		public Integer  expirationHours;
		public Integer  retentionHours;
		public Boolean  rmSsSpcAllocWarning;
		public Boolean  rmSsSpcAllocLimit;
		public Boolean  rmExpTime;
	}

	public static class GrowParameters
	{
		public Integer action;      // see VVModifyAction
		public Integer sizeMiB;     // size to add (MiB)
	}

	// Physical copy of a volume into an existing volume
	public static class Clone extends Sets.Clone
	{
		public Clone(String name)
		{
			super(name);
		}
	}

	// Snapshot (virtual copy) of a volume
	public static class Snapshot extends Sets.Snapshot
	{
		/**
		 * Only the name is forwarded. Options such as readOnly are set afterwards on the inherited
		 * parameters field, as in snap.parameters.readOnly = true before acc.create(snap,
		 * "lib-vv").
		 */
		public Snapshot(String name)
		{
			super(name);
		}
	}
}

package com.hp.hpsd.wsapi.base;

public class VLUN
{
	/**
	 * Integer codes of VLUN.Properties.type. The codes start at 1, so 0 prints as unrecognized.
	 */
	public static enum Type implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  EMPTY(1),
	  PORT(2),
	  HOST(3),
	  MATCHED_SET(4),
	  HOST_SET(5);

	  private int value;
	  Type(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  // A linear search over the literals. A code no literal carries, such as 77, gives "77
		  // (unrecognized)" instead of throwing.
		  for (Type p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	public static enum MultiPathType implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  UNKNOWN(1),
	  ROUND_ROBIN(2),
	  FAILOVER(3);

	  private int value;
	  MultiPathType(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  for (MultiPathType p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	public static enum FailedPathPolicy implements WsapiEnumIF
	{
	  UNKNOWN_TO_API(-1),
	  UNKNOWN(1),
	  SCSI_TEST_UNIT_READY(2),
	  INQUIRY(3),
	  READ_SECTOR0(4);

	  private int value;
	  FailedPathPolicy(final int inValue) {value = inValue;}

	  public static String toString(int i)
	  {
		  for (FailedPathPolicy p : values())  if (i == p.value) return p.name();
		  return  new String(i + " (unrecognized)");
	  }

	  public Integer integerValue()  {  return value;  }
	}

	//  VLUN query result wrapper: total count and the returned array of VLUNs.
	public static class Query
	{
		/**
		 * Starts at -1, not 0, so an unset total is never mistaken for a count of zero VLUNs.
		 */
		public Integer total = -1;
		public Properties[] members = null;
	}

	public static class Properties
	{
		public Integer lun;
		public String  volumeName;
		public String  hostname;
		public String  remoteName;       // host WWN or iSCSI name the VLUN is seen through
		public PortPos portPos;
		public Integer type;             // see Type
		public String  volumeWWN;
		public Integer multipathing;     // see MultiPathType
		public Integer failedPathPol;    // see FailedPathPolicy
		public Integer failedPathInterval;
		public String  hostDeviceName;
		public Boolean active;
	}

	/**
	 *  Parameters used to export a volume as a VLUN: to a host, through a port, or both (matched set)
	 */
	public static class Parameters
	{
		public String  volumeName;
		public Integer lun;
		public String  hostname;
		public PortPos portPos;

		/**
		 * hostname and portPos stay null unless set. Host only gives a HOST export, port only a
		 * PORT export, and both a MATCHED_SET export.
		 */
		public Parameters(String inVolumeName, int inLun)
		{
			volumeName = inVolumeName;
			lun = inLun;
		}
	}
}

/*
 * Describes storage ports. Five enums list the mode, link state, type, protocol and failover codes
 * and give each constant's name back from its integer. Query returns a total with Properties
 * entries whose codes stay plain Integers and whose positions use PortPos. A code with no matching
 * constant is rendered as "N (unrecognized)" rather than failing.
 */
package com.hp.hpsd.wsapi.base;

public class Port
{

  public enum PortMode implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1), SUSPENDED(1), TARGET(2), INITIATOR(3), PEER(4);

    private int value;

    private PortMode(final int inValue)
    {
      this.value = inValue;
    }




    @Override
    public Integer integerValue(){
      return this.value;
    }

    /**
     * Linear search over values(): 3 gives "INITIATOR", and -1 gives "UNKNOWN_TO_API" because that
     * marker is an ordinary constant too.
     */
    public static String toString(int i)
    {

      for(PortMode m : PortMode.values())
      {
        if (i == m.value)
        {
          // exists
          return m.name();
        }
      }
      return new String(i + " (unrecognized)");
    }


    @Override
    public String toString()
    {
      return name();
    }

  }

  public enum PortState implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1), CONFIG_WAIT(1), ALPA_WAIT(2), LOGIN_WAIT(3), READY(4), 
    LOSS_SYNC(5), ERROR_STATE(6), XXX(7),
    NONPARTICIPATE(8), COREDUMP(9), OFFLINE(10), FWDEAD(11), IDLE_FOR_RESET(12),
    DHCP_IN_PROGRESS(13), PENDING_RESET(14);

    private int value;

    private PortState(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    /**
     * No constant has code 0, so toString(0) falls through to "0 (unrecognized)", while 4 gives
     * "READY".
     */
    public static String toString(int i)
    {

      for(PortState s : PortState.values())
      {
        if (i == s.value)
        {
          // exists
          return s.name();
        }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }
  }

  public enum PortType implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1), HOST(1), DISK(2), FREE(3), IPORT(4), RCFC(5), PEER(6), RCIP(7), ISCSI(8), CNA(9);

    private int value;

    private PortType(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    /**
     * Codes 1 to 9 map to names, so 8 gives "ISCSI". Protocol also has an ISCSI constant, but with
     * code 2, so the same number decodes differently in each enum.
     */
    public static String toString(int i)
    {

      for(PortType t : PortType.values())
      {
      if (i == t.value)
      {
      // exists
      return t.name();
      }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString()
    {
      return name();
    }
  }

  public enum Protocol implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1), FC(1), ISCSI(2), FCOE(3), IP(4), SAS(5);

    private int value;

    private Protocol(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    public static String toString(int i)
    {

      for(Protocol p : Protocol.values())
      {
        if (i == p.value)
        {
          // exists
          return p.name();
        }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString()
    {
      return name();
    }
  }

  public enum FailoverState implements WsapiEnumIF
  {

    UNKNOWN_TO_API(-1),NONE(1), FAILOVER_PENDING(2), FAILED_OVER(3), ACTIVE(4), 
    ACTIVE_DOWN(5), ACTIVE_FAILED(6), FAILBACK_PENDING(7);

    private int value;

    private FailoverState(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue(){
      return this.value;
    }

    /**
     * Same lookup as the other enums: 3 gives "FAILED_OVER", and 9 gives "9 (unrecognized)".
     */
    public static String toString(int i)
    {

      for(FailoverState f : FailoverState.values())
      {
      if (i == f.value)
      {
      // exists
      return f.name();
      }
      }
      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString()
    {
      return name();
    }
  }

  public static class Query {
    /**
     * Starts at -1 so an unassigned count differs from a reported zero; members stays null until
     * filled.
     */
    public Integer			total	= -1;
    public Properties		members[] = null;
  }

  public static class Properties
  {
    // Unique position identifies the port using 'node:slot:cardPort',
    // which is the physical position within the system.
    public PortPos			portPos;
    /**
     * These Integer codes can be null, and passing a null one straight to a toString(int) lookup
     * unboxes it and throws NullPointerException.
     */
    public Integer				mode;
    public Integer					linkState;
    public String			nodeWWN;
    public String			portWWN;
    public Integer					type;
    public Integer				protocol;
    public String			label;
    public String device[];
    /**
     * Uses the same PortPos node, slot and card-port form as portPos.
     */
    public PortPos			partnerPos;
    public Integer				failoverState;
    public String			IPAddr;
    
    public String           iSCSIName;
  }
}

/*
 * Describes QOS settings. Three enums turn target-type, priority and zero/no-limit codes into
 * names. Parameters carries a create request whose name is set by the constructor,
 * ModifyParameters carries changes without a name, and Query returns a total with Properties
 * entries. Every field of these four classes is boxed, so an unset value stays null rather than 0.
 */
package com.hp.hpsd.wsapi.base;

public class QOS
{

  public enum QosTargetType implements WsapiEnumIF
  {
    UNKOWN_TO_API(-1),
    VVSET(1),
    SYS(2);

    private int value;

    private QosTargetType(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue()
    {
      return this.value;
    }

    /**
     * Returns the name of the first constant with that code: 2 gives "SYS", and since no constant
     * uses 0, toString(0) gives "0 (unrecognized)".
     */
    public static String toString(int i)
    {
      for (QosTargetType p : QosTargetType.values())
      {
      if (i == p.value)
      {
      //exists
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

  public enum QosPriority implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1),
    LOW(1),
    NORMAL(2),
    HIGh(3);

    private int value;

    private QosPriority(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue()
    {
      return this.value;
    }

    /**
     * 3 maps to the constant HIGh, and the returned text uses that exact spelling.
     */
    public static String toString(int i)
    {

      for (QosPriority p: QosPriority.values())
      {
      if (i == p.value)
      {
      //exists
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

  public enum ZeroNonLimitOP implements WsapiEnumIF
  {
    UNKNOWN_TO_API(-1),
    ZERO(1),
    NOLIMIT(2);

    private int value;

    private ZeroNonLimitOP(final int inValue)
    {
      this.value = inValue;
    }

    @Override
    public Integer integerValue()
    {
      return this.value;
    }

    /**
     * 1 gives "ZERO", 2 gives "NOLIMIT", and any other code gives "N (unrecognized)".
     */
    public static String toString(int i)
    {

      for (ZeroNonLimitOP p: ZeroNonLimitOP.values())
      {
      if (i == p.value)
      {
      //exists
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

  public static class Query
  {

    /**
     * Starts at -1, which tells a count never assigned apart from zero members.
     */
    public Integer     		total      = -1;
    public Properties  		members[]  = null;

  }

  public static class Properties
  {
    public Integer     		id;
    public Integer     		type;
    public String      		name;
    public Boolean    		enabled;
    public Integer          priority;
    /**
     * Bandwidth fields are Long, unlike the Integer I/O and latency fields, so they can hold
     * values above Integer.MAX_VALUE (2147483647).
     */
    public Long				bwMinGoalKB;
    public Long				bwMaxLimitKB;
    public Integer 			ioMinGoal;
    public Integer			ioMaxLimit;
    public Integer			latencyGoal;

  }

  public static class Parameters
  {

    public String      		name;
    public Integer          type;
    public Integer         priority;
    public Long            bwMinGoalKB;
    public Long            bwMaxLimitKB;
    public Integer         ioMinGoal;
    public Integer         ioMaxLimit;
    public Boolean         enable;
    public Integer   		bwMinGoalOP;
    public Integer			bwMaxLimitOP;
    public Integer	ioMinGoalOP;
    public Integer	ioMaxLimitOP;
    public Integer			latencyGoal;
    public Boolean			defaultLatency;

    /**
     * Sets only the name; every other field stays null until assigned.
     */
    public Parameters(String inName)
    {
      this.name = inName;
    }
  }

  /**
   * Has no name field and no constructor, so the default constructor leaves every field null.
   */
  public static class ModifyParameters
  {

    public Integer           priority;
    public Long               bwMinGoalKB;
    public Long              bwMaxLimitKB;
    public Integer           ioMinGoal;
    public Integer           ioMaxLimit;
    public Boolean           enable;
    public Integer          bwMinGoalOP;
    public Integer          bwMaxLimitOP;
    public Integer 			ioMinGoalOP;
    public Integer			ioMaxLimitOP;
    public Integer			latencyGoal;
    public Boolean			defaultLatency;

  }
}

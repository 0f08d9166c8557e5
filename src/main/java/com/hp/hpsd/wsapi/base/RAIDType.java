/*
 * Lists RAID codes, including an unset value and two unknown markers, and finds a constant's name
 * by comparing boxed values with equals, so toString(3) gives "R5" and toString(null) gives "null
 * (unrecognized)".
 */
package com.hp.hpsd.wsapi.base;

public enum RAIDType implements WsapiEnumIF {

  UNSET(0),
  UNKNOWN_TO_API(-1),
  UNKNOWN_TO_CLIENT(-2),
  R0(1),
  R1(2),
  R5(3),
  R6(4);

  private Integer	value;

  private RAIDType(final Integer inValue)
  {
  value = inValue;
  }

  @Override
  public Integer integerValue()
  {
  return value;
  }

  public static String toString(Integer i)
  {
  
  for(RAIDType t :  RAIDType.values()) {
  if(t.value.equals(i))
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

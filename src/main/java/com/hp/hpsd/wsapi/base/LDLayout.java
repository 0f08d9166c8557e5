/*
 * Holds layout settings as boxed fields and prints them on one tab-separated line; null fields
 * print as "null", and diskPatterns is expanded by Arrays.toString using each element's own
 * toString.
 */
package com.hp.hpsd.wsapi.base;

import java.util.Arrays;

public class LDLayout
{
  public Integer				RAIDType;
  public Integer				setSize;
  public Integer				HA;
  public Integer				chunkletPosPref;
  public DiskPattern[]   diskPatterns;

  @Override
  public final String toString() {
    return new String("\tRAIDType:" + RAIDType + "\tsetSize:" + setSize + "\tHA:" + HA + "\tchunkletPosPref:" + chunkletPosPref + "\tdiskPatterns:" + Arrays.toString(diskPatterns));
  }
}

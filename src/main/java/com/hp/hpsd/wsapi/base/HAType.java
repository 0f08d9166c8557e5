/*
 * Lists the HAType codes -1 to 3 and turns a raw code back into its constant's name: toString(2)
 * gives "CAGE", and toString(7) gives "7 (unrecognized)".
 */
package com.hp.hpsd.wsapi.base;

public enum HAType implements WsapiEnumIF {
  UNKNOWN_TO_API(-1), UNSET(0), PORT(1), CAGE(2), MAG(3);

  private int value;

  private HAType(final int inValue) {
    this.value = inValue;
  }

  public static String toString(int i) {

    for (final HAType p : HAType.values()) {
      if (i == p.value) {
        // exists
        return p.name();
      }
    }
    return new String(i + " (unrecognized)");
  }

  @Override
  public Integer integerValue() {
    return this.value;
  }

  @Override
  public String toString() {

    return this.name();
  }

}

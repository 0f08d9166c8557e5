/*
 * Numbers disk types from -1 to 3, keeping -1 for codes the API does not know and 0 for none set.
 */
package com.hp.hpsd.wsapi.base;

public enum DiskType implements WsapiEnumIF {
	UNKNOWN_TO_API(-1),
	UNSET(0),
	FC(1),
    NL(2),
	SSD(3);
	
	private final int value;
	DiskType(final int inValue) {
		this.value = inValue;
	}
	public Integer integerValue() {
		return (this.value);
	}
	
	/**
	 * A null argument throws on unboxing; a code with no match, such as 7, comes back as "7
	 * (unrecognized)".
	 */
	public static String toString(Integer i) {
		for(DiskType t : DiskType.values()) 
			if(i == t.value)
				return t.name();
		return new String (i + " (unrecognized)");
	}
	public String toString() {
		return (this.name());
	}
}

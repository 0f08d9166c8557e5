/*
 * Maps the two chunklet positions to the integer codes 1 and 2, and maps those codes back to
 * names.
 */
package com.hp.hpsd.wsapi.base;

/**
 * SYNOPSIS Disk that provides the chunklet within columns
 **/

public enum ChunkletPos implements WsapiEnumIF {

    FIRST(1),
    LAST(2);

    private int value;

    private ChunkletPos(final int inValue) {
        this.value = inValue;
    }

    /**
     * Unboxes i for the comparison, so a null argument throws NullPointerException; a code that
     * matches no constant, such as 3, returns "3 (unrecognized)".
     */
    public static String toString(Integer i) {
        for (ChunkletPos p : ChunkletPos.values())
            if (i == p.value)
                return p.name();
        return new String(i + " (unrecognized)");
    }

    public Integer integerValue() {
        return this.value;
    }

    public String toString() {
        return this.name();
    }
}

/*
 * Carries the filter fields of a disk pattern as public fields, with no validation or defaults,
 * and renders them for logs; every field that is not set is null.
 */
package com.hp.hpsd.wsapi.base;

import java.util.Arrays;

/**
 * SYNOPSIS Disk Pattern in order to include or exclude disks or chunklets.
 **/

public class DiskPattern {
    public String nodeList;
    public String slotList;
    public String portList;
    public String cageList;
    public String magList;
    public String diskPosList;
    public String diskList;
    /**
     * The four chunklet count bounds; toString prints them in pairs on two lines under the short
     * labels tcgt/tclt and fcgt/fclt.
     */
    public Integer totalChunkletsGreaterThan;
    public Integer totalChunkletsLessThan;
    public Integer freeChunkletsGreaterThan;
    public Integer freeChunkletsLessThan;
    public String diskModels[];
    public Integer diskType;
    public Integer RPM;

    /**
     * Builds one tab-indented line per field. Null values print as "null", and Arrays.toString
     * also gives "null" for a missing diskModels array, so unset fields never make this method
     * fail.
     */
    public String toString() {
        return new String("\tnodeList:" + nodeList + "\n" +
                "\tslotList:" + slotList + "\n" +
                "\tportList:" + portList + "\n" +
                "\tcageList:" + cageList + "\n" +
                "\tmagList:" + magList + "\n" +
                "\tdiskPosList:" + diskPosList + "\n" +
                "\tdiskList:" + diskList + "\n" +
                "\ttcgt:" + totalChunkletsGreaterThan + ", tclt:" + totalChunkletsLessThan + "\n" +
                "\tfcgt:" + freeChunkletsGreaterThan + ", fclt:" + freeChunkletsLessThan + "\n" +
                "\tdiskModels:" + Arrays.toString(diskModels) + "\n" +
                "\tdiskType:" + diskType + "\n" +
                "\trpm:" + RPM);
    }
}

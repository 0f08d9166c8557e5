/*
 * Holds the system capacity report as a tree of holders with only public fields. Properties keeps
 * one DeviceCapacity for all devices and one for each device class. Each DeviceCapacity nests an
 * AllocatedCapacity, which splits into VolumesCapacity and SystemCapacity totals. LDLayoutCapacity
 * stands apart with raw and usable free space. No type has behaviour, so every value is set from
 * outside, and each boxed Integer stays null when the report leaves it out.
 */
package com.hp.hpsd.wsapi.base;

/** Capacity is a JSON class within the system reporter REST API. It represents system capacity information across several different devices.
Within this representation numerical values are coded as Integer. */
public class Capacity {

    public static class LDLayoutCapacity {
    	public Integer rawFreeMiB;
        public Integer usableFreeMiB;
    }

    /**
     * Root of the tree: allCapacity covers every device, and the other three fields cover one
     * device class each.
     */
    public static class Properties {
        public DeviceCapacity allCapacity;
        public DeviceCapacity FCCapacity;
        public DeviceCapacity NLCapacity;
        public DeviceCapacity SSDCapacity;
    }

    /**
     * One shared shape for each device class, so the same nested breakdown repeats under all four
     * Properties fields.
     */
    public static class DeviceCapacity {
        public Integer totalMiB;
        public AllocatedCapacity allocated;
        public Integer freeMiB;
        public Integer freeInitializedMiB;
        public Integer freeUninitializedMiB;
        public Integer unavailableCapacityMiB;
        public Integer failedCapacityMiB;
    }

    public static class AllocatedCapacity {
        public Integer totalAllocatedMiB;
        public VolumesCapacity volumes;
        public SystemCapacity system;
    }

    public static class SystemCapacity {
        public Integer totalSystemMiB;
        public Integer internalMiB;
        public Integer spareMiB;
        public Integer spareUsedMiB;
        public Integer spareUnusedMiB;
    }

    public static class VolumesCapacity {
        public Integer totalVolumesMiB;
        public Integer nonCPGsMiB;
        public Integer nonCPGUserMiB;
        public Integer nonCPGSnapshotMiB;
        public Integer nonCPGAdminMiB;
        public Integer CPGsMiB;
        public Integer CPGUserMiB;
        public Integer CPGUserUsedMiB;
        public Integer CPGUserUnusedMiB;
        public Integer CPGSnapshotMiB;
        public Integer CPGSnapshotUsedMiB;
        public Integer CPGSnapshotUnusedMiB;
        public Integer CPGAdminMiB;
        public Integer CPGAdminUsedMiB;
        public Integer CPGAdminUnusedMiB;
        public Integer unmappedMiB;
    }
}

/*
 * Describes remote-copy groups. Five enums map role, mode, state, volume-sync and action codes to
 * names. Parameters creates a group with Targets, AdmitVol and DismissVol carry volume actions,
 * and Query returns Properties whose volumes, targets and links nest DisplayVolumes,
 * RemoteVolumes, DisplayTargets, Policies and Link. Status codes inside these classes stay plain
 * integers for the enums to decode.
 */
package com.hp.hpsd.wsapi.base;

public class RemoteCopyGroup {

  public enum Role implements WsapiEnumIF {
    
    UNKOWN_TO_API(-1),
    UNSET(0),
    PRIMARY(1),
    SECONDARY(2);

    private int value;

    private Role(final int inValue) {
      this.value = inValue;
    }

    @Override
    public Integer integerValue() {
      return this.value;
    }

    /**
     * Each lookup walks values() and returns the first matching constant's name: 1 gives
     * "PRIMARY", 0 gives "UNSET", and 3 gives "3 (unrecognized)".
     */
    public static String toString(int i) {

      for (Role p : Role.values()) {
        if (i == p.value) {
          // exists
          return p.name();
        }
      }

      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }

  }

  public enum Mode implements WsapiEnumIF {
    UNKOWN_TO_API(-1),
    UNSET(0),
    SYNC(1),
    AYNC(2),
    PERIODIC(3);

    private int value;

    private Mode(final int inValue) {
      this.value = inValue;
    }

    @Override
    public Integer integerValue() {
      return this.value;
    }

    /**
     * 2 gives the constant name "AYNC" exactly as spelled, and 3 gives "PERIODIC".
     */
    public static String toString(int i) {

      for (Mode p : Mode.values()) {
        if (i == p.value) {
          // exists
          return p.name();
        }
      }

      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }

  }

  public enum State implements WsapiEnumIF {
    UNKNOWN_TO_API(-1),
    UNSET(0),
    NEW(1),
    STARTING(2),
    STARTED(3),
    RESTART(4),
    STOPPED(5),
    BACKUP(6),
    FAILSAFE(7),
    UNKNOWN(8);

    private int value;

    private State(final int inValue) {
      this.value = inValue;
    }

    @Override
    public Integer integerValue() {
      return this.value;
    }

    /**
     * UNKNOWN_TO_API and UNKNOWN are separate constants with separate codes: -1 gives
     * "UNKNOWN_TO_API", and 8 gives "UNKNOWN".
     */
    public static String toString(int i) {

      for (State p : State.values()) {
        if (i == p.value) {
          // exists
          return p.name();
        }
      }

      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }

  }

  public enum VolumeSyncStatus implements WsapiEnumIF {
    UNKNOWN_TO_API(-1),UNSET(0), NEW(1), SYNCING(2), SYNCED(3), UNSYNC(4), STALE(5), NEWPRESYNCED(6), NEWSYNCEDFROMSNAP(7), STOPPED(8), FAILSAFE(9), UNKNOWN(10);

    private int value;

    private VolumeSyncStatus(final int inValue) {
      this.value = inValue;
    }

    @Override
    public Integer integerValue() {
      return this.value;
    }

    /**
     * Takes an Integer and calls intValue() on it, so a null argument throws NullPointerException
     * instead of returning "null (unrecognized)"; 3 gives "SYNCED".
     */
    public static String toString(Integer i) {

      for (VolumeSyncStatus p : VolumeSyncStatus.values()) {
        if (i.intValue() == p.value) {
          // exists
          return p.name();
        }
      }

      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }

  }

  public enum Action implements WsapiEnumIF {
    UNKOWN_TO_API(-1),
    UNSET(0),
    ADMIT_VV(1),
    DISMISS_VV(2),
    START_GROUP(3),
    STOP_GROUP(4),
    SYNC_GROUP(5);

    private int value;

    private Action(final int inValue) {
      this.value = inValue;
    }

    @Override
    public Integer integerValue() {
      return this.value;
    }

    /**
     * 5 gives "SYNC_GROUP", and 0 gives "UNSET".
     */
    public static String toString(int i) {

      for (Action p : Action.values()) {
        if (i == p.value) {
          // exists
          return p.name();
        }
      }

      return new String(i + " (unrecognized)");
    }

    @Override
    public String toString() {

      return name();
    }

  }

  /**
   * Boolean flags, so null stays distinct from false.
   */
  public static class Policies {
    public Boolean	autoRecover;
    public Boolean	overPeriodAlert;
    public Boolean	autoFailover;
    public Boolean	pathManagement;
  }

  public static class RemoteVolumes {
    public String	targetName;
    public String	remoteVolumeName;
    public Integer	remoteVolumeID;
    public String	resyncSnapshotName;
    public String	syncSnapshotName;
    public Integer	syncStatus;
    public String	volumeIteration;
    public String	syncIteration;
    public String	resyncIteration;
    /**
     * Holds the last sync time as Integer seconds beside volumeLastSyncTime as text; they are
     * separate fields, and neither is derived from the other here.
     */
    public Integer	volumeLastSyncTimeSec;
    public String volumeLastSyncTime;
    public Integer	volumeSyncOffset;
    public Integer	volumeSyncLength;
    public String	asyncOutstanding;
  }

  public static class DisplayVolumes {
    public String			localVolumeName;
    public Integer			localVolumeID;
    public RemoteVolumes	remoteVolumes[];
  }

  public static class DisplayTargets {
    public String	targetName;
    public String	target;
    public Boolean	roleReversed;
    public Integer	state;
    public Integer	mode;
    public Integer	syncPeriod;
    public Integer	groupLastSyncTimeSec;
    public String groupLastSyncTime;
    public Policies	policies;
    public String	remoteUserCPG;
    public String	remoteSnapCPG;
  }

  /**
   * A distinct nested type, not interchangeable with com.hp.hpsd.wsapi.base.Link, and it lacks
   * that class's toString override, so printing one gives the default Object text.
   */
  public static class Link {
    public String	rel;

    public String	href;
  }

  public static class Query {
    /**
     * Starts at -1 so an unassigned count can be told apart from zero members; members stays null
     * until set.
     */
    public Integer			total	= -1;
    public Properties		members[]	= null;
  }

  public static class Properties {
    public String			name;
    public Integer			id;
    public Integer			role;
    public String			remoteGroupName;
    public String			localUserCPG;
    public String			localSnapCPG;
    public String			domain;
    public DisplayVolumes	volumes[];

    public DisplayTargets	targets[];

    public Link				links[];

  }

  public static class Targets {
    public String	targetName;
    public Integer	mode;
    public String	userCPG;
    public String	snapCPG;
  }

  public static class Parameters {
    public String	name;
    public String	domain;
    public String	localUserCPG;
    public String	localSnapCPG;
    public Targets	targets[];

  }

  public static class AdmitVolTargets {
    public String	targetName;

    public String	secVolumeName;
  }

  public static class AdmitVol {
    /**
     * A primitive int that defaults to 0, the code of Action.UNSET; set it to a code such as
     * Action.ADMIT_VV.integerValue(), which is 1.
     */
    public int					action;

    public String				volumeName;

    public String				snapshotName;

    public Boolean				volumeAutoCreation;

    public Boolean				skipInitialSync;

    public AdmitVolTargets		targets[];

  }

  public static class DismissVol {
    /**
     * Also defaults to 0 (Action.UNSET) unless assigned, for example to Action.DISMISS_VV's code,
     * 2.
     */
    public int		action;

    public String	volumeName;

    public Boolean	keepSnap;

  }
}

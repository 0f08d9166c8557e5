package com.hp.hpsd.wsapi.base;

//Information about the StorageSystem

public class SystemInfo
{
	/**
	 * Capacity fields are Integer MiB, so the largest value they can hold is 2,147,483,647 MiB,
	 * about 2 PiB. Node arrays use boxed Integer elements.
	 */
	public static class Properties
	{
    public Integer id;			 	      	/* numeric system ID */
    public String name;							/* system name */
    public String IPv4Addr;					/* system IPv4 address */
    public String IPv6Addr;					/* system IPv6 address */
    public String model;				  	/* system model */
    public String serialNumber;		 /* system serial number */
    public String systemVersion;		/* system OS version */
    public Integer totalNodes;		   /* the total number of nodes in the system */
    public Integer masterNode;		  /* master node ID number */
    public Integer onlineNodes[];		/* numerical array of online node IDs */
    public Integer clusterNodes[];	/* numerical array of cluster node IDs */
    public Integer chunkletSizeMiB;	/* chunklet size in Mebibytes */
    public Integer totalCapacityMiB;	        /* Total system capacity in Mebibytes */
    public Integer allocatedCapacityMiB;	    /* Capacity in Mebibytes allocated to volumes */
    public Integer freeCapacityMiB;	  	      /* Free capacity in Mebibytes */
    public Integer failedCapacityMiB;        	/* Failed capacity in Mebibytes */
    public String location;					      /* System location */
    public String owner;						        /* System owner name */
    public String contact;	  				      /* System admin contact */
    public String comment;	 			            /* Customer comment */
    public String timeZone;		        	      /* System time zone */
	}
}

/*
 * Describes one iSCSI path: its port position, IP address and adapter details.
 */
package com.hp.hpsd.wsapi.base;

public class iSCSIpaths {

	public String name;
	public PortPos portPos;
	public String IPAddr;
	public String firmwareVersion;
	public String vendor;
	public String model;
	public String driverVersion;
	public Integer hostSpeed;
}

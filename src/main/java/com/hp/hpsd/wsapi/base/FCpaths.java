/*
 * Holds the description of one Fibre Channel path: its WWN, port position, firmware and driver
 * versions, vendor, model and host speed.
 */
package com.hp.hpsd.wsapi.base;

public class FCpaths {

	public String wwn;
	public PortPos portPos;
	public String firmwareVersion;
	public String vendor;
	public String model;
	public String driverVersion;
	public Integer hostSpeed;
}

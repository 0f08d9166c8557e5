package com.hp.hpsd.wsapi.base;

public class SpaceReporter
{
	public String cpg;
	
	// LD Layout sub structure
	public LDLayout LDLayout;
}

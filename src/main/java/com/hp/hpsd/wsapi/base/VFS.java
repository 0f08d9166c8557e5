/*
 * Describes virtual file servers. getParameters and Query hold server details read back, with
 * nested IP and certificate records, while postParameters carries a create request and
 * postResponse returns a task id with links. VFSState maps state names to integers, and
 * toString(int) maps them back. The toString methods append one labelled, tab-indented line per
 * field into a StringBuilder. generateRandomIPAddress builds a dotted four-part address string
 * from random numbers.
 */
package com.hp.hpsd.wsapi.base;

import java.util.Random;

public class VFS
{	
	public static class IPInfo
	{
		public String policyId;
		public String fpg;
		public String vfs;
		public String IPAddr;
		public String netmask;
		public String networkName;
		public Integer vlanId;
	
		@Override public String toString()
		{
			StringBuilder displaySB = new StringBuilder();
			displaySB.append("\n\t\tpolicyID"+policyId);
			displaySB.append("\n\t\tfpg"+fpg);
			displaySB.append("\n\t\tvfs"+vfs);

			displaySB.append("\n\t\tIPAddress"+IPAddr);
			displaySB.append("\n\t\tnetmask"+netmask);
			displaySB.append("\n\t\tnetworkName"+networkName);
			displaySB.append("\n\t\tvlanID"+vlanId);

			return displaySB.toString();
		}
	}
	public static class certificationInfo
	{
		public String     name;
		public String     validFrom8601;
		public Integer     validFromSec;
		public String     validUntil8601;
		public Integer     validUntilSec;
		public String     issuer;
		public String     subIssuer;
		public String     serialNumber;
		public Integer     version;
		public String     contents;

		@Override public String toString()
		{
			StringBuilder displaySB = new StringBuilder();
			displaySB.append("\n\t\tname"+name);
			displaySB.append("\n\t\tvalidFrom8601"+validFrom8601);
			displaySB.append("\n\t\tvalidFromSec"+validFromSec);

			displaySB.append("\n\t\tvalidUntil18601"+validUntil8601);
			displaySB.append("\n\t\tvalidUntilSec"+validUntilSec);
			displaySB.append("\n\t\tissuer"+issuer);
			displaySB.append("\n\t\tsubIssuer"+subIssuer);

			displaySB.append("\n\t\tserialNumber"+serialNumber);
			displaySB.append("\n\t\tversion"+version);
			displaySB.append("\n\t\tcomments"+contents);

			return displaySB.toString();
		}
	}

	// Enum for VFS states
	public enum VFSState implements WsapiEnumIF
	{ 
	  normal(1), 
	  degraded(2), 
	  failed(3);

	  private int value;
	  VFSState(final int inValue)
	  {
	    this.value = inValue;
	  }
	  
	  // get name
	  public static String toString(int i)
	  {
	      // Looks up a state by its value: 2 gives degraded, and an unmatched value such as 7
	      // gives "7 (unrecognized)".
	      for (VFSState p: values())
	      {
	        if (i == p.value)
	        {
	          return p.name();
	        }
	      }
	      return new String(i + " (unrecognized)");
	  }

	  @Override public Integer integerValue()
	  {
	    return value;
	  }
	}

	public static class getParameters
	{
		public String name;
		public String id;
		public String uuid;
		public String fpg;
		public Integer overallState;
		/**
		 * The grace times here are Long, whereas postParameters uses Integer for fields of the
		 * same names.
		 */
		public Long blockGraceTimeSec;
		public Long inodeGraceTimeSec;
		public String compId;
		public String comment;
		public VFS.IPInfo [] IPInfo;
		public VFS.certificationInfo [] certificateInfo;
		public Link [] links;
	}

	public static class Query
	{
		public Integer total;
		public Link [] links;
		public getParameters[] members;

		@Override public String toString()
		{
			String displayStr;
			// Builds the total line, then link[i] and member[i] lines in index order; links and
			// members must be non-null.
			displayStr = "\n" + "total: " + total;
			for (int i = 0; i < links.length; i++)
			{
				displayStr+= "\n" + "link" + "[" + i + "]: " + links[i];
			}
			for (int i = 0; i < members.length; i++)
			{
				displayStr+= "\n" + "member" + "[" + i + "]: " + members[i];
			}
			return displayStr;
		}
	}


	public static class postParameters
	{
		public String name;
		public IPInfo IPInfo;
		public String cpg;
		public String fpg;
		public Integer sizeTiB;
		public Boolean tdvv;
		public Boolean fpvv;
		public Integer nodeId;
		public String comment;
		public Integer blockGraceTimeSec;
		public Integer inodeGraceTimeSec;
		public Boolean noCertificate;

		/**
		 * Only the name is set here; every other field, including nodeId and the Boolean flags,
		 * stays null until assigned.
		 */
		public postParameters(String inName)
		{
			name=inName;
		}

		@Override public String toString()
		{
			StringBuilder displaySB = new StringBuilder();
			// IPInfo prints through IPInfo.toString, so its fields appear beneath this line,
			// indented one tab further.
			displaySB.append("\n\tname: "+name);
			displaySB.append("\n\tIPInfo: "+IPInfo);
			displaySB.append("\n\tcpg: "+cpg);

			displaySB.append("\n\tfpg: "+fpg);
			displaySB.append("\n\tsizeTiB: "+sizeTiB);
			displaySB.append("\n\ttdvv: "+tdvv);
			displaySB.append("\n\tfpvv: "+fpvv);

			displaySB.append("\n\tcomment: "+comment);
			displaySB.append("\n\tblockGraceTimeSec: "+blockGraceTimeSec);
			displaySB.append("\n\tinodeGraceTimeSec: "+inodeGraceTimeSec);
			displaySB.append("\n\tnoCertificate: "+noCertificate);
			displaySB.append("\n\tnodeId: "+nodeId);

			return displaySB.toString();
		}
	}

	public static class postResponse
	{
		public Integer taskId;
		public Link [] links;
	}

	public static String generateRandomIPAddress()
	{
		Random r = new Random();
		return r.nextInt(256)+"."+r.nextInt(256)+"."+r.nextInt(256)+"."+r.nextInt(256);
	}
}

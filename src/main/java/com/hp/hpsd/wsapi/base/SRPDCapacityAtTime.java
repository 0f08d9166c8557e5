/*
 * Holds physical-disk capacity figures taken at one sample time. A per-disk stats record sits
 * inside a Query wrapper, which carries the sample time, total, links and member records, and each
 * prints as an indented text block.
 */
package com.hp.hpsd.wsapi.base;

public class SRPDCapacityAtTime
{

	public static class SRPDCapacityStats
	{
		public String sampleTime;
		public Integer sampleTimeSec;
		public Integer allocatedMiB;
		public Integer freeMiB;
		public Integer failedMiB;
		public Integer totalMiB;
		public Integer id;
		public Integer cageID;
		public Integer cageSide;
		public Integer mag;
		public Integer diskPos;
		/**
		 * The disk type is stored as a raw integer; toString passes it to DiskType.toString(int),
		 * so the dump shows that text rather than the number.
		 */
		public Integer type;
		public Integer RPM;
		
		// toString
		@Override public String toString
		()
		{
			String displayStr = "\n\tsampleTime: " + sampleTime + "\n\tsampleTimeSec: " + sampleTimeSec +
									"\n\tallocatedMiB: " + allocatedMiB +
									"\n\tfreeMiB: " + freeMiB +
									"\n\tfailedMiB: " + failedMiB +
									"\n\ttotalMiB: " + totalMiB +
									"\n\tid: " + id +
									"\n\tcageID: " + cageID +
									"\n\tcageSide: " + cageSide +
									"\n\tmag: " + mag +
									"\n\tdiskPos: " + diskPos +
									"\n\tdiskType: " + DiskType.toString(type) +
									"\n\tRPM: " + RPM;
			return displayStr;
		}
	}
	
	public static class Query	extends SRQuery	
	{
		public Integer total;
		public Link[] links;	
		public SRPDCapacityStats[] members;
		public String sampleTime;
		public Integer sampleTimeSec;

		@Override public String toString
		()
		{
			// Puts the sample time and total first, then indexed links and members. Both arrays
			// must be non-null.
			String displayStr = "\n" + "sampleTime: " + sampleTime + "\n" + "sampleTimeSec:" + sampleTimeSec + "\n" + "total: " + total;

			for (int i = 0; i < links.length; i++)
			{
				displayStr += "\n" + "link" + "[" + i + "]: " + links[i];
			}
			
			for (int i = 0; i < members.length; i++)
			{
				displayStr += "\n" + "member" + "[" + i + "]: " + members[i];
			}	
			
			return displayStr;
		}
	}
}

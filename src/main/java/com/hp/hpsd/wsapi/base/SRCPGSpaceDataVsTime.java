/*
 * Holds CPG space statistics sampled over time. Each per-sample stats record is built from three
 * nested value types, and two wrappers carry a total, links and an array of those records. Every
 * toString nests its children's output, so a whole query prints as one indented text block in
 * which deeper objects get an extra tab. Query lists sampled members, while QuerySummary also
 * carries the start and end of the covered period and lists summary records instead.
 */
package com.hp.hpsd.wsapi.base;

public class SRCPGSpaceDataVsTime
{
	// Sub structures	
	public static class CapacityEfficiency
	{
		public Double compaction;
		public Double deduplication;
		
		/**
		 * Starts each field with a newline and two tabs so the lines sit beneath the parent field
		 * holding this object; a null part prints as "null".
		 */
		@Override public String toString
		()
		{
			String displayStr = "\n\t\tcompaction: " + compaction +
								"\n\t\tdeduplication: " + deduplication; 
			return displayStr;
		}
	}

	/**
	 * One breakdown of space in MiB, used three times per sample: for used, free and total space.
	 */
	public static class CPGSpaceData
	{
		public Integer adminMiB;
		public Integer snapMiB;
		public Integer userMiB;
		public Integer totalMiB;
		
		@Override public String toString
		()
		{
			String displayStr = "\n\t\tadminMiB: " + adminMiB +
								"\n\t\tsnapMiB: " + snapMiB + 
								"\n\t\tuserMiB: " + userMiB +
								"\n\t\ttotalMiB: " + totalMiB;
			return displayStr;
		}
	}

	public static class PrivateSpaceMiB
	{
		public Double base;
		public Double snapshot;
		
		@Override public String toString
		()
		{
			String displayStr = "\n\t\tbase: " + base +
								"\n\t\tsnapshot: " + snapshot; 
			return displayStr;
		}
	}

	//--------------------------------------------------------------------------------------------------------------------
	// Actual base structures returned from native WSAPI
	//--------------------------------------------------------------------------------------------------------------------

	public static class SRCPGSpaceDataVsTimeStats
	{
		/**
		 * The sample time is kept in two forms, text and integer, and both are printed right after
		 * summaryType.
		 */
		public String sampleTime;
		public Integer sampleTimeSec;
		public CPGSpaceData usedSpace;
		public CPGSpaceData freeSpace;
		public CPGSpaceData totalSpace;
		public Integer growthMiB;
		public Integer sharedSpaceMiB;
		public Integer freeSpaceMiB;
		public Integer totalSpaceMiB;
		public PrivateSpaceMiB privateSpaceMiB;
		public Double deduplicationGcKBPS;
		public CapacityEfficiency capacityEfficiency;
		/**
		 * The id, domain, name, diskType and RAIDType fields are kept on the record but left out
		 * of toString's output.
		 */
		public Integer id;	
		public String domain;
		public String name;
		public DiskType diskType;
		public RAIDType RAIDType;
		public String summaryType;
	
		// toString
		@Override public String toString
		()
		{
			// Opens with summaryType marked by three asterisks so each record stands out in a long
			// dump; the nested objects then append their own double-tab lines.
			String displayStr = "\n\t***summaryType: " + summaryType + "\n\tsampleTime: " + sampleTime + "\n\tsampleTimeSec: " + sampleTimeSec +
									"\n\tusedSpace: " + usedSpace +
									"\n\tfreeSpace: " + freeSpace +
									"\n\ttotalSpace: " + totalSpace +
									"\n\tgrowthMiB: " + growthMiB +
									"\n\tsharedSpaceMiB: " + sharedSpaceMiB +
									"\n\tfreeSpaceMiB: " + freeSpaceMiB +
									"\n\ttotalSpaceMiB: " + totalSpaceMiB +
									"\n\tprivateSpaceMiB: " + privateSpaceMiB +
									"\n\tdeduplicationGcKBPS: " + deduplicationGcKBPS + 
									"\n\tcapacityEfficiency: " + capacityEfficiency;
			return displayStr;
		}

	}

	/**
	 * Wraps a set of sampled records with their total count and related links.
	 */
	public static class Query	extends SRQuery	
	{
		public Integer total;
		public Link[] links;	
		public SRCPGSpaceDataVsTimeStats[] members;
	
		@Override public String toString
		()
		{
			// Builds the text by repeated concatenation: total first, then each link, then each
			// member, each prefixed with its index, as member[0], member[1]. Both arrays must be
			// non-null; an empty one adds no lines.
			String displayStr = "\n" + "total: " + total;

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

	/**
	 * Same shape as Query, but it also carries the time window the summary covers, in text and
	 * integer forms.
	 */
	public static class QuerySummary extends SRQuery
	{
		public String startTime;
		public Integer startTimeSec;
		public String endTime;
		public Integer endTimeSec;		
		public Integer total;
		public Link[] links;		
		public SRCPGSpaceDataVsTimeStats[] summary;
		
		@Override public String toString
		()
		{
			// The header lines come first, then link[i] and summary[i] lines in index order; links
			// and summary must be non-null.
			String displayStr = "\n" + "total: " + total +
									"\n" + "startTime: " + startTime +
									"\n" + "startTimeSec: " + startTimeSec +
									"\n" + "endTime: " + endTime +
									"\n" + "endTimeSec: " + endTimeSec;

			for (int i = 0; i < links.length; i++)
			{
				displayStr += "\n" + "link" + "[" + i + "]: " + links[i];
			}
			
			for (int i = 0; i < summary.length; i++)
			{
				displayStr += "\n" + "summary" + "[" + i + "]: " + summary[i];
			}	
			
			return displayStr;
		}
	}
}

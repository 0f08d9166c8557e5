/*
 * Holds VLUN performance statistics for one sample time. Each stats record groups IO, KBytes,
 * service time and IO size as read/write/total triples, plus host, port and set identifiers, queue
 * length and busy percentage. Query lists sampled members and QuerySummary lists summary records.
 * Both carry the sample time, total and links and print them before the indexed entries, with
 * nested triples indented one tab deeper.
 */
package com.hp.hpsd.wsapi.base;

public class SRStatVlunAtTime
{
	/**
	 * Read, write and total values for one measure; the same type serves counts, kilobytes,
	 * service times and sizes.
	 */
	public static class ReadWriteTotal
	{
		public Double read;
		public Double write;
		public Double total;
		
		@Override public String toString
		()
		{
			// A null part prints as "null", so absent values stay visible in the dump.
			String displayStr = "\n\t\tread: " + read + 
								"\n\t\twrite: " + write +
								"\n\t\ttotal: " + total;
			return displayStr;
		}
	}

	//--------------------------------------------------------------------------------------------------------------------
	// Actual base structures returned from native WSAPI
	//--------------------------------------------------------------------------------------------------------------------

	public static class SRVlunPerformanceAtTimeStats
	{
		public Integer lun;
		public String domain;
		public String volumeName;
		public String hostname;
		public String hostWWN;
		public Integer node;
		public Integer slot;
		public Integer cardPort;
		public String vvsetName;
		public String hostsetName;
		public ReadWriteTotal IO;
		public ReadWriteTotal KBytes;
		public ReadWriteTotal serviceTimeMS;
		public ReadWriteTotal IOSizeKB;
		public Integer queueLength;
		public Integer busyPct;
		public String summaryType;		

		
		// toString
		@Override public String toString
		()
		{
			// Begins with summaryType marked by asterisks, then the identifiers, then the four
			// triples and the scalar load figures.
			String displayStr = "\n\t***summaryType: " + summaryType + "\n\tlun: " + lun + 
									"\n\tdomain: " + domain + 
									"\n\tvolumeName: " + volumeName + 
									"\n\thostname: " + hostname + 
									"\n\thostWWN: " + hostWWN + 
									"\n\tnode: " + node + 
									"\n\tslot: " + slot + 
									"\n\tcardPort: " + cardPort + 
									"\n\tvvsetName: " + vvsetName + 
									"\n\thostsetName: " + hostsetName + 
									"\n\tIO: " + IO + 
									"\n\tKBytes: " + KBytes + 
									"\n\tserviceTimeMS: " + serviceTimeMS + 
									"\n\tIOSizeKB: " + IOSizeKB + 
									"\n\tqueueLength: " + queueLength + 
									"\n\tbusyPct: " + busyPct;
			return displayStr;
		}
	}

	public static class Query	extends SRQuery	
	{
		public Integer total;
		public Link[] links;	
		public SRVlunPerformanceAtTimeStats[] members;				
		public String sampleTime;
		public Integer sampleTimeSec;

		@Override public String toString
		()
		{
			// The header lines come first, then link[i] and member[i] lines in index order; links
			// and members must be non-null.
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

	public static class QuerySummary extends SRQuery
	{
		public Integer total;
		public Link[] links;		
		public SRVlunPerformanceAtTimeStats[] summary;
		public String sampleTime;
		public Integer sampleTimeSec;
		
		@Override public String toString
		()
		{
			// Same layout as Query's dump, but entries are labelled summary[i]; links and summary
			// must be non-null.
			String displayStr = "\n" + "sampleTime: " + sampleTime + "\n" + "sampleTimeSec:" + sampleTimeSec + "\n" + "total: " + total;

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

package com.hp.hpsd.wsapi.accessor;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;

/**
 * Auxiliary class encapsulating version information of the HPE 3PAR installation.
 * <p>
 * This class has no constructor. To populate its fields, use method {@link #getRepresentation} 
 * which issues a <i>singular resource query</i> to the HPE 3PAR API Version resource.
 * 
 */
public class APIVersion {
	private int major;
	private int minor;
	private int build;
	
	public int getMajor() {
		return major;
	}
	
	public int getMinor() {
		return minor;
	}

	public int getBuild() {
		return build;
	}

	public void print(PrintStream ps) {
		ps.printf("\tHPE 3PAR API version:%n\t\tmajor: %d%n\t\tminor: %d%n\t\tbuild: %d%n",major,minor,build);
	}
	
	/**
	 * Get the version information
	 * 
	 * @return String
	 */
	public String getVersionInfo() {
		// Same text that print() writes; keep the two format strings in step.
		return String.format("\tHPE 3PAR API version:%n\t\tmajor: %d%n\t\tminor: %d%n\t\tbuild: %d%n",major,minor,build);
	}
	
	/**
	 * Queries the accessor's base URL itself, not a sub-resource. The fields are filled only from
	 * the response body, since the class has no setters.
	 */
	public static APIVersion getRepresentation(APIAccessor acc) 
	throws IOException, APIException {
		URL url = new URL(acc.getUrlBase());
		RemoteRepresentation<Void, APIVersion>.Result res = new RemoteRepresentation<Void,APIVersion>().get(url, APIVersion.class, null);
		APIVersion ver = res.output;
		return ver;
	}//-getRepresentation( APIAccessor )

}//APIVersion

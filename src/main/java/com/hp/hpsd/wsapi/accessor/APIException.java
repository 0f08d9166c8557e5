/*
 * Wraps a failed API call's HTTP status, its message and the decoded API error body into one
 * checked exception. toString renders all of these as a multi-line report, and print writes that
 * report to a stream. Callers read the parts back through the getters.
 */
package com.hp.hpsd.wsapi.accessor;

import java.io.PrintStream;

public class APIException extends Exception {
	private static final long serialVersionUID = -3927884943235154021L;
	int httpResponseCode;
	String httpResponseMessage;
	@SuppressWarnings("all")
	APIError error;
	
	public APIException (int  responseCode, 
	                     String responseMessage, 
	                     APIError inError) {
		this.httpResponseCode    = responseCode;
		this.httpResponseMessage = responseMessage;
		this.error               = inError;
	}
	
	@Override
	public String toString() {
		// Reads the code, desc and ref fields of error directly, so this needs a non-null error.
		return new String (
			"InForm API exception:\n" +
			"HTTP code: " + httpResponseCode + " (\"" + httpResponseMessage + "\")\n" +
			"API code:  " + error.code       + " (\"" + (error.code == null ? error.code : error.getCodeSymbol(error.code)) + "\")\n" + // Translate null to null, avoiding NullPointerException
			"desc:      " + error.desc       + "\n" +
			"ref:       " + error.ref        + "\n"
		);//-new String()
	}//-toString()

	@SuppressWarnings("all")
	public void print(PrintStream ps) {
		// Passing the text as a "%s" argument keeps percent signs in server messages from being
		// read as format specifiers.
		ps.printf("%s", this.toString());
	}//-print( java.io.PrintStream )

	@SuppressWarnings("all")
	public APIError getError() {
		return error;
	}

	public int getHttpResponseCode() { return httpResponseCode; }
	public String getHttpResponseMessage() { return httpResponseMessage; }
	
}//APIException

package com.hp.hpsd.wsapi.accessor;

import com.hp.hpsd.wsapi.base.APIErrorCode;

/**
 * code is an Integer so it can be null; APIException.toString checks for null before looking up a
 * symbol.
 */
@SuppressWarnings("unused")
public class APIError {
	public Integer code;      // return code from the API
	public String desc;       // detailed error message from the API
	public String ref;        // typically, documentation web URL

	/**
	 * Wrap a static method {@link APIErrorCode#toString(int)}
	 * @param   inCode  3PAR API error code to be serialized.
	 * @return          3PAR API error code serialized as a <code>String</code> 
	                    value of the corresponding <code>enum</code> literal.
	 */
	public String getCodeSymbol(int inCode) {
		return APIErrorCode.toString(inCode);
	}//-getCodeSymbol( inCode )

}//APIError

package com.hp.hpsd.wsapi.base;

/**
 * Common interface of the WSAPI enums: each maps its literals to the integer value the API sends and accepts.
 */
public interface WsapiEnumIF
{
	/**
	 * Boxed, so a literal's value compares by equals with the Integer fields of the model classes,
	 * such as VLUN.Properties.type.
	 */
	Integer integerValue();
}

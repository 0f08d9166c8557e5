/*
 * Groups the Fibre Channel switch query result, a total plus member Properties, with an enum that
 * turns fabric type codes into names.
 */
package com.hp.hpsd.wsapi.base;

public class FCSwitches {

	public static class Properties {
		public String name;
		public String logicalName;
		public Integer type; 							// switch? hub? bridge? unknown?
		public Integer ports;
		public String vendor;
	}

	public static class Query {
		/**
		 * Starts at -1, with members at null, so a Query that nothing has filled reads -1 rather
		 * than 0.
		 */
		public Integer total = -1;
		public Properties[] members = null;
	}



	public enum FCSwitchesFabricType implements WsapiEnumIF {
		UNKNOWN_TO_API(-1),
		UNKNOWN(1),
		SWITCH(2),
		HUB(3),
		BRIDGE(4);
		private int value;

		private FCSwitchesFabricType(final int inValue) {
			this.value = inValue;
		}

		public Integer integerValue() {
			return this.value;
		}

		/**
		 * Takes a primitive int, so passing a null Integer fails at the call site; a code with no
		 * match returns "<code> (unrecognized)".
		 */
		public static String toString(int i) {
			for (FCSwitchesFabricType ft : FCSwitchesFabricType.values())
				if (i == ft.value)
					return ft.name();
			return new String(i + " (unrecognized)");
		}

		public String toString() {
			return this.name();
		}
	}

}

// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.util;

public class BaseInfo {
	/** The bundle of the runtime's key-value store that the features use. */
	public static final String PDR = "pdr";
}

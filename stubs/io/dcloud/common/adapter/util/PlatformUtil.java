// Stand-in for the host runtime (the web runtime that loads these features), which no registry serves.
package io.dcloud.common.adapter.util;

import java.util.HashMap;
import java.util.Map;

/** The runtime's key-value store, kept in memory per bundle. */
public class PlatformUtil {
	private static final Map<String, Map<String, String>> BUNDLES = new HashMap<>();

	public static synchronized void setBundleData(String bundle, String key, String value) {
		BUNDLES.computeIfAbsent(bundle, name -> new HashMap<>()).put(key, value);
	}

	/** null for a key not stored. */
	public static synchronized String getBundleData(String bundle, String key) {
		return BUNDLES.getOrDefault(bundle, Map.of()).get(key);
	}

	public static synchronized void removeBundleData(String bundle, String key) {
		BUNDLES.getOrDefault(bundle, new HashMap<>()).remove(key);
	}
}

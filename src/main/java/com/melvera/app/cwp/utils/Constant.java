/*
 * Holds one shared URL constant, an HTTP base address with a port.
 */
package com.melvera.app.cwp.utils;

public class Constant {
	public static final String URL = "http://203.0.113.1:20888/";
}

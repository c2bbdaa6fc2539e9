/*
 * Holds process-wide mutable report strings that start as "unknown", except FILES_PATH, which
 * stays null until assigned.
 */
package com.prinoria.driver.error;

public class G {
	public static String APP_VERSION="unknown";
	public static String APP_PACKAGE="unknown";
	public static String ANDROID_VERSION="unknown";
	public static String PHONE_MODEL="unknown";
	public static String FILES_PATH;
	public static String URL="http://trace.nullwire.com/collect/";
	public static String TraceVersion="0.3.0";
	public static String TraceAVersion="Created By: Sample Developer @2016";
}

/*
 * Builds file paths under the web application root, which SxConfigLoad stores in ROOT_REAL_PATH.
 * Each getter reads that root at call time, so a path requested before init starts with a bare
 * separator, e.g. "/WEB-INF/sx_app_config.xml".
 */
package com.sx.conf;

import java.io.File;

public class SysConfig {
	private static String FILESEPARATOR = File.separator; 
	private static String SX_APP_CONFIG_PATH = new StringBuffer("WEB-INF").append(SysConfig.FILESEPARATOR).append("sx_app_config.xml").toString(); 
	private static String CODE_TABLE_PATH = new StringBuffer("WEB-INF").append(SysConfig.FILESEPARATOR).append("code_table.xml").toString();	
	static String ROOT_REAL_PATH = "";

	public SysConfig() {
	}
	public static String getSX_APP_CONFIG_PATH(){
		// String.valueOf turns a null root into the text "null" rather than failing.
		return new StringBuffer(String.valueOf(SysConfig.ROOT_REAL_PATH)).append(FILESEPARATOR).append(SX_APP_CONFIG_PATH).toString();
	}
	public static String getROOT_REAL_PATH(){
		return new StringBuffer(String.valueOf(SysConfig.ROOT_REAL_PATH)).append(FILESEPARATOR).toString();
	}
	public static String getCODE_TABLE_PATH(){
		return new StringBuffer(String.valueOf(SysConfig.ROOT_REAL_PATH)).append(FILESEPARATOR).append(CODE_TABLE_PATH).toString();
	}
	public static String getFILESEPARATOR(){
		return SysConfig.FILESEPARATOR;
	}

}

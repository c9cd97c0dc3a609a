/*
 * Loads the log file name, the app name and a debug flag from the log-config section into static
 * fields read through the getters.
 */
package com.sx.conf;

import com.sx.utility.StringTools;

public class LogConfig implements SxConfig {
	private static  String LOGXCFG  ="logxcfg.xml";
	private static  String APP      ="app";
	private static  boolean DEBUG   =true;
	public LogConfig() {
		
	}
	
	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		LogConfig.LOGXCFG =rx.read("log-config", "logxcfg");
		LogConfig.APP =rx.read("log-config", "app");
		// Debug is on only when the trimmed value equals "true" ignoring case: " TRUE " turns it
		// on, while "yes" or an empty value turns it off.
		String tempdebug = rx.read("log-config", "debug");
		if (!StringTools.toTrim(tempdebug).equalsIgnoreCase("true")){
			DEBUG = false;
		}else {
			DEBUG = true;
		}
		return true;
	}
	public static String getAPP()
	{
		return LogConfig.APP;
	}
	public static String getLOGXCFG()
	{
		return LogConfig.LOGXCFG;
	}
	public static boolean getDEBUG()
	{
		return LogConfig.DEBUG;
	}
}

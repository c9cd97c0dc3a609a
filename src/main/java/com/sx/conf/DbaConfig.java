/*
 * Copies the cfgfile, dbs and driver entries of the dba-config section into static fields; the
 * initial values hold only until initSxConfig runs.
 */
package com.sx.conf;

public class DbaConfig implements SxConfig {
	private static  String CFGFILE       ="cfgfile.xml";
	private static  String DBS           ="dbs";
	private static  String DRIVER = "oracle.jdbc.driver.OracleDriver";


	public DbaConfig() {
	}

	/**
	 * No step here is caught or checked, so it returns true; each field is overwritten with
	 * whatever read returns, which is "" when the file did not parse.
	 */
	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		
		DbaConfig.CFGFILE= rx.read("dba-config", "cfgfile")   ;
		DbaConfig.DBS=rx.read("dba-config", "dbs") ;
		DbaConfig.DRIVER = rx.read("dba-config", "driver");

		return true;
	}

	public static String getCFGFILE() {
		return CFGFILE;
	}

	public static String getDBS() {
		return DBS;
	}
	
	public static String getDRIVER() {
		return DRIVER;
	}

}

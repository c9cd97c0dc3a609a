/*
 * Reads page-size counts and the context path from the app-config section into static fields,
 * which the getters expose once the loader has run initSxConfig.
 */
package com.sx.conf;

public class AppConfig implements SxConfig {
	private static int PAGECOUNTBYH;//横向生成分页 单页显示的结果数
	private static int PAGECOUNTBYV;//纵向生成分页 单页显示的结果数
	private static String APPCONTEXT = "/bjldlsc";//应用上下文
	
	public AppConfig() {
	}

	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		try {
			// Assigned in order: if pagecountbyv is "abc", the horizontal count is already set,
			// the vertical count stays 0, the context keeps its initial value, and returning false
			// stops the loader.
			AppConfig.PAGECOUNTBYH = Integer.parseInt(rx.read("app-config", "pagecountbyh"));
			AppConfig.PAGECOUNTBYV = Integer.parseInt(rx.read("app-config", "pagecountbyv"));
			AppConfig.APPCONTEXT = rx.read("app-config","appcontext");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}	
		return true;
	}

	public static int getPAGECOUNTBYH() {
		return PAGECOUNTBYH;
	}
	public static int getPAGECOUNTBYV() {
		return PAGECOUNTBYV;
	}

	public static String getAPPCONTEXT() {
		return APPCONTEXT;
	}

		
}

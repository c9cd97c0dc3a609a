/*
 * Loads the service URL, type, manage user and department tree id from the rbac-config section
 * into static fields, replacing the initial values once the loader calls initSxConfig.
 */
package com.sx.conf;

public class RbacConfig implements SxConfig {
	private static String RBACURL="http://172.24.15.199/LogicWeb/Service.asmx";
	private static String RBACTYPE = "pfpmi";
	private static String MANAGEUSER = "admin";
	private static String DEPTTREESID = "000000";
	public RbacConfig() {
		
	}

	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		// Any runtime exception raised while reading is caught and turned into false, which makes
		// the loader stop.
		try {
			RbacConfig.RBACURL = rx.read("rbac-config", "rbacurl");
			RbacConfig.RBACTYPE = rx.read("rbac-config", "rbactype");
			RbacConfig.MANAGEUSER = rx.read("rbac-config", "manageuser");
			RbacConfig.DEPTTREESID = rx.read("rbac-config", "depttreesid");
			// The type falls back to "rbac" when it is missing, blank or the literal text "null";
			// if the file failed to parse, read yields "" for every field, so the type becomes
			// "rbac" while the other three become "".
			if (RbacConfig.RBACTYPE == null) RbacConfig.RBACTYPE = "rbac";
			if (RbacConfig.RBACTYPE.trim().equals("") || RbacConfig.RBACTYPE.trim().equals("null")) {RbacConfig.RBACTYPE = "rbac";}			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}			
		return true;
	}

	public static void main(String[] args) {
	}
	public static String getRBACURL()
	{
		return RbacConfig.RBACURL;
	}
	public static String getMANAGEUSER()
	{
		return RbacConfig.MANAGEUSER;
	}
	public static String getRBACTYPE()
	{
		return RbacConfig.RBACTYPE;
	}
	public static String getDEPTTREESID()
	{
		return RbacConfig.DEPTTREESID;
	}
}

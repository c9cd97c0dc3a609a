/*
 * Loads the upload size limits and the temporary and storage directories from the upload-config
 * section into static fields.
 */
package com.sx.conf;

public class UploadConfig implements SxConfig {
	private static long FILE_MAXSIZE;
	private static int LOAD_MAXSIZE;
	private static String  TEMP_PATH;
	private static String  FILE_PATH;

	public UploadConfig() {
	}

	public boolean initSxConfig() {
		ReadXml rx = new ReadXml(SysConfig.getSX_APP_CONFIG_PATH());
		// Sizes are given in kilobytes, so "2048" becomes 2097152 bytes; a non-numeric value
		// throws NumberFormatException, which initSxConfig does not catch.
		UploadConfig.FILE_MAXSIZE = Long.parseLong(rx.read("upload-config", "file-maxsize"))*1024L;
		// Uses int arithmetic, so load-maxsize must stay at or below 2097151 for the product to
		// fit.
		UploadConfig.LOAD_MAXSIZE = Integer.parseInt(rx.read("upload-config", "load-maxsize"))*1024;
		UploadConfig.TEMP_PATH = rx.read("upload-config", "temp-path");
		
		UploadConfig.FILE_PATH = rx.read("upload-config", "file-path");
		
		return true;
	}

	public static long getFILE_MAXSIZE() {
		return FILE_MAXSIZE;
	}
	public static String getFILE_PATH() {
		return FILE_PATH;
	}

	public static int getLOAD_MAXSIZE() {
		return LOAD_MAXSIZE;
	}

	public static String getTEMP_PATH() {
		return TEMP_PATH;
	}

}

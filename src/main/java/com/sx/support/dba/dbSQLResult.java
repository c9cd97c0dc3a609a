package com.sx.support.dba;

/**
 * The rows of one query as text; an SQL NULL stays null.
 */
public class dbSQLResult {
	private String[][] data;

	public dbSQLResult(String[][] data) {
		this.data = data;
	}

	public int getRows() {
		return data.length;
	}

	public String[][] getData() {
		return data;
	}
}

package com.sx.codetable;

import com.sx.conf.SysConfig;

import java.io.File;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Reads the code tables of code_table.xml: one child of the root a table, one
 * &lt;code value="..."&gt;name&lt;/code&gt; a row.
 */
public class BicOperation {
	public BicOperation() {
	}

	/**
	 * The rows {code, name} of the table in file order, or null for an unknown table.
	 */
	public static String[][] getCodeData(String table) {
		try {
			Element codetable = new SAXBuilder().build(new File(SysConfig.getCODE_TABLE_PATH())).getRootElement()
					.getChild(table);
			if (codetable == null) {
				return null;
			}
			List codes = codetable.getChildren("code");
			String[][] data = new String[codes.size()][];
			for (int i = 0; i < codes.size(); i++) {
				Element code = (Element) codes.get(i);
				data[i] = new String[] { code.getAttributeValue("value"), code.getText() };
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The name of code in the table, or null.
	 */
	public static String getCodeName(String table, String code) {
		String[][] data = getCodeData(table);
		for (int i = 0; data != null && i < data.length; i++) {
			if (data[i][0].equals(code)) {
				return data[i][1];
			}
		}
		return null;
	}
}

/*
 * Checks the specialty code tree that SpecialtyCode renders, after TestWebapp.start has run once
 * for the class. It covers three forms of the tree: the nested array text from getAllHtmlData, the
 * option list from getAbilityHtmlData and the rows from getAbilityData.
 */
package com.sx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpecialtyCodeTest {
	@BeforeClass
	public static void start() throws Exception {
		TestWebapp.start();
	}

	@Test
	public void treeMarksTheSelectedPath() {
		// Each entry is written as name, code, two flags and its children. For 1010102, the flags
		// are true on every ancestor (1000000, 1010000 and 1010100) and on the code itself, and
		// false on its sibling 1010101 and on the other top entry 2000000.
		String tree = SpecialtyCode.getAllHtmlData("1010102");
		assertTrue(tree.contains("\"工学\",\"1000000\",true,true,"));
		assertTrue(tree.contains("\"机械类\",\"1010000\",true,true,"));
		assertTrue(tree.contains("\"机械设计\",\"1010100\",true,true,"));
		assertTrue(tree.contains("\"机械设计制造及其自动化\",\"1010101\",false,false,null,\"机械电子工程\",\"1010102\",true,true,null]"));
		assertTrue(tree.contains("\"理学\",\"2000000\",false,false,"));
		// With no selection, the first entry of every level is marked.
		String unselected = SpecialtyCode.getAllHtmlData("");
		assertTrue(unselected.contains("\"机械设计制造及其自动化\",\"1010101\",true,true,null,\"机械电子工程\",\"1010102\",false,false,null]"));
		// A code that matches no entry, such as 101, gives the same text as an empty selection.
		assertEquals(unselected, SpecialtyCode.getAllHtmlData("101"));
	}

	@Test
	public void optionsAndRowsLeaveOutTheTopTwoLevels() {
		String options = SpecialtyCode.getAbilityHtmlData("1010102");
		assertTrue(options.startsWith("<option value=\"\"  selected >请选择</option><option value=\"1010100\" >机械设计</option>"));
		assertTrue(options.contains("<option value=\"1010102\"  selected >机械电子工程</option>"));
		// Splitting on <option leaves one piece before the first match, so subtracting one counts
		// the options: the empty 请选择 one plus seven codes.
		assertEquals(8, options.split("<option").length - 1);
		String[][] rows = SpecialtyCode.getAbilityData();
		StringBuffer codes = new StringBuffer();
		for (int i = 0; i < rows.length; i++) {
			codes.append(rows[i][0]).append(" ").append(rows[i][1]).append(";");
		}
		// Only the third and fourth levels appear, in tree order. Codes such as 1000000 and
		// 1010000 are left out.
		assertEquals("1010100 机械设计;1010101 机械设计制造及其自动化;1010102 机械电子工程;1010200 材料成型;1010201 铸造;"
				+ "2010100 数学;2010101 数学与应用数学;", codes.toString());
	}
}

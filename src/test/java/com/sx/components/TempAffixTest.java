/*
 * Exercises TempAffix's insert, getMaxNum, select, update and delete on the temp_affix table,
 * using one RBS value that the class setup clears first. Each row array holds rbs, date-time, a
 * four-digit number, two file names, a flag and a note, in that order. select filters on rbs,
 * date-time and flag. getMaxNum gives the next free number for an rbs and date-time.
 */
package com.sx.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;
import com.sx.db.DbCommon;
import com.sx.support.dba.dbModuleDescription;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class TempAffixTest {
	private static final String RBS = "RBS000000000001";
	private static final String DT = "2026121712000";

	@BeforeClass
	public static void start() throws Exception {
		TestWebapp.start();
		// Removes rows left by earlier runs for RBS, so the numbering below starts from 0001.
		new DbCommon(new dbModuleDescription("test", "", "", "")).execSql("delete from temp_affix where ta_rbs=?",
				new String[] { RBS });
	}

	@Test
	public void insertNumberSelectUpdateDelete() {
		TempAffix ta = new TempAffix();
		String[] first = { RBS, DT, "0001", "a.doc", "s1.doc", "0", "first" };
		assertTrue(ta.insert(first));
		assertTrue(ta.insert(new String[] { RBS, DT, "0002", "b.doc", "s2.doc", "0", "it's" }));
		// Two rows at DT give 0003. A date-time with no rows gives 0001.
		assertEquals("0003", ta.getMaxNum(RBS, DT));
		assertEquals("0001", ta.getMaxNum(RBS, "2026121799999"));

		String[][] rows = ta.select(new String[] { RBS, DT, "0" });
		assertEquals(2, rows.length);
		// The test accepts the two rows in either order and finds the first one by its number.
		assertArrayEquals(first, rows[0][2].equals("0001") ? rows[0] : rows[1]);

		// update takes rbs, date-time, number and the new flag. The note containing a quote comes
		// back unchanged.
		assertTrue(ta.update(new String[] { RBS, DT, "0002", "1" }));
		rows = ta.select(new String[] { RBS, DT, "1" });
		assertEquals(1, rows.length);
		assertEquals("it's", rows[0][6]);

		assertTrue(ta.delete(new String[] { RBS, DT, "0002" }));
		assertEquals(0, ta.select(new String[] { RBS, DT, "1" }).length);
		// After 0002 is deleted only 0001 remains, so the next number is 0002 again.
		assertEquals("0002", ta.getMaxNum(RBS, DT));
	}

	@Test
	public void badInputAndFailedStatements() throws Exception {
		TempAffix ta = new TempAffix();
		// An rbs shorter than RBS, or a date-time shorter than DT, gives null instead of a number.
		assertNull(ta.getMaxNum("RBS0001", DT));
		assertNull(ta.getMaxNum(RBS, "20261217"));
		String[] row = { RBS, "2026121700000", "0001", "a.doc", "s1.doc", "0", "" };
		assertTrue(ta.insert(row));
		// Inserting the same row a second time returns false and leaves an error line for
		// temp_affix at the end of logs/sx.log.
		assertFalse(ta.insert(row));
		List lines = Files.readAllLines(Paths.get("logs/sx.log"), StandardCharsets.UTF_8);
		assertTrue(((String) lines.get(lines.size() - 1)).contains("| temp_affix | execSql | error |"));
	}
}

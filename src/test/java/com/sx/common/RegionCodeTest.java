/*
 * Tests RegionCode's option lists, names, levels and cached tree against the shipped webapp's
 * region data, which TestWebapp loads once before the tests. As the tree's node codes show, a
 * 12-digit code splits into province, district, street and community parts: 110101001002 gives 11,
 * 0101, 001 and 002.
 */
package com.sx.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegionCodeTest {
	@BeforeClass
	public static void start() throws Exception {
		TestWebapp.start();
	}

	@Test
	public void optionsListOneLevelAndMarkTheSelection() {
		// Each list holds the siblings at one level and marks selected on the one that lies on the
		// code's path.
		assertEquals("<option value=\"110000\" selected >北京市</option><option value=\"120000\" >天津市</option>",
				RegionCode.getProvinceHtmlData("110101001002"));
		assertEquals("<option value=\"110101000000\" selected >东城区</option><option value=\"110102000000\" >西城区</option>",
				RegionCode.getSectionHtmlData("110101001002"));
		assertEquals("<option value=\"110101001000\" selected >东华门街道</option><option value=\"110101002000\" >景山街道</option>",
				RegionCode.getStreetHtmlData("110101001000"));
		assertEquals("<option value=\"110101001001\" >多福巷社区</option><option value=\"110101001002\" selected >银闸社区</option>",
				RegionCode.getHouseHtmlData("110101001002"));
		// A code that is too short, or empty, gives an empty string rather than an exception.
		assertEquals("", RegionCode.getSectionHtmlData("11010"));
		assertEquals("", RegionCode.getHouseHtmlData(""));
	}

	@Test
	public void namesAndLevels() {
		assertArrayEquals(new String[] { "北京市", "东城区", "东华门街道", "银闸社区" }, RegionCode.getRegionName("110101001002"));
		// Levels that the code leaves at zero give "" names.
		assertArrayEquals(new String[] { "天津市", "和平区", "", "" }, RegionCode.getRegionName("120101000000"));
		// A four-digit code gives null.
		assertNull(RegionCode.getRegionName("1101"));
		assertEquals("东城区", RegionCode.getSectionName("110101001002"));
		assertEquals("01", RegionCode.getRegionLevel("110000000000"));
		assertEquals("02", RegionCode.getRegionLevel("120000000000"));
		assertEquals("03", RegionCode.getRegionLevel("810000000000"));
		assertEquals("04", RegionCode.getRegionLevel("1"));
	}

	@Test
	public void cachedTreeMarksTheSelectedPathAsAFreshBuildDoes() throws Exception {
		// The tree cache is a private static field, cleared through reflection so the next call
		// builds the tree afresh.
		Field cache = RegionCode.class.getDeclaredField("ALLHTMLDATA");
		cache.setAccessible(true);
		cache.set(null, null);
		String beijing = RegionCode.getAllHtmlData("110101001002");
		assertTrue(beijing.contains("\"北京市\",\"11\",true,true,"));
		assertTrue(beijing.contains("\"东城区\",\"0101\",true,true,"));
		assertTrue(beijing.contains("\"东华门街道\",\"001\",true,true,"));
		assertTrue(beijing.contains("\"银闸社区\",\"002\",true,true,null]"));
		assertTrue(beijing.contains("\"天津市\",\"12\",false,false,"));
		// The second call is served from the cache and must match the fresh build.
		assertEquals(beijing, RegionCode.getAllHtmlData("110101001002"));

		// This result comes from the cache filled for Beijing and is compared with a fresh build,
		// so the cached tree must move the selection to the new code.
		String tianjin = RegionCode.getAllHtmlData("120101001000");
		cache.set(null, null);
		assertEquals(RegionCode.getAllHtmlData("120101001000"), tianjin);

		// 景山街道 has code 002, as 银闸社区 in the district before it has.
		String jingshan = RegionCode.getAllHtmlData("110101002000");
		cache.set(null, null);
		// A fresh build must agree with the cached one even though two nodes on different levels
		// share the code 002.
		assertEquals(RegionCode.getAllHtmlData("110101002000"), jingshan);
	}
}

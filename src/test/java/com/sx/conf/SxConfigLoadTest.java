/*
 * Loads sx_app_config.xml through TestWebapp.loadConfig and checks the values that the config
 * classes then expose. The loader reports success or failure only on the console, so loadPrinting
 * swaps System.out for a UTF-8 buffer. It restores the real stream in finally, even if loading
 * throws, and returns what was printed.
 */
package com.sx.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class SxConfigLoadTest {
	private static String loadPrinting(String root) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			TestWebapp.loadConfig(root);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void loadsEverySectionOfTheShippedConfig() throws Exception {
		String printed = loadPrinting(TestWebapp.ROOT);
		assertTrue(printed, printed.contains("读取sx_app_config.xml配置文件成功"));
		assertEquals(20, AppConfig.getPAGECOUNTBYH());
		assertEquals(10, AppConfig.getPAGECOUNTBYV());
		assertEquals("org.h2.Driver", DbaConfig.getDRIVER());
		assertFalse(LogConfig.getDEBUG());
		assertEquals("pfpmi", RbacConfig.getRBACTYPE());
		// FILE_MAXSIZE reads back as 2048 * 1024 = 2097152.
		assertEquals(2048L * 1024, UploadConfig.getFILE_MAXSIZE());
	}

	@Test
	public void anUntypedSectionIsSkippedAndATypeNamingNoClassStopsLoading() throws Exception {
		// A throwaway root holding only WEB-INF/sx_app_config.xml, with three sections: one with
		// no type, one whose type names no class, and a log section.
		File root = Files.createTempDirectory("sxroot").toFile();
		new File(root, "WEB-INF").mkdir();
		Files.write(new File(root, "WEB-INF/sx_app_config.xml").toPath(), ("<sx-config>"
				+ "<note-config/>"
				+ "<app-config type=\"com.sx.conf.NoSuchConfig\"/>"
				+ "<log-config type=\"com.sx.conf.LogConfig\"><app>other</app></log-config>"
				+ "</sx-config>").getBytes(StandardCharsets.UTF_8));
		try {
			String printed = loadPrinting(root.getPath());
			// The untyped section is passed over. The unknown class stops the load before
			// log-config is read, so LogConfig keeps sx rather than other and no success message
			// prints.
			assertTrue(printed, printed.contains("3、Class.forName is err,please check sx_app_config.xml !"));
			assertFalse(printed.contains("配置文件成功"));
			assertEquals("sx", LogConfig.getAPP());
		} finally {
			// Reloading the shipped config restores the static values that other test classes
			// read.
			TestWebapp.loadConfig(TestWebapp.ROOT);
		}
	}
}

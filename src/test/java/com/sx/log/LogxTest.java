/*
 * Writes one error through Logx and checks the last line of logs/sx.log. That line should hold the
 * time, app, a fixed JavaBean field, class, method, level and message, joined by " | ". The
 * nanoTime suffix makes the message unique, so an older line cannot match.
 */
package com.sx.log;

import static org.junit.Assert.assertTrue;

import com.sx.TestWebapp;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class LogxTest {
	@Test
	public void errorAppendsALineWithEveryValue() throws Exception {
		TestWebapp.start();
		String msg = "消息 " + System.nanoTime();
		Logx.error("LogxTest", "errorAppends", msg);
		List lines = Files.readAllLines(Paths.get("logs/sx.log"), StandardCharsets.UTF_8);
		String last = (String) lines.get(lines.size() - 1);
		assertTrue(last, last.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d \\| sx \\| JavaBean \\| LogxTest \\| errorAppends \\| error \\| "
				+ msg));
	}
}

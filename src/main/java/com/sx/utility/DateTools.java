package com.sx.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTools {
	public DateTools() {
	}

	/**
	 * The current date and time, as "2026-12-17 22:00:34".
	 */
	public String getDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}

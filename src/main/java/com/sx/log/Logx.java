/*
 * Servlet that owns one static log writer: init builds it from LogConfig, the static helpers send
 * their messages through write, and destroy closes it. Because the writer is static, the helpers
 * only reach a real writer after the container has run init. In debug mode they print to standard
 * output instead. printMsg frames the lifecycle banners.
 */
package com.sx.log;

import com.sx.conf.LogConfig;
import com.sx.support.logx.logxWriter;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Logx extends HttpServlet {
	private static final String CONTENT_TYPE = "text/html; charset=GBK";
	/**
	 * Shared by every caller of the static helpers; set once in init and closed in destroy, and
	 * stays null if its construction throws.
	 */
	private static logxWriter logx = null;

	public void init() throws ServletException {
		printMsg("日志服务已经启动开始");
		try {
			// Built from the configured writer settings and the application name; a failure here
			// is caught, so the servlet still starts and only prints the failure banner.
			logx = new logxWriter(LogConfig.getLOGXCFG(), LogConfig.getAPP());
			printMsg("日志服务已经启动成功");
		} catch (Exception e) {
			e.printStackTrace();
			printMsg("日志服务已经启动失败");
		}
	}

	public static void write(String app, String level, String module, String method, String type,
			String msg) {
		// In debug mode only msg is printed; app, level, module, method and type are dropped.
		if (LogConfig.getDEBUG()) {
			System.out.println(new StringBuffer("Logx Debug Println: ").append(msg).toString());
		} else {
			logx.write(app, level, module, method, type, msg);
		}
	}

	/**
	 * Each helper passes the configured app and the fixed level "JavaBean" and varies only the
	 * type string, e.g. error writes type "error" and info writes "information".
	 */
	public static void error(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "error", msg);
	}

	public static void warning(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "warning", msg);
	}

	public static void exception(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "exception", msg);
	}

	public static void info(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "information", msg);
	}

	public static void message(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "message", msg);
	}

	public static void fatal(String module, String method, String msg) {
		write(LogConfig.getAPP(), "JavaBean", module, method, "fatal", msg);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Sets only the content type; the response body is left empty.
		response.setContentType(CONTENT_TYPE);
	}

	public void destroy() {
		try {
			printMsg("日志服务已经关闭开始");
			logx.close();
			printMsg("日志服务已经关闭成功");
		} catch (Exception e) {
			e.printStackTrace();
			printMsg("日志服务已经关闭失败");
		}
	}
	public static void printMsg(String msg){
		// The message is padded with '=' on both sides and then cut to its first 90 characters, so
		// banners print at one width whatever the message length.
		msg = new StringBuffer("==========================")
		.append(msg).append("==========================================================================================================").toString();
		System.out.println(msg.substring(0,90));
	}
}

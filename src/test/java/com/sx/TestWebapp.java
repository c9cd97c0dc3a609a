package com.sx;

import com.sx.conf.SxConfigLoad;
import com.sx.log.Logx;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Starts the shipped webapp the way the container does: SxConfigLoad.init on its root, then Logx.
 * Tests run in target/, so the database and the log land there.
 */
public class TestWebapp {
	public static final String ROOT = new File(System.getProperty("basedir", ".."), "src/main/webapp").getAbsolutePath();
	private static boolean started = false;

	public static void loadConfig(final String root) throws Exception {
		final ServletContext context = (ServletContext) Proxy.newProxyInstance(TestWebapp.class.getClassLoader(),
				new Class[] { ServletContext.class }, (proxy, method, args) -> method.getName().equals("getRealPath") ? root : null);
		new SxConfigLoad().init((ServletConfig) Proxy.newProxyInstance(TestWebapp.class.getClassLoader(),
				new Class[] { ServletConfig.class }, (proxy, method, args) -> method.getName().equals("getServletContext") ? context : null));
	}

	public static synchronized void start() throws Exception {
		if (!started) {
			loadConfig(ROOT);
			new Logx().init();
			started = true;
		}
	}
}

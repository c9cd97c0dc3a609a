/*
 * Runs the RbacJobs cases with RbacOperation pointed at the remote backend. startService launches
 * stubs/RbacService.java in a separate JVM on the port of the configured rbacurl and waits until
 * that port accepts a connection. It then sets RBACTYPE to rbac by reflection. stopService sets
 * pfpmi back before destroying the process, so later test classes use the tables again.
 */
package com.sx.rbac;

import com.sx.TestWebapp;
import com.sx.conf.RbacConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The remote backend (any rbactype but "pfpmi") against the stand-in of stubs/, started as the
 * README starts it, on the port of the shipped rbacurl.
 */
public class RemoteRbacTest extends RbacJobs {
	private static Process service;

	/**
	 * RBACTYPE is a static field written through reflection, so null is passed as the instance.
	 */
	private static void setRbacType(String type) throws Exception {
		Field f = RbacConfig.class.getDeclaredField("RBACTYPE");
		f.setAccessible(true);
		f.set(null, type);
	}

	@BeforeClass
	public static void startService() throws Exception {
		TestWebapp.start();
		int port = new URL(RbacConfig.getRBACURL()).getPort();
		File java = new File(System.getProperty("java.home"), "bin/java");
		service = new ProcessBuilder(java.getPath(), new File(DATA.getParentFile(), "RbacService.java").getPath(),
				DATA.getPath(), String.valueOf(port)).inheritIO().start();
		// Polls every 100 ms. It gives up after 300 retries, about 30 seconds, or as soon as the
		// process has exited.
		for (int i = 0; ; i++) {
			try {
				new Socket("localhost", port).close();
				break;
			} catch (Exception e) {
				if (i == 300 || !service.isAlive()) {
					throw new IllegalStateException("RBAC service stand-in did not start on port " + port);
				}
				Thread.sleep(100);
			}
		}
		// Switched only after the service accepts connections, so no case reaches a port that is
		// not yet listening.
		setRbacType("rbac");
	}

	@AfterClass
	public static void stopService() throws Exception {
		setRbacType("pfpmi");
		service.destroy();
	}
}

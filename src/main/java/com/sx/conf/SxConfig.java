/*
 * Contract the loader calls on each listed class; returning false halts loading of the remaining
 * classes.
 */
package com.sx.conf;

public interface SxConfig {
	boolean initSxConfig();
}

/*
 * Prints the index of the first "false" in a sample string, then swaps it for "true".
 */
package com.sx.common;

public class TestRegionCode {
	public static void main(String arg[]){
		String dd="123456展览路街道78,false,false]";
		
		System.out.println(dd.indexOf("false"));
		
		System.out.println(dd.substring(0,dd.indexOf("false"))+"true"+dd.substring(dd.indexOf("false")+5));
	}
}

/*
 * sign passes the secret and epoch to Vmp.call2 and returns the result as a String.
 */
package com.bribeno.cs.util;

import com.bribeno.vmp.Vmp;

public class SignUtils {
	public static void main(String[] args) {
		Vmp.call2(18, new Object[]{args});
	}
	
	public static String sign(String secret, long epoch) {
		return (String) Vmp.call2(19, new Object[]{secret, epoch});
	}
}

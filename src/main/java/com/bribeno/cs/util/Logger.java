/*
 * Each logging method forwards its message, plus the Throwable where one is given, to Vmp.call2
 * under its own index, from 3 for d to 9 for w.
 */
package com.bribeno.cs.util;

import com.bribeno.vmp.Vmp;

/**
 * 日志类
 */
public class Logger {

	// 五个层级
	private final static int level = 5;
	// 打印标签
	private static final String TAG = "ZCS";
	
	public static void d(String msg) {
		Vmp.call2(3, new Object[]{msg});
	}
	public static void e(String msg) {
		Vmp.call2(4, new Object[]{msg});
	}
	public static void e(String msg, Throwable tr) {
		Vmp.call2(5, new Object[]{msg, tr});
	}
	public static void i(String msg) {
		Vmp.call2(6, new Object[]{msg});
	}
	public static void v(String msg) {
		Vmp.call2(7, new Object[]{msg});
	}
	public static void v(String msg, Throwable tr) {
		Vmp.call2(8, new Object[]{msg, tr});
	}
	public static void w(String msg) {
		Vmp.call2(9, new Object[]{msg});
	}
}

package org.garlebex.util;

import com.bribeno.vmp.Vmp;

public class HmacSHA1Encryption {
	// 定义加密方式
	private final static String MAC_NAME = "HmacSHA1";
	// 定义编码格式
	private final static String ENCODING = "UTF-8";

	/**
	 * 用HmacSHA1签名算法对字符串进行签名
	 */
	public static String HmacSHA1Encrypt(String baseStr, String secret)
			throws Exception {
        // The cast passes a null result through unchanged and throws ClassCastException if the
        // call returns anything other than a String.
        return (String) Vmp.call1(23, new Object[]{baseStr, secret});
	}
	
	// 实现由 Vmp 虚拟机执行
	private static StringBuilder bytesToHexString(byte[] bytes) {
        return (StringBuilder) Vmp.call1(24, new Object[]{bytes});
	}
	
	// 实现由 Vmp 虚拟机执行
	public static String hmacSHA1Encrypt(byte[] baseStr, String secret)
			throws Exception {
        // This variant accepts raw bytes, so this method does no charset conversion of the input.
        return (String) Vmp.call1(25, new Object[]{baseStr, secret});
	}
}

/*
 * HTTP helpers whose public get and post hand their arguments to Vmp.call2 and return the String
 * it gives back. The private request and request_ssl open a connection, copy headers, send a POST
 * body after connecting and read a 200 response line by line into one String. request_ssl also
 * installs an SSLContext built on SSLContainer and buffers the whole body through
 * IOUtils.streamToByte before decoding. The static fields hold the charset, method names and
 * timeouts both share.
 */
package com.bribeno.cs.util;

import com.bribeno.vmp.Vmp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class NetUtils {

	private static String NetCharSet = "UTF-8";
	private static String NET_POST = "POST";
	private static String NET_GET = "GET";
	/**
	 * Timeouts in milliseconds: 3000 to connect, 10000 between reads.
	 */
	private static int NetConnectTimeout = 3 * 1000;
	private static int NetReadTimeout = 10 * 1000;

	/**
	 * get方法
	 * @param url 地址，参数直接拼接到末尾
	 * @param headers 头域参数
	 * @return 返回字符串
	 */
	public static String get(String url, Map<String, String> headers) {
		return (String) Vmp.call2(14, new Object[]{url, headers});
	}

	/**
	 * post 方法
	 * @param url 地址
	 * @param headers 头域参数
	 * @param body 请求体
	 * @return 返回字符串
	 */
	public static String post(String url, Map<String, String> headers, String body) {
		return (String) Vmp.call2(15, new Object[]{url, headers, body});
	}

	/**
	 * http 网络请求
	 * @param url 地址
	 * @param headers 头域参数
	 * @param body 请求体
	 * @param type 请求类型，POST，GET
	 * @return 返回字符串
	 */
	private static String request(String url, Map<String, String> headers,	String body, String type) {
		StringBuffer Buffer = new StringBuffer();
		HttpURLConnection
				huc = null;
		InputStreamReader
				isr = null;
		BufferedReader
				in = null;
		OutputStreamWriter
				out = null;
		BufferedWriter
				bw = null;

		try {
			// 新建一个URL对象
			URL realurl = new URL(url);
			// 打开一个HttpURLConnection连接
			huc = (HttpURLConnection) realurl.openConnection();
			// 设置发送方式
			huc.setRequestMethod(type);
			// 设置超时
			huc.setConnectTimeout(NetConnectTimeout);
			huc.setReadTimeout(NetReadTimeout);
			// Redirects are not followed, so a 3xx reply fails the 200 check below and gives an
			// empty result.
			huc.setInstanceFollowRedirects(false);
			// 设置http头域
			for (String key : headers.keySet()) {
				// Entries whose key IOUtils.isEmpty reports empty are skipped, and values it
				// reports empty are sent as an empty string.
				if (!IOUtils.isEmpty(key)) {
					String value = headers.get(key);
					if (IOUtils.isEmpty(value)) {
						value = "";
					}
					huc.setRequestProperty(key, value);
				}
			}
			// 设置是否向HttpUrlConnection输出
			if (NET_POST.equals(type)) {
				// doOutput has to be set before connect, otherwise getOutputStream below throws
				// for a POST.
				huc.setDoOutput(true);
			}
			// 设置是否从httpUrlConnection读入，此处是可以不写的
			huc.setDoInput(true);
			// 建立连接
			huc.connect();

			if (NET_POST.equals(type)) {
				out = new OutputStreamWriter(huc.getOutputStream(), NetCharSet);
				bw = new BufferedWriter(out);
				bw.write(body);
				bw.flush();
			}

			// Only status 200 is read; any other status returns an empty string without reading
			// the error body.
			if (huc.getResponseCode() == 200) {
				//得到输入流
				isr = new InputStreamReader(huc.getInputStream(), NetCharSet);
				in = new BufferedReader(isr);
				String inputLine = null;
				//循环读取流
				while ((inputLine = in.readLine()) != null) {
					Buffer.append(inputLine);
					// Every line, the last included, gets the system line separator appended, so a
					// body "a\nb" comes back as "a", separator, "b", separator.
					Buffer.append(System.getProperty("line.separator"));
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != bw) {
					bw.close();
				}
				if (null != out) {
					out.close();
				}
				if (null != in) {
					in.close();
				}
				if (null != isr) {
					isr.close();
				}
				if (null != huc) {
					//关闭连接
					huc.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// If an exception occurs partway through reading, the lines gathered so far are still
		// returned.
		return Buffer.toString();
	}

	/**
	 * https网络请求
	 * @param url 地址
	 * @param headers 头域参数
	 * @param body 请求体
	 * @param type 请求类型，POST，GET
	 * @return 返回字符串
	 */
	private static String request_ssl(String url, Map<String, String> headers,
			String body, String type) {
		String result = "";
		StringBuffer Buffer = new StringBuffer();
		HttpsURLConnection
				huc = null;
		InputStreamReader
				isr = null;
		BufferedReader
				in = null;
		OutputStreamWriter
				out = null;
		BufferedWriter
				bw = null;
		byte[] bdata = null;
		ByteArrayInputStream bais = null;

		try {
			// 新建一个URL对象
			URL realurl = new URL(url);
			// 打开一个HttpURLConnection连接
			huc = (HttpsURLConnection) realurl.openConnection();
			// 设置发送方式
			huc.setRequestMethod(type);
			// 设置超时
			huc.setConnectTimeout(NetConnectTimeout);
			huc.setReadTimeout(NetReadTimeout);
			huc.setInstanceFollowRedirects(false);

			// The socket factory comes from a context whose only TrustManager is SSLContainer, so
			// server certificate checks go through its checkServerTrusted.
			SSLContext sslContext = SSLContext.getInstance("SSL");
			sslContext.init(null,
					new TrustManager[] { new SSLContainer() },
					new SecureRandom());
			huc.setSSLSocketFactory(sslContext.getSocketFactory());

			// 设置http头域
			for (String key : headers.keySet()) {
				if (!IOUtils.isEmpty(key)) {
					String value = headers.get(key);
					if (IOUtils.isEmpty(value)) {
						value = "";
					}
					huc.setRequestProperty(key, value);
				}
			}
			// 设置是否向HttpUrlConnection输出
			if (NET_POST.equals(type)) {
				huc.setDoOutput(true);
			}
			// 设置是否从httpUrlConnection读入，此处是可以不写的
			huc.setDoInput(true);
			// 建立连接
			huc.connect();

			if (NET_POST.equals(type)) {
				out = new OutputStreamWriter(huc.getOutputStream(), NetCharSet);
				bw = new BufferedWriter(out);
				bw.write(body);
				bw.flush();
			}

			if (huc.getResponseCode() == 200) {
				// 得到输入流
				bdata = IOUtils.streamToByte(huc.getInputStream(), huc.getContentLength());
				if ( null == bdata) {
					// Returning here still runs the finally block, which closes streams and
					// disconnects.
					return result;
				}
				bais = new ByteArrayInputStream(bdata);
				isr = new InputStreamReader(bais, NetCharSet);
				in = new BufferedReader(isr);
				String inputLine = null;
				// 循环读取流
				while ((inputLine = in.readLine()) != null) {
					Buffer.append(inputLine);
					Buffer.append(System.getProperty("line.separator"));
				}
				// result is set only after the whole body is decoded, so unlike request, a failure
				// partway returns an empty string.
				result = Buffer.toString();

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != bw) {
					bw.close();
				}
				if (null != out) {
					out.close();
				}
				if (null != in) {
					in.close();
				}
				if (null != isr) {
					isr.close();
				}
				if (null != huc) {
					// 关闭连接
					huc.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}

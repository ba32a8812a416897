/*
 * HTTP helpers that send a GET or POST with caller-supplied headers and return the response body
 * as text. The two private workers share one flow: open the connection with fixed timeouts and
 * redirects off, copy headers, write the body for POST, then read the body only on status 200 and
 * end each line with the platform separator. request_ssl differs by installing an SSLContext built
 * around SSLContainer and by buffering the body through IOUtils.streamToByte first. The public get
 * and post forward to Vmp.call2.
 */
package com.bribeno.rc.util;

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
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 描述：网络工具类
 */
public class NetUtils {

	/**
	 * Timeouts are in milliseconds (3 s connect, 10 s read) and apply to every connection;
	 * NetCharSet encodes POST bodies and decodes responses.
	 */
	private static int NetConnectTimeout = 3000;
	private static int NetReadTimeout = 10000;
	private static String NetCharSet = "UTF-8";
	private static String NET_GET = "GET";
	private static String NET_POST = "POST";

	/**
	 * Returns the body text on status 200 and an empty string on any other status. On an exception
	 * it returns whatever lines were appended before the failure. Every line gets a separator, so
	 * the body "a\nb" becomes "a" + sep + "b" + sep, with a trailing separator.
	 */
	private static String request_ssl(String url, Map<String, String> headersMap, String data, String type) {

		StringBuffer sb = new StringBuffer();
		HttpsURLConnection conn = null;
		OutputStreamWriter out = null;
		BufferedWriter bw = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			// The cast throws ClassCastException for a non-https URL, and the catch turns that
			// into an empty result.
			conn = (HttpsURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(type);// POST,GET..
			conn.setConnectTimeout(NetConnectTimeout);
			conn.setReadTimeout(NetReadTimeout);
			// Redirects are not followed, so a 3xx status falls through to the non-200 path.
			conn.setInstanceFollowRedirects(false);

			SSLContext sslContext = SSLContext.getInstance( "SSL" );
			// The SSLContext is built per call and reaches only this connection through
			// setSSLSocketFactory, not the process-wide default.
			sslContext.init( null,  new TrustManager[]{new SSLContainer()}, new SecureRandom());
			SSLSocketFactory ssf = sslContext.getSocketFactory();
			conn.setSSLSocketFactory(ssf);

			// A null headersMap throws NullPointerException here, which is caught below. Keys that
			// IOUtils.isEmpty reports as empty are skipped.
			Set<String> keys = headersMap.keySet();
			for (String key : keys) {
				if (!IOUtils.isEmpty(key)) {
					String value = headersMap.get(key);
					if (IOUtils.isEmpty(value)) {
						value = "";
					}
					conn.setRequestProperty(key, value);
				}
			}

			// setDoOutput has to precede connect. The body is written after connect but before
			// getResponseCode sends the request, and a null data on POST throws in bw.write.
			if (NET_POST.equals(type)) {
				conn.setDoOutput(true);
			}
			conn.setDoInput(true);
			conn.connect();

			if (NET_POST.equals(type)) {
				out = new OutputStreamWriter(conn.getOutputStream(), NetCharSet);
				bw = new BufferedWriter(out);
				bw.write(data);
				bw.flush();
			}

			int responseCode = conn.getResponseCode();
			if (responseCode == 200) {
				// getContentLength is -1 when the length is unknown, which streamToByte maps to a
				// 1024-byte buffer. It is 0 for an empty body, which makes streamToByte return
				// null and this method return an empty string.
				byte[] streamToByte = IOUtils.streamToByte(conn.getInputStream(), conn.getContentLength());
				if (streamToByte == null) {
					return sb.toString();
				}
				isr = new InputStreamReader(new ByteArrayInputStream(streamToByte), NetCharSet);
				br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line).append(System.getProperty("line.separator"));
				}
				return sb.toString();
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// All closes share one try block, so an exception from one close skips the closes and
			// the disconnect after it.
			try {
				if (bw != null) {
					bw.close();
					bw = null;
				}
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (isr != null) {
					isr.close();
					isr = null;
				}
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Same flow as request_ssl but over a plain HttpURLConnection with the default TLS handling
	 * for https URLs. The response stream is read line by line directly instead of first being
	 * buffered into a byte array.
	 */
	private static String request(String url, Map<String, String> headersMap, String data, String type) {
		StringBuffer sb = new StringBuffer();
		HttpURLConnection conn = null;
		OutputStreamWriter out = null;
		BufferedWriter bw = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(type);// POST,GET..
			conn.setConnectTimeout(NetConnectTimeout);
			conn.setReadTimeout(NetReadTimeout);
			conn.setInstanceFollowRedirects(false);

			Set<String> keys = headersMap.keySet();
			for (String key : keys) {
				if (!IOUtils.isEmpty(key)) {
					String value = headersMap.get(key);
					if (IOUtils.isEmpty(value)) {
						value = "";
					}
					conn.setRequestProperty(key, value);
				}
			}

			if (NET_POST.equals(type)) {
				conn.setDoOutput(true);
			}
			conn.setDoInput(true);
			conn.connect();

			if (NET_POST.equals(type)) {
				out = new OutputStreamWriter(conn.getOutputStream(), NetCharSet);
				bw = new BufferedWriter(out);
				bw.write(data);
				bw.flush();
			}

			int responseCode = conn.getResponseCode();
			// A non-200 status returns an empty string, and the error stream is never read.
			if (responseCode == 200) {
				isr = new InputStreamReader(conn.getInputStream(), NetCharSet);
				br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line).append(System.getProperty("line.separator"));
				}
				return sb.toString();
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.close();
					bw = null;
				}
				if (out != null) {
					out.close();
					out = null;
				}
				if (br != null) {
					br.close();
					br = null;
				}
				if (isr != null) {
					isr.close();
					isr = null;
				}
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 描述： get请求地址
	 * 
	 * @param url
	 *            地址
	 * @param headersMap
	 *            请求头
	 * @return 响应内容
	 */
	public static String get(String url, Map<String, String> headersMap) {
		// Casts the result of Vmp.call2 to String.
		return (String) Vmp.call2(119,new Object[]{url,headersMap});
	}

	/**
	 * 描述： post请求地址
	 * 
	 * @param url
	 *            地址
	 * @param headersMap
	 *            请求头
	 * @param data
	 *            请求内容
	 * @return 响应内容
	 */
	public static String post(String url, Map<String, String> headersMap, String data) {
		// Casts the result of Vmp.call2 to String.
		return (String)Vmp.call2(120,new Object[]{url,headersMap,data});
	}

}

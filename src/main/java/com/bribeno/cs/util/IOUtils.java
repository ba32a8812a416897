/*
 * Static file and stream helpers. appendFile and streamToByte do their work here, while
 * assetToFile, isEmpty, __GetInputStreamFromURL and urlToFile pass their arguments to Vmp.call2
 * and return its result where one is declared. NetUtils uses isEmpty to filter request headers and
 * streamToByte to buffer HTTPS response bodies.
 */
package com.bribeno.cs.util;

import android.content.Context;

import com.bribeno.vmp.Vmp;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class IOUtils {

	/**
	 * 添加内容到文件
	 * @param fileSrc 文件地址	
	 * @param content 内容
	 * @return whether the content was written
	 */
	public static boolean appendFile(String fileSrc, String content)
	{
		BufferedWriter writer = null;
		// Set only once write returns; a failing close resets it to false, because buffered text
		// reaches the file only when close flushes it.
		boolean written = false;
        try {
            File file = new File(fileSrc);
            System.out.println(fileSrc);
            if (!file.exists()) {
                file.createNewFile();
            }
            
            // Append mode keeps earlier content, and the writer encodes with the platform default
            // charset.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            writer.write(content);
            written = true;
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                written = false;
                e.printStackTrace();
            }
        }
        return written;
	}
	
	/**
	 * 读取Assets下的文件并写到另外一个地方
	 * @param context
	 * @param assetsName	文件名
	 * @param outFile		输出文件
	 */
	public static void assetToFile(Context context, String assetsName, File outFile) {
        Vmp.call2(22, new Object[]{context, assetsName, outFile});
    }
	
	public static boolean isEmpty(String str) {
		return (Boolean) Vmp.call2(23, new Object[]{str});
	}
	
	/**
	 * 将输入流转换为byte[]
	 */
	public static byte[] streamToByte(InputStream in, int count)
	{
		byte[] ret = null;
		ByteArrayOutputStream baos = null;
		
		// A count of 0 returns null without reading, so a body declared empty gives null rather
		// than an empty array.
		if ( 0 == count) {
			return ret;
		}
		
		try {
			baos = new ByteArrayOutputStream();
	        // unknown length (-1) falls back to a fixed buffer size
	        byte[] buffer = new byte[count > 0 ? count : 1024];
	        int readt = 0;
	        
	        // Reads until end of stream, so count only sizes the buffer: count 4000 with a
	        // 10000-byte stream takes at least three reads and returns all 10000 bytes.
	        while ((readt = in.read(buffer)) != -1) { 
	        	baos.write(buffer, 0, readt);
	        	baos.flush();
	        }
	        
	        // Reached only when reading finished; on IOException ret stays null, and the caller's
	        // stream is left open.
	        ret = baos.toByteArray();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    } finally {
	    	if (null != baos) {
	    		try {
					baos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
		
		return ret;
	}
	
	private static InputStream __GetInputStreamFromURL(String strURL)
	{
		return (InputStream) Vmp.call2(20, new Object[]{strURL});
	}
	
	/**
	 * 下载文件并保存
	 * 
	 * @param strURL
	 * @param file
	 */
	public static void urlToFile(String strURL, File file)
	{
		Vmp.call2(25, new Object[]{strURL, file});
	}
}

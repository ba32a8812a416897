/*
 * Byte and file helpers: streamToByte drains an InputStream into memory, appendFile appends text
 * to a file, and the remaining helpers forward to Vmp.call2. NetUtils uses streamToByte to buffer
 * HTTPS response bodies and isEmpty to filter request headers.
 */
package com.bribeno.rc.util;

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
     * Returns the whole stream as a byte array, or null when byteLen is 0 or a read throws; the
     * caller's stream is left open. byteLen only sizes the buffer and does not cap the total: with
     * byteLen 16 and 40 bytes available, reads of up to 16 bytes repeat until -1 and all 40 bytes
     * come back.
     */
    public static byte[] streamToByte(InputStream inputStream, int byteLen) {
        if (byteLen != 0) {
            ByteArrayOutputStream bais = null;
            try {
                bais = new ByteArrayOutputStream();
                // unknown length (-1) falls back to a fixed buffer size
                byte[] buffer = new byte[byteLen > 0 ? byteLen : 1024];
                int read = -1;
                while ((read = inputStream.read(buffer)) != -1) {
                    bais.write(buffer, 0, read);
                    bais.flush();
                }
                byte[] bytes = bais.toByteArray();
                return bytes;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bais != null) {
                    try {
                        bais.close();
                        bais = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return null;
    }

    /**
     * Appends conent to the file in the platform default charset, creating the file first if it is
     * absent. Returns true only when both the write and the close succeed, because close flushes
     * the BufferedWriter and a failed close resets written to false.
     */
    public static boolean appendFile(String file, String conent) {
        BufferedWriter out = null;
        boolean written = false;
        try {
            File f = new File(file);
            System.out.println(file);
            if (!f.exists()) {
                f.createNewFile();
            }
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(f, true)));
            out.write(conent);
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        return written;
    }


    /**
     * Casts the result of Vmp.call2 to InputStream, so any other result type throws
     * ClassCastException.
     */
    private static InputStream __GetInputStreamFromURL(String urlStr) {
        return (InputStream) Vmp.call2(123,new Object[]{urlStr});
    }

    /**
     * 从assets 目录下拷贝文件
     */
    public static void assetToFile(Context context, String assetsFilePath, File targetFile) {
        Vmp.call2(125,new Object[]{context,assetsFilePath,targetFile});
    }

    /**
     * The result is cast to boolean, so a null result from Vmp.call2 would throw
     * NullPointerException on unboxing. NetUtils uses it to skip header keys it reports empty and
     * to send such values as empty strings.
     */
    public static boolean isEmpty(String str) {
        return (boolean)Vmp.call2(126,new Object[]{str});
    }

    /**
     * 通过url下载文件到指定文件
     *
     * @param url        文件地址
     * @param targetFile 保存的文件
     */
    public static void urlToFile(String url, File targetFile) {
        Vmp.call2(128,new Object[]{url,targetFile});
    }

}

/*
 * Wraps HttpURLConnection for form POSTs, GET text and image downloads, and multipart image
 * uploads, and reads response bodies with or without gzip. postForm, getText and getBitmap go
 * through openConnection, which applies the shared timeouts and headers; the caller then writes a
 * body or asks for the response code, which opens the connection. Because gzip is requested
 * explicitly, readText and readResponseBytes check Content-Encoding and go through readGzipBytes
 * or readBytes. postMultipart builds its own connection and body, shrinking each bitmap with
 * compressBitmap and a JPEG quality loop before writing it.
 */
package com.veldezo.zendanix.sdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.veldezo.zendanix.sdk.game.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 实现http基本功能的工具类。
 *
 */
public class HttpUtil {
    
    /**
     * Tag under which postForm logs the request body.
     */
    public static final String LOG_TAG = "HTTP";

    /**
     * Connect and read timeouts in milliseconds (10 s) applied by openConnection.
     */
    private static final int CONNECT_TIMEOUT = 10000;

    private static final int READ_TIMEOUT = 10000;


    
    /**
     * 以POST提交表单方式发送http请求，并返回响应内容.
     * @param url 请求地址
     * @param params 表单参数
     * @param encoding 参数编码
     * @return String
     * @throws IOException Io异常
     */
    public String postForm(String url, Map<String,String> params, String encoding) throws IOException {

        // Builds key=value pairs joined by '&'; only values are URL-encoded, keys are written as
        // given. For {a="1 2", b="x"} the body is a=1+2&b=x, in the map's iteration order.
        StringBuilder builder = new StringBuilder();

        if(params != null && !params.isEmpty()){
            for(Map.Entry<String,String> entry : params.entrySet()){
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(URLEncoder.encode(entry.getValue(),encoding));
                builder.append("&");
            }

            // Removes the '&' left after the last pair; null or empty params skip this and send an
            // empty body with Content-Length 0.
            builder.deleteCharAt(builder.length() - 1);
        }
        Log.i(LOG_TAG,builder.toString());
        byte[] postData = builder.toString().getBytes();

        HttpURLConnection connection = openConnection(url, "POST");
        connection.setDoOutput(true);
        // Headers must be set before getOutputStream, which starts the request.
        connection.setRequestProperty( "Content-Length",  String.valueOf(postData.length));
        connection.getOutputStream().write(postData);

        if(connection.getResponseCode() == HttpURLConnection.HTTP_OK){
            return readText(connection);
        }
        return null;
    }

    /**
     * 以POST提交表单方式发送http请求，并返回响应内容 .
     * @param url 请求地址
     * @return String
     * @throws IOException Io异常
     */
    public String postForm(String url) throws IOException {
        return postForm(url, null,"UTF-8");
    }

    /**
     * 以POST提交表单方式发送http请求，并返回响应内容 .
     * @param url 请求地址
     * @param params 表单参数
     * @return String
     * @throws IOException Io异常
     */
    public String postForm(String url, Map<String,String> params) throws IOException {
        return postForm(url, params,"UTF-8");
    }

    /**
     * 以GET方式发送http请求，直接获得文本内容.
     * 
     * @param url 请求地址
     * @return 文本内容
     * @throws Exception 异常
     */
    public static String getText(String url) throws Exception {
        HttpURLConnection connection = openConnection(url, "GET");

        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            return readText(connection);
        } else if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            String location = connection.getHeaderField("Location");
            return getText(location);
        }
        return null;
    }

    /**
     * 获取远程图片.
     * @param url 请求地址
     * @return Bitmap
     * @throws Exception 异常
     */
    public static Bitmap getBitmap(String url) throws Exception {
        HttpURLConnection connection = openConnection(url, "GET");

        // A non-200 response yields null, and decodeStream also returns null for data it cannot
        // decode.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        }

        return null;
    }

    
    /**
     * 创建http连接.
     * @param url 请求地址
     * @param method 请求方式
     * @return HttpURLConnection
     * @throws IOException IO异常
     */
    private static HttpURLConnection openConnection(String url, String method)
            throws IOException {
        // The connection is only configured here; it opens when the caller writes a body or asks
        // for the response code.
        URL urlObj = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) urlObj
                .openConnection();

        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod(method);
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
        // Setting Accept-Encoding explicitly turns off transparent decompression, so readers check
        // Content-Encoding themselves.
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        connection.setRequestProperty("Accept-Language", "zh-CN");
        connection.setRequestProperty("User-Agent", "Android ZendanixSDK");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return connection;
    }

    /**
     * 获得连接的输入流中的内容.
     * 
     * @param connection 连接
     * @return 返回文本内容.
     * @throws IOException 异常
     */
    public static String readText(HttpURLConnection connection)
            throws IOException {
        InputStream inputStream = connection.getInputStream();
        byte[] bytes;
        // Gzip decoding is chosen only when Content-Encoding is exactly "gzip"; deflate or any
        // other value is read as raw bytes.
        if ("gzip".equals(connection.getContentEncoding())) {
            bytes = readGzipBytes(inputStream);
        } else {
            bytes = readBytes(inputStream);
        }

        if (bytes != null) {
            // Bytes become text with the platform default charset.
            return new String(bytes);
        }
        return null;
    }

    /**
     * 从输入流中读取byte数组数据.
     * 
     * @param inputStream 输入流
     * @return bytes[]
     * @throws IOException IO异常
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int count = -1;
        // Copies 1 KB at a time until read returns -1; an empty stream gives a zero-length array.
        // The input stream is closed here, so callers must not reuse it.
        while ((count = inputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        byte[] result = byteArrayOutputStream.toByteArray();
        inputStream.close();
        byteArrayOutputStream.close();
        return result;
    }

    /**
     * 从压缩的gzip数据流中获得byte数组数据，首先解析gzip格式，然后返回byte数组.
     * 
     * @param inputStream 输入流
     * @return bytes[]
     * @throws IOException IO异常
     */
    public static byte[] readGzipBytes(InputStream inputStream)
            throws IOException {
        // The constructor reads the gzip header at once, so non-gzip input fails here with an
        // IOException.
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int count = -1;
        while ((count = gzipInputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        byte[] result = byteArrayOutputStream.toByteArray();

        inputStream.close();
        gzipInputStream.close();
        byteArrayOutputStream.close();

        return result;
    }

    /**
     * 提交多文件表单.
     * @param action 请求地址
     * @param params 表单参数
     * @param fileMap 文件集合
     * @return String
     * @throws IOException IO异常
     */
    public static String postMultipart(String action,
            Map<String, String> params, Map<String, Bitmap> fileMap)
            throws IOException {
        // Builds its own connection instead of using openConnection, so the 10-second timeouts
        // there do not apply here.
        URL url = new URL(action); // 连接url
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false); // 不缓存
        connection.setRequestMethod("POST");

        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent", "Android");
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        // This boundary must match the "--" + boundary line that opens each part and the "--" +
        // boundary + "--" line that closes the body.
        connection.setRequestProperty("Content-Type", "multipart/form-data; "
                        + "boundary=" + "----WebKitFormBoundaryDwvXSRMl0TBsL6kW");

        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

        String stringBoundary = "--" + "----WebKitFormBoundaryDwvXSRMl0TBsL6kW" + "--\r\n";
        byte[] endData = stringBoundary.getBytes();

        // File parts are written before text fields; each part is an opening boundary line,
        // headers, a blank line, the content and a CRLF.
        if (fileMap != null && !fileMap.isEmpty()) {
            for (Map.Entry<String, Bitmap> entry : fileMap.entrySet()) {
                String fileName = entry.getKey();// 获取字段名称
                /** 压缩图片 */
                Bitmap bitmap = compressBitmap(entry.getValue());
                // The map key is the form field name; the file name is the current time in
                // milliseconds plus .jpg, so parts written in the same millisecond share a name.
                String contentDisposition = "Content-Disposition: form-data;"
                        + "name=\"" + fileName + "\"" + ";" + "filename=\""
                        + System.currentTimeMillis() + ".jpg" + "\"" + "\r\n";
                outputStream.write(("--" + "----WebKitFormBoundaryDwvXSRMl0TBsL6kW" + "\r\n").getBytes());
                outputStream.write(contentDisposition.getBytes());
                outputStream.write(("Content-Type: image/jpg" + "\r\n\r\n").getBytes());

                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                // Re-encodes at quality 90, 80, down to 0 while the JPEG exceeds 1024 KB by
                // integer division: 1,049,600 bytes gives 1025 and takes a step, 1,048,576 gives
                // 1024 and stops. At most ten re-encodes follow the first.
                for (int quality = 90; output.size() / 1024 > 1024 && quality >= 0; quality -= 10) {
                    output.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
                }
                // This recycles the newly decoded copy returned by compressBitmap, so the caller's
                // bitmaps in fileMap stay usable.
                bitmap.recycle();
                outputStream.write(output.toByteArray());
                outputStream.write("\r\n".getBytes());
                output.close();
            }
        }
        if (params != null && !params.isEmpty()) {
            // Each text field becomes a part with only a Content-Disposition header; values are
            // written in the platform default charset and not escaped.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String name = entry.getKey();
                String contentDisposition = ("Content-Disposition: form-data; "
                        + "name=\"" + name + "\"");
                outputStream.write(("--" + "----WebKitFormBoundaryDwvXSRMl0TBsL6kW" + "\r\n").getBytes());
                outputStream.write(contentDisposition.getBytes());
                outputStream.write("\r\n\r\n".getBytes());
                outputStream.write((entry.getValue() + "\r\n").getBytes());
            }
        }
        // 写上结尾标识
        outputStream.write(endData);
        outputStream.flush();
        outputStream.close();

        // A 200 response is read through readResponseText, which returns null instead of throwing;
        // other statuses also give null.
        if (connection.getResponseCode() == 200) {
            return readResponseText(connection);
        }
        return null;
    }

    /***
     * 压缩图片
     * @param bitmap Bitmap
     * @return 返回压缩后的图片 Bitmap
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Encodes at full quality first to measure the size; the loop then lowers quality by 10
        // while the result exceeds 1024 KB, the same rule postMultipart applies.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

        DebugLog.log("compressImage baos.toByteArray().length = " + byteArrayOutputStream.toByteArray().length);

        int quality = 90;
        while (byteArrayOutputStream.toByteArray().length / 1024 > 1024 && quality >= 0) {
            DebugLog.log("compressImage image = " + bitmap);
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality -= 10;
        }

        // The final JPEG bytes are decoded into a new Bitmap, so the result carries the lossy
        // encoding but is a full pixel bitmap again.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                byteArrayOutputStream.toByteArray());
        return BitmapFactory.decodeStream(byteArrayInputStream, null, null);
    }

    private static String readResponseText(HttpURLConnection connection) {
        byte[] bytes = readResponseBytes(connection);
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }

    /**
     * Same gzip-or-raw choice as readText, but any Throwable is printed and turned into a null
     * result.
     */
    private static byte[] readResponseBytes(HttpURLConnection connection) {
        try {
            InputStream inputStream = connection.getInputStream();

            if ("gzip".equals(connection.getContentEncoding())) {
                return readGzipBytes(inputStream);
            }
            return readBytes(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

package com.veldezo.zendanix.sdk.http;

/**
 * 解析服务器返回的结果。
 *
 * @param <T>
 *            解析后结果的类型.
 */
public interface ResponseParser<T> {
    
    /**
     * 解析结果.
     * 
     * @param response 
     *            待解析的内容.
     * @return T
     */
	T parse(String response);
}

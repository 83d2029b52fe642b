/*
 * Turns a raw server response string into a typed result object.
 */
package mobi.zendanix.integrate.task;

public interface ResponseParser<T> {
	
	/**
	 * 把服务器返回的内容解析成java对象
	 * @param jsonString 服务器返回的内容
	 * @return <T> 返回解析出来的java对象
	 */
	public T parse(String jsonString);
}

package mobi.zendanix.integrate.task;

/**
 * 任务完成回调接口
 *
 */
public interface ResultCallback<T> {

	/**
	 * 任务成功后的回调
	 * @param result <T>
	 */
	public void onSuccess(T result);
	
	/**
	 * 任务失败的回调
	 * @param errorCode 错误码
	 * @param errorMessage 错误信息
	 */
	public void onFailure(int errorCode,String errorMessage);
}

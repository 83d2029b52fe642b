/*
 * Runs one HTTP request off the main thread and hands the result to a ResultCallback. The first
 * execute argument is the URL and an optional second one the body. fetch sends GET or POST and
 * converts the reply with the ResponseParser, or casts the raw string when there is none. Failures
 * set errorCode and errorMessage, which onPostExecute reads after closing the optional
 * LoadingDialog.
 */
package mobi.zendanix.integrate.task;

import android.content.Context;
import android.os.AsyncTask;

import mobi.zendanix.integrate.ui.dialog.LoadingDialog;
import mobi.zendanix.integrate.util.DebugLogger;
import mobi.zendanix.integrate.util.StringUtils;

/**
 * 请求的任务， 一个任务对应一个URL地址
 *
 */
public class RequestTask<T> extends AsyncTask<String, Integer, T> {
	
	public static final int TYPE_GET = 1;
	
	public static final int TYPE_POST = 2;
	
	private ResultCallback<T> callback;
	
	private LoadingDialog loadingDialog;
	
	private Context context;
	
	private int requestType;
	
	private ResponseParser<T> parser;
	
	private int errorCode;
	
	private String errorMessage;
	
	public RequestTask(Context context,	ResultCallback<T> callback){
		this(context, TYPE_POST, callback);
	}
	
	public RequestTask(Context context, int type,
			ResultCallback<T> callback){
		this(context, type, null, null, callback);
	}
	
	public RequestTask(Context context,	ResponseParser<T> parser,
			ResultCallback<T> callback){
		this(context, TYPE_POST, null, parser, callback);
	}
	
	public RequestTask(Context context,	LoadingDialog loadingDialog, ResponseParser<T> parser,
			ResultCallback<T> callback){
		this(context, TYPE_POST, loadingDialog, parser, callback);
	}
	
	public RequestTask(Context context, int type, ResponseParser<T> parser,
			ResultCallback<T> callback){
		this(context, type, null, parser, callback);
	}
	
	/**
	 * All other constructors delegate here. loadingDialog and parser may be null, but callback
	 * must not be, as onPostExecute calls it unchecked.
	 */
	public RequestTask(Context context,int type, LoadingDialog loadingDialog, ResponseParser<T> parser,
			ResultCallback<T> callback){
		this.context = context;
		this.requestType = type;
		this.loadingDialog = loadingDialog;
		this.parser = parser;
		this.callback = callback;
	}
	
	/**
	 * 在执行网络请求之前被调用，一般在这里做一些初始化工作。
	 */
	@Override
	protected void onPreExecute() {
		if(loadingDialog != null){
			loadingDialog.show();
		}
	}

	/**
	 * JavaSE 代码会被执行的方法。
	 * 这个方法会被放在线程池中执行
	 */
	@Override
	protected T doInBackground(String... params) {
		return fetch(params);
	}
	
	protected T fetch(String... params){
		if(params.length == 0){
			errorCode = -1;
			errorMessage = "参数错误！";
			return null;
		}
		
		try{
			String url = params[0];
			String post = "";
			// A body is taken only when exactly two params are given; with three or more it stays
			// empty.
			if(params.length == 2) {
				post = params[1];
			}
			DebugLogger.print("url = " +url +"\npost = " + post);
			
			String content = "";
			// A type other than TYPE_GET or TYPE_POST leaves content empty, so the result is null.
			if(requestType == TYPE_GET){
				content = HttpClient.get(url);
			}else if (requestType == TYPE_POST){
				content = HttpClient.post(url, post);
			}
			
			DebugLogger.print("content:" + content);
			
			// An empty reply returns null without setting an error, so onFailure gets the fields'
			// current values, initially 0 and null.
			if (!StringUtils.isEmpty(content)){
				if(parser != null){
					return parser.parse(content);
				}else {
					return (T)content;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			errorCode = -1;
			errorMessage = "网络错误，网络不给力";
			return null;
		}
		return null;
	}
	
	/**
	 * 在JavaSE 代码执行完毕之后被调用。 
	 * 返回的就是<T>
	 */
	@Override
	protected void onPostExecute(T content) {
		if(loadingDialog != null){
			loadingDialog.close();
		}
		
		// A null returned by the parser also counts as failure.
		if(content != null){
			callback.onSuccess(content);
		}else {
			callback.onFailure(errorCode, errorMessage);
			DebugLogger.print("errorCode:" + errorCode + "," +"errorMessage:" + errorMessage);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		DebugLogger.print("onCancelled");
		if(loadingDialog != null){
			loadingDialog.close();
		}
	}
	
}

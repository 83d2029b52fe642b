/*
 * Drives account login and registration for the SDK. autoLogin decides whether to sign in silently
 * with the first stored account or to open LoginActivity. login and register post form parameters
 * through HttpPostTask, parse the reply with UserInfoParser, and route it through LoginCallback or
 * RegisterCallback to GameSdkManager and a listener. AutoLoginListener shows a welcome toast on
 * success, records the login time and preference flags, and then forwards the user to the game's
 * GameUserListener. The singleton, appContext, loginListener and autoLoginMode are static and
 * shared, so autoLogin must run before a success is reported to the game.
 */
package com.veldezo.zendanix.sdk.game.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.http.HttpPostTask;
import com.veldezo.zendanix.sdk.http.ResponseCallback;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdkManager;
import com.veldezo.zendanix.sdk.game.GameUserListener;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.callback.LoginResultListener;
import com.veldezo.zendanix.sdk.game.login.callback.LoginSuccessCallback;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterResultListener;
import com.veldezo.zendanix.sdk.game.response.parser.UserInfoParser;
import com.veldezo.zendanix.sdk.game.result.UserInfo;
import com.veldezo.zendanix.sdk.helper.AccountStore;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.helper.PreferenceHelper;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

/**
 *	登录管理
 */
public class LoginManager {

	/**
	 * appContext is first set from the context given to the first getInstance call, and each
	 * autoLogin call overwrites it.
	 */
	private static LoginManager instance;
	private static Context appContext;

	/**
	 * Shared by all AutoLoginListener instances. Each constructor overwrites it, so onLoginError
	 * follows the mode of the most recently created listener, not necessarily its own.
	 */
	private static int autoLoginMode = -1;
	public static final int MODE_AUTO = 0;
	public static final int MODE_MANUAL = 1;

	//记录登录时间
	private String lastLoginTime;

	private LoginManager(Context context) {
		appContext = context;
	}
	
	/**
	 * Creation is checked twice, with the second check under the class lock. Later calls return
	 * the first instance and ignore their context argument.
	 */
	public static LoginManager getInstance(Context context) {
		if(instance == null) {
			synchronized(LoginManager.class) {
				if(instance == null) {
					instance = new LoginManager(context);
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Set by autoLogin and read by notifyLogout and notifyLoginSuccess; it stays null until
	 * autoLogin has been called with a listener.
	 */
	public static GameUserListener loginListener;
	
	public void autoLogin(final Context context, GameUserListener listener) {
		appContext = context;

		// A null listener is rejected with a toast before any state changes, so loginListener
		// keeps its previous value.
		if (listener == null) {
			showToast(context, "GameSDKLoginListener can not be null!");
			return;
		}

		loginListener = listener;

		//暂存的登录时间，判断时间间隔
		lastLoginTime = GameSdkManager.getInstance(context).getCurrentTime();

		// The first stored account supplies the credentials for a silent login; with no stored
		// account both stay "" and the login screen opens.
		Map<String, String> firstUserInfo = AccountStore.getFirstUserInfo(context);
		String loginAccount = "";
		String password = "";
		loginAccount = firstUserInfo != null ? firstUserInfo.get("name") : "";
		password = firstUserInfo != null ? firstUserInfo.get("password") : "";

		// Both flags must read "false" for a silent login, and their defaults lead to the login
		// screen.
		String crash_if_first = PreferenceHelper.getInstance(context).getString("crash_if_first", "true");

		String logout_autologin = PreferenceHelper.getInstance(context).getString("logout_autologin", "false");
		// save_old_login_time holds the time of the last successful auto-login, which
		// AutoLoginListener writes.
		String saveOldLoginTime = PreferenceHelper.getInstance(context).getString("save_old_login_time", "2016-11-03 24:00:00");
		boolean reLogin = false;
		SimpleDateFormat simpleDateFormat = null;
		try {
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date saveOldDateTime = simpleDateFormat.parse(saveOldLoginTime);
			Date lastLoginDateTime = simpleDateFormat.parse(lastLoginTime);
			long ld = lastLoginDateTime.getTime();
			long sd = saveOldDateTime.getTime();
			// 1000*60*60*24*7 is 604,800,000 ms (one week) and still fits in an int. For example,
			// a gap of eight days sets reLogin and forces the login screen.
			if (ld - sd > 1000*60*60*24*7) {
				reLogin = true;
			}
		} catch (ParseException e) {
			DebugLog.log("时间转换异常");
			e.printStackTrace();
			reLogin = false;
		}

		//如果不是游戏第一次，并且正确的进行了该游戏的登陆过程
		if (!ValidationUtil.isEmpty(loginAccount) && !ValidationUtil.isEmpty(password)
				&& "false".equals(crash_if_first)
				&& "false".equals(logout_autologin)
				&& reLogin == false) {
			Context mContext = context;
			// MODE_AUTO makes a failed silent login fall back to LoginActivity instead of a toast;
			// no LoginSuccessCallback is passed.
			login(mContext, loginAccount, password, new AutoLoginListener(MODE_AUTO, null));
		} else {
			DebugLog.log("正常登陆－－－>");
			if (AccountStore.getFirstUserInfo(context) != null && !ValidationUtil.isEmpty(AccountStore.getFirstUserInfo(context).get("name"))) {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * code becomes msg.what so the receiving handler can switch on it, and the parsed user travels
	 * as msg.obj.
	 */
	public void sendResult(int code, UserInfo data, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.what = code;
		msg.obj = data;
		msg.sendToTarget();
	}
	
	public static void login(Context context, String loginAccount, String password, LoginResultListener listener) {
		try {
			HashMap<String, String> params = GameSdkManager.buildCommonParams();
			params.put("login_account", loginAccount);
			params.put("input_field", "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile,password");
			params.put("subject_id", "1");

			// When login_view is 1, the stored value is sent as a "login_auth" token. Any other
			// value, including the default 0, sends it as "password".
			int loginView = PreferenceHelper.getInstance(context).getInt("login_view", 0);
			if (loginView == 1) {
				params.put("login_auth", password);
			} else {
				params.put("password", password);
			}
			
			// lastTag is the name the welcome toast shows when the server returns no nick name.
			GameSdkManager.lastTag = loginAccount;
			
			HttpPostTask httpTask = new HttpPostTask<>(
					context, new UserInfoParser(),
					new LoginCallback(listener, loginAccount));
			
			LoadingDialog dialog = LoadingDialog.getInstance(context);
			dialog.setMessage("登录中...");
			httpTask.setProgressView(dialog);
			
			// The first element is the endpoint, and the second is the query string built from
			// params.
			httpTask.execute(new String[] { 
					"https://passport.gamesdk.example/user_api/login",
					ValidationUtil.buildQueryString(params) 
			});
		} catch (Exception e) {
			e.printStackTrace();
			showToast(context, "登录失败，请稍后再试！");
		}
	}
	
	public static void register(Context context,  String loginAccount, String password, RegisterResultListener listener) {
		try {
			HashMap<String, String> params = GameSdkManager.buildCommonParams();
			params.put("login_account", loginAccount);
			params.put("input_field", "qq,email,birth,phone");
			params.put("password", password);
			params.put("input_id", "1");
			params.put("subject_id", "1");
			
			HttpPostTask postTask = new HttpPostTask<>(context,
					new UserInfoParser(), new RegisterCallback(listener, loginAccount));
			
			LoadingDialog dialog = LoadingDialog.getInstance(context);
			dialog.setMessage("注册中...");
			postTask.setProgressView(dialog);
			
			postTask.execute(new String[] {
					"https://passport.gamesdk.example/user_api/register",
					ValidationUtil.buildQueryString(params) });
		} catch (Exception e) {
			showToast(context, "注册失败，请稍后再试！");
		}
	}
	
	/**
	 * An account switch is reported to the game through the listener stored by autoLogin; nothing
	 * happens if none was set.
	 */
	public void notifyLogout() {
		GameUserListener listener = loginListener;
		if (listener != null) {
			listener.onSwitchAccount();
		}
	}
	
	public void onLoginSuccess(UserInfo user){
		notifyLoginSuccess(user, false);
	}

	/**
	 * This requires autoLogin to have stored loginListener first, because it is dereferenced
	 * without a null check.
	 */
	public void notifyLoginSuccess(UserInfo user, boolean loginAtOnce) {
		Log.i("zendanix_debug", "登录回调成功");
		loginListener.onUserInfoUpdated(user);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Static, so it holds no reference to the manager; it reaches GameSdkManager through the
	 * static appContext.
	 */
	private static class LoginCallback implements ResponseCallback {
		private LoginResultListener loginListener;
		private String loginAccount;
		
		private LoginCallback(LoginResultListener loginListener, String loginAccount) {
			this.loginListener = loginListener;
			this.loginAccount = loginAccount;
		}
		
		@Override
		public void onSuccess(Object res) {
			handleLoginResult((UserInfo) res);
		}
		
		@Override
		public void onFailure(int statusCode, String errMsg) {
			loginListener.onLoginError(statusCode, errMsg);
		}
		
		/**
		 * Success means code "0". If the server gave no display name, the typed account is stored
		 * instead, and GameSdkManager records the user before the listener is told. Other codes
		 * are reported as -1 with the server message, unlike onError, which passes the HTTP
		 * status.
		 */
		public void handleLoginResult(UserInfo res) {
			if ("0".equals(res.getCode())) {
				if (ValidationUtil.isEmpty(res.getDisplayName())) {
					res.setLoginAccount(loginAccount);
				}
				GameSdkManager.getInstance(appContext).onLoginResult(res);
				loginListener.onLoginSuccess(res);
			} else {
				loginListener.onLoginError(-1, res.getMessage());
			}
		}
	}
	
	/**
	 * 自动登录，进入游戏监听
	 */
	public class AutoLoginListener implements LoginResultListener {

		/**
		 * An optional hook that runs first on success; it is null on the silent-login path.
		 */
		private LoginSuccessCallback loginSuccessCallback;

		public AutoLoginListener(int autoMode, LoginSuccessCallback loginSuccessCallback) {
			autoLoginMode = autoMode;
			this.loginSuccessCallback = loginSuccessCallback;
		}

		@Override
		public void onLoginSuccess(UserInfo res) {

			if ("0".equals(res.getCode())) {

				if (loginSuccessCallback != null) {
					loginSuccessCallback.onSuccess(res);
				}

				PreferenceHelper.getInstance(appContext).putString("logout_autologin", "false");
				// Saves the time captured when autoLogin started; the next autoLogin compares
				// against it for the one-week check.
				PreferenceHelper.getInstance(appContext).putString("save_old_login_time", lastLoginTime);
				Toast toast = new Toast(appContext);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 0);

				TextView toastView = new TextView(appContext);
				toastView.setBackgroundDrawable(ResourceLoader.getResourceDrawable("zendanix_login_progress_bg.png"));
				// Prefers the server's nick name, and otherwise uses the account from the most
				// recent login call.
				String accountTag = StringUtil.isEmpty(res.getNickName()) ? GameSdkManager.lastTag : res.getNickName();
				String autoLoginInfo = accountTag + "欢迎回来";
				toastView.setText(autoLoginInfo);
				toastView.setTextColor(appContext.getResources().getColor(android.R.color.white));
				toastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
				toastView.setGravity(Gravity.CENTER);
				// The fixed 300×60 dp box is converted to pixels for the screen density.
				toastView.setHeight(DensityUtil.dipToPx(appContext, 60.0F));
				toastView.setWidth(DensityUtil.dipToPx(appContext, 300.0F));

				toast.setView(toastView);
				toast.show();

				// Clearing initFlag and setting crash_if_first to "false" lets the next autoLogin
				// sign in silently.
				GameSdkManager.initFlag = false;
				PreferenceHelper.getInstance(appContext).putString("crash_if_first", "false");
				LoginManager.this.onLoginSuccess(res);
			}
		}

		@Override
		public void onLoginError(int code, String msg) {
			// On the auto path the player is sent to LoginActivity to sign in by hand; in manual
			// mode only the error message is shown.
			if (autoLoginMode == MODE_AUTO) {
				Intent intent = new Intent(appContext, LoginActivity.class);
				appContext.startActivity(intent);
			} else {
				Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * Mirrors LoginCallback for registration, so a successful registration is recorded in
	 * GameSdkManager the same way as a login.
	 */
	private static class RegisterCallback implements ResponseCallback {
		private RegisterResultListener registerListener;
		private String loginAccount;
		
		private RegisterCallback(RegisterResultListener registerListener, String loginAccount) {
			this.registerListener = registerListener;
			this.loginAccount = loginAccount;
		}
		
		@Override
		public void onSuccess(Object res) {
			handleRegisterResult((UserInfo) res);
		}
		
		@Override
		public void onFailure(int statusCode, String errMsg) {
			registerListener.onRegisterError(statusCode, errMsg);
		}
		
		public void handleRegisterResult(UserInfo res) {
			if ("0".equals(res.getCode())) {
				if(ValidationUtil.isEmpty(res.getDisplayName())) {
					res.setLoginAccount(loginAccount);
				}
				GameSdkManager.getInstance(appContext).onLoginResult(res);
				registerListener.onRegisterSuccess(res);
			} else {
				registerListener.onRegisterError(-1, res.getMessage());
			}
		}
	}
	
}

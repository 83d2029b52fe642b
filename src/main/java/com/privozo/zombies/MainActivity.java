/*
 * Connects a UnityPlayerActivity to a game SDK reached through GameMethod.getInstance(). onCreate
 * registers listeners for init, login, logout, payment, exit and minor-protection events, and
 * every lifecycle callback is forwarded to the SDK. The public entry points login, pay,
 * reportRoleData, createRole, enterServer, logout and exit first parse any string data on the
 * caller's thread, each call into new game_payInfo and game_roleInfo objects. They then build SDK
 * objects from them inside a Runnable posted to the UI thread. SDK results flow back through inherited
 * methods such as sdkLoginSuccess, switchAccountSuccess, PaySuccess, exitPay and exitByUnity.
 */
package com.privozo.zombies;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GameSDKPreventAddictionListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

public class MainActivity extends UnityPlayerActivity {
	
	/**
	 * The most recent role that reportRoleData, createRole or enterServer parsed. pay reads its
	 * guildName, so a payment carries the guild from the most recent role report rather than
	 * from the payment data.
	 */
	SelfRoleInfo game_roleInfo = new SelfRoleInfo();
	SelfPayInfo  game_payInfo = new SelfPayInfo();
	
	/**
	 * Null until the first successful login, so any role report sent before then carries a null
	 * open id.
	 */
	String loginAccount;
	private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {

		@Override
		public void onInitSuccess() {

		}

		@Override
		public void onInitFailed(int code, String msg) {
			showToast("初始化失败");
			
		}
		
	};
	
	/**
	 * 游戏SDK登录回调
	 */
	private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {

		@Override
		public void onLoginSuccess(UserInfo userInfo) {
			showToast("登录成功");
			loginAccount = userInfo.getLoginAccount();
			
			// Keys and values are built as index-aligned arrays, each key at the same position as
			// its value.
			String[] keys={"login_account","session_id"};
			String[] values={loginAccount,userInfo.getSessionId()};
			sdkLoginSuccess(60, keys, values);
		}

		@Override
		public void onLoginFailed(int code, String msg) {
			showToast("登录失败");
		}

		@Override
		public void onLoginCancel() {
			showToast("登录取消");
		}
	};
	
	/**
	 * 游戏SDK登出回调
	 */
	private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {

		@Override
		public void onLogoutSuccess() {
			showToast("登出成功");
			// 通知游戏登出成功
			switchAccountSuccess();
		}

		@Override
		public void onLogoutFailed(int code, String msg) {
			showToast("登出失败");
		}
	};
	
	/**
	 * 游戏SDK支付回调
	 */
	private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {

		/**
		 * 支付成功
		 */
		@Override
		public void onPaySuccess() {
			showToast("支付成功");
			PaySuccess();
		}

		/**
		 * 支付失败
		 */
		@Override
		public void onPayFailed(int code, String msg) {
			showToast("支付失败");
			// Failure and cancellation both end in exitPay, so the game side is not told which of
			// the two happened.
			exitPay();
		}

		/**
		 * 支付取消
		 */
		@Override
		public void onPayCancel() {
			showToast("支付取消");
			exitPay();
		}

		/**
		 * 操作完成
		 */
		@Override
		public void onPayFinished(int code, String msg) {
			showToast("操作完成");
		}
	};
	
	/**
	 * 游戏SDK退出回调
	 */
	private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {

		@Override
		public void onExit(int code, String msg) {
			// Only a confirmed exit reaches exitByUnity; onCancel does nothing.
			exitByUnity();
		}

		@Override
		public void onCancel(int code, String msg) {

		}
	};
	
	/**
	 * 未成年人信息回调
	 */
	private GameSDKPreventAddictionListener gameSDKPreventAddictionListener = new GameSDKPreventAddictionListener() {

		@Override
		public void onResult(boolean mustExitGame) {
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置屏幕方向
		int orient;
		// Landscape maps to 2, and any other orientation, including undefined, maps to 1.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
			orient = 2;
		} else {
			orient = 1;
		}
		GameMethod.setScreentOrient(orient);
		
		//true查看调试log，false不查看
		GameMethod.setDebug(false);
		GameMethod.getInstance().setGameName("末日前线07");

		// 设置游戏SDK初始化回调
		GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
		
		// 设置游戏SDK登录回调
		GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
		
		// 设置游戏SDK登出回调
		GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
		
		// 设置游戏SDK支付回调
		GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
		
		// 设置游戏SDK退出回调
		GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
		
		// 设置游戏SDK未成年人信息回调
		GameMethod.getInstance().setGameSDKPreventAddictionListener(gameSDKPreventAddictionListener);
		
		
		// 游戏SDK 生命周期方法调用 在 onCreate 之中
		GameMethod.getInstance().onCreate(this);
		GameMethod.getInstance().checkGameCommunity(this, true);
	}
	
	public void login() {  
		// runOnUiThread runs the Runnable immediately when already on the UI thread and otherwise
		// queues it.
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				GameMethod.getInstance().login(MainActivity.this);//调用SDK登陆界面
			}
		});
	}
	
	// 用户支付
	public void pay(String payData) {
		// Parsing happens before posting, into an object of this call's own, so a later pay that
		// comes before the Runnable runs does not change this payment.
		final SelfPayInfo game_payInfo = new SelfPayInfo();
		game_payInfo.init(payData);
		this.runOnUiThread(new Runnable()
		{
			public void run()
			{
				PayInfo payInfo = new PayInfo(); // 支付信息类
	            
				// serverId must be an integer string; otherwise Integer.parseInt throws
				// NumberFormatException inside the Runnable on the UI thread.
				payInfo.setGameServerId(Integer.parseInt(game_payInfo.serverId)); // 透传参数
				Log.d("Unity", "setGameServerId: " + payInfo.getGameServerId());

				payInfo.setCpOrderId(game_payInfo.order_id); // 透传参数
				Log.d("Unity", "setCpOrderId: " + payInfo.getCpOrderId());
				
				// The amount is parsed as an integer, so the single decimal value "0.01" is first
				// replaced by "1"; any other non-integer amount makes parseInt throw. The
				// replacement is written back into this call's game_payInfo.
				if(game_payInfo.amt.equals("0.01"))
				{
					game_payInfo.amt = "1";
				}
				
				payInfo.setTotalFee(Integer.parseInt(game_payInfo.amt)); // 总金额
				
				payInfo.setRatio(10); // 兑换比例
				payInfo.setIsChange(false); // 是否提示兑换信息
		        
				payInfo.setCoinName(game_payInfo.productName); // 货币名称
				
		        
				RoleInfo roleInfo = new RoleInfo(); // 角色信息类
				roleInfo.setArea(game_payInfo.serverName); // 区服名称
			    roleInfo.setAreaId(game_payInfo.serverId); // 区服Id
			    roleInfo.setRoleName(game_payInfo.role_name); // 角色名称
			    roleInfo.setLevel(game_payInfo.level); // 角色等级
			    roleInfo.setVip(game_payInfo.vip); // VIP等级
			    roleInfo.setSociaty(game_roleInfo.guildName); // 工会名称
				roleInfo.setTotalCoin(0); // 游戏币总量
                
				payInfo.setRoleInfo(roleInfo); // 设置角色相关信息
		                
		        
		        Log.d("Unity", "pay: " + payInfo.toString());
				GameMethod.getInstance().pay(MainActivity.this, payInfo);
			}
		});
	}
    
    // 用户角色信息上传（接口：reportRoleData）
    public void reportRoleData(String reportData) {
    	// Sends role type "levelUp". createRole and enterServer build the same RoleInfo and differ
    	// only in the role type string.
    	final SelfRoleInfo game_roleInfo = this.game_roleInfo = new SelfRoleInfo();
    	game_roleInfo.init(reportData);
    	this.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			RoleInfo roleInfo = new RoleInfo(); // 角色信息类
                
    			roleInfo.setRoleId(game_roleInfo.role_id); // 角色Id
				roleInfo.setRoleName(game_roleInfo.role_name); // 角色名称
    			roleInfo.setAreaId(game_roleInfo.serverId); // 区服Id
    			roleInfo.setArea(game_roleInfo.serverName); // 区服名称
    			roleInfo.setSociaty(game_roleInfo.guildName); // 工会名称
    			roleInfo.setVip(game_roleInfo.vip); // VIP等级
    			roleInfo.setLevel(game_roleInfo.level); // 角色等级
                
    			roleInfo.setTotalCoin(0); // 游戏币总量
				roleInfo.setRoleType(Constants.ROLE_TYPE_LEVEL_UP); // 角色行为

				// create_time must fit in an int because it goes through Integer.parseInt before
				// widening to long; a larger or non-numeric value throws NumberFormatException.
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity", "createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime); // 角色创建时间

				roleInfo.setOpenId(loginAccount); 
                
				GameMethod.getInstance().saveRoleInfo(MainActivity.this, roleInfo);
			}
    	});
    }
    
    // 创建角色上传
    public void createRole(String createRoleData) {
    	final SelfRoleInfo game_roleInfo = this.game_roleInfo = new SelfRoleInfo();
    	game_roleInfo.init(createRoleData);
    	this.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			RoleInfo roleInfo = new RoleInfo(); // 角色信息类
                
    			roleInfo.setRoleId(game_roleInfo.role_id); // 角色Id
				roleInfo.setRoleName(game_roleInfo.role_name); // 角色名称
    			roleInfo.setAreaId(game_roleInfo.serverId); // 区服Id
    			roleInfo.setArea(game_roleInfo.serverName); // 区服名称
    			roleInfo.setSociaty(game_roleInfo.guildName); // 工会名称
    			roleInfo.setVip(game_roleInfo.vip); // VIP等级
    			roleInfo.setLevel(game_roleInfo.level); // 角色等级
                
    			roleInfo.setTotalCoin(0); // 游戏币总量
				roleInfo.setRoleType(Constants.ROLE_TYPE_CREATE_ROLE); // 角色行为

				// Same int-range rule as in reportRoleData.
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity", "createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime); // 角色创建时间

				roleInfo.setOpenId(loginAccount); 
                
				GameMethod.getInstance().saveRoleInfo(MainActivity.this, roleInfo);
			}
    	});
    }
    
    // 选择服务器
    public void enterServer(String enterServerData) {
    	final SelfRoleInfo game_roleInfo = this.game_roleInfo = new SelfRoleInfo();
    	game_roleInfo.init(enterServerData);
    	this.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			RoleInfo roleInfo = new RoleInfo(); // 角色信息类
                
    			roleInfo.setRoleId(game_roleInfo.role_id); // 角色Id
				roleInfo.setRoleName(game_roleInfo.role_name); // 角色名称
    			roleInfo.setAreaId(game_roleInfo.serverId); // 区服Id
    			roleInfo.setArea(game_roleInfo.serverName); // 区服名称
    			roleInfo.setSociaty(game_roleInfo.guildName); // 工会名称
    			roleInfo.setVip(game_roleInfo.vip); // VIP等级
    			roleInfo.setLevel(game_roleInfo.level); // 角色等级
                
    			roleInfo.setTotalCoin(0); // 游戏币总量
				roleInfo.setRoleType(Constants.ROLE_TYPE_ENTER_SERVER); // 角色行为

				// Same int-range rule as in reportRoleData.
				long createTime = Integer.parseInt(game_roleInfo.create_time);
				Log.d("Unity", "createTime: " + createTime);
				roleInfo.setRoleCreateTime(createTime); // 角色创建时间

				roleInfo.setOpenId(loginAccount); 
                
				GameMethod.getInstance().saveRoleInfo(MainActivity.this, roleInfo);
			}
    	});
    }
	
	public void logout() {
    	this.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			GameMethod.getInstance().logout(MainActivity.this);
    		}
    	});
	}
	
	public void exit() {
    	this.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			GameMethod.getInstance().exit(MainActivity.this);
    		}
    	});
	}
	
	private void showToast(String message)
	{
	}
	
	@Override  
    public void onStop() {  
        super.onStop();  
        // Like the other lifecycle overrides, the superclass handles the event first and the SDK
        // is notified after it.
        GameMethod.getInstance().onStop(this);  
    } 
	
	@Override  
    public void onResume() {  
		super.onResume();  
		GameMethod.getInstance().onResume(this);  
    } 
	
	@Override  
    public void onPause() {  
        super.onPause();  
        GameMethod.getInstance().onPause(this);  
    }
	
	@Override  
    public void onStart() {  
        super.onStart();  
        GameMethod.getInstance().onStart(this);  
    }
	
	@Override  
    public void onRestart() {  
        super.onRestart();  
        GameMethod.getInstance().onRestart(this);  
    }
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);  
    } 

	@Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);  
    }  
    
	@Override  
    protected void onNewIntent(Intent intent) {  
        super.onNewIntent(intent);  
        GameMethod.getInstance().onNewIntent(this, intent);  
    }  
    
	@Override  
    protected void onDestroy() {
		Log.d("Unity", "UnityOnDestroy");
        // Here the order is reversed: the SDK's onDestroy runs before super.onDestroy.
        GameMethod.getInstance().onDestroy(this);  
        super.onDestroy();  
    } 
    
	
}

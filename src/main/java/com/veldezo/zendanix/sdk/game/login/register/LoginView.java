/*
 * Dialog that places one LoginPanel in a 300x250dp box centred on a transparent, full-size layer.
 * init builds the layout and creates the panel; the getters and listener setters all forward to
 * that panel, so they work only after init has run.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.base.BaseDialog;
import com.veldezo.zendanix.sdk.game.login.callback.AccountListListener;
import com.veldezo.zendanix.sdk.game.login.callback.LoginRequestListener;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterSwitchListener;
import com.veldezo.zendanix.sdk.helper.DensityUtil;

/**
 * 登录视图
 *
 */
public class LoginView extends BaseDialog {
	
	private LoginPanel panel;   
	private RelativeLayout container;  

	public LoginView(Activity context) {
		super(context);
	}

	@Override
	protected void init(Context context) {
		// The dialog and its inner container both fill the parent with a transparent colour, so
		// only the centred box is visible.
		this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));  //设置布局中所有界面全屏
		this.setBackgroundColor(0x00000000);
		RelativeLayout mainContainer = new RelativeLayout(context);
		mainContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		this.addView(mainContainer); 

		container = new RelativeLayout(context);
		// A fixed size in dp: on a density-3 screen dpToPx gives 900x750 pixels, whatever the
		// screen size.
		RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(context,300), DensityUtil.dpToPx(context,250));
		container.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(context, "login_bg.9.png"));
		container.setGravity(Gravity.CENTER);
		containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainContainer.addView(container, containerParams);
		
		//构建登录面板
		panel = new LoginPanel(context);
		// Added with no layout params, so the container's default params apply to the panel.
		container.addView(panel);
	}
	
	

	/**
	 * 获取账号
	 */
	public String getAccount() {
		// Returns the panel's current account text.
		return panel.getAccount();
	}
	
	/**
	 * 获取密码
	 */
	public String getPassword() {
		return panel.getPassword();
	}
	
	/**
	 * 注册登录响应回调
	 */
	public void setLoginCallback(LoginRequestListener loginCallback) {
		// Replaces any callback set on the panel before.
		panel.setLoginCallback(loginCallback);
	}
	
	/**
	 * 注册切换页面事件监听器
	 */
	public void setRegisterListener(RegisterSwitchListener registerListener) {
		panel.setRegisterListener(registerListener);
	}
	
	/**
	 * 注册下拉事件监听
	 * @param dropdownListener
	 */
	public void setDropdownListener(AccountListListener dropdownListener) {
		panel.setDropdownListener(dropdownListener);
	}

}

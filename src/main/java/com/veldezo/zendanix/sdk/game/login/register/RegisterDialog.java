/*
 * Shows the registration form as a 300×250dp card centered on a transparent, full-size layout. The
 * card uses a nine-patch background and holds one RegisterPanel. The account, password and
 * listener methods all forward to that panel. Only setPasswordVisible checks for a missing panel;
 * the others dereference it directly, so they must be called after init has built it.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.base.BaseDialog;
import com.veldezo.zendanix.sdk.helper.DensityUtil;

public class RegisterDialog extends BaseDialog {
	private Context context;
	private RegisterPanel panel;
	private RelativeLayout container;

	public RegisterDialog(Activity owner) {
		super(owner);
	}

	/**
	 * Forwards to the panel, which applies it to the password row it has built; the panel is built
	 * in init, before this can reach it.
	 */
	public void setPasswordVisible(boolean passwordVisible) {
		if (panel!=null) {
			this.panel.setPasswordVisible(passwordVisible);
		}
	}
	
	
	@Override
	protected void init(Context context) {
		this.context = context;

		RelativeLayout.LayoutParams params_main = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(params_main);
		// A fully transparent background, so only the card below is drawn.
		setBackgroundColor(0x00000000);
		setGravity(Gravity.CENTER);

		RelativeLayout main = new RelativeLayout(this.context);
		

		RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		main.setLayoutParams(mainParams);
		addView(main);

		container = new RelativeLayout(this.context);
		RelativeLayout.LayoutParams dialog_lp = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(context, 300), DensityUtil.dipToPx(context, 250));
		container.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(
				this.context, "login_bg.9.png"));
		container.setGravity(Gravity.CENTER);
		dialog_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		main.addView(container, dialog_lp);

		// The panel builds its whole form in its own constructor, so it is complete when it is
		// added here.
		panel = new RegisterPanel(this.context);
		container.addView(panel);
	}
	
	public String getAccount() {
		return panel.getAccount();
	}

	public void setAccount(String account) {
		panel.setAccount(account);
	}

	public String getPassword() {
		return panel.getPassword();
	}

	public void setPassword(String password) {
		panel.setPassword(password);
	}
	
	/**
	 * 用户注册回调接口
	 */
	public interface OnRegisterListener {
		/**
		 * Called by the panel with the account and password after both have passed all its checks.
		 */
		void onRegister(String account, String password);
	}

	/**
	 * 返回时回调接口
	 */
	public interface OnBackListener {
		/**
		 * Called when the panel's back button is tapped.
		 */
		void onBack();
	}
	
	///////////////////////////////////////设置回调接口///////////////////////////////////////////////
	public void setRegisterListener(OnRegisterListener listener) {
		// Passes the listener straight to the panel; only that panel's onClick ever invokes it.
		this.panel.setRegisterListener(listener);
	}

	public void setBackListener(OnBackListener listener) {
		this.panel.setBackListener(listener);
	}
}

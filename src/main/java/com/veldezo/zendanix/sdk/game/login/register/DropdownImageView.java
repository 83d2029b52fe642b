/*
 * Image view whose background ResourceLoader sets for three states, with the same dropdown image
 * used in each, so the button looks the same in every state. All three constructors call
 * setDefaultImages after super.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.helper.BackgroundUtil;

/**
 * 下拉按钮组件
 *
 */
public class DropdownImageView extends ImageView {
	
	public DropdownImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setDefaultImages();
	}

	public DropdownImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultImages();
	}

	public DropdownImageView(Context context) {
		super(context);
		setDefaultImages();
	}
	
	/**
	 * Protected so subclasses can swap in other images; constructors call it, so an override runs
	 * before the subclass's own fields are set.
	 */
	protected void setDefaultImages() {
		BackgroundUtil.setThreeStateBackground(this, 
				ResourceLoader.getResourceDrawable("dropdown_btn_normal.png"),
				ResourceLoader.getResourceDrawable("dropdown_btn_normal.png"),
				ResourceLoader.getResourceDrawable("dropdown_btn_normal.png"));
	}
}

/*
 * Linear layout whose background comes from a named asset image, loaded through
 * ResourceLoader.getAssetDrawable when the layout is built. If the loader returns null, the layout
 * falls back to a fully transparent background colour.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;

/**
 * 带背景图的线性布局组件容器
 *
 */
public class BackgroundLinearLayout extends LinearLayout {

	public BackgroundLinearLayout(Context context, String bg) {
		super(context);
		applyBackground(context, bg);
	}
	
	
	public BackgroundLinearLayout(Context context, AttributeSet attrs, String bg) {
		super(context, attrs);
		applyBackground(context, bg);
	}
	
	/**
	 * Both constructors call this after super, so the background is set before the layout is first
	 * drawn.
	 */
	private void applyBackground(Context context, String bg) {
		Drawable dw = ResourceLoader.getAssetDrawable(context, bg);
		if(dw != null) {
			this.setBackgroundDrawable(dw);
		}else {
			this.setBackgroundColor(0x00000000);
		}
	}
}

/*
 * Show and hide hooks the HTTP tasks call around a request to drive a progress indicator.
 */
package com.veldezo.zendanix.sdk.progress;

/**
 * 自定义一个接口，方便调用此组件时，传入进度条对象，在显示进度和关闭进度时，调用此进度条接口，方便进行UI的改变.
 */
public interface ProgressView {
	
    public void show();
	
	public void hide();

}

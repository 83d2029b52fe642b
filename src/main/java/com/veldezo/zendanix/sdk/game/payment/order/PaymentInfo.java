/*
 * Carries everything PayActivity needs for one payment. PaymentManager.pay fills it from
 * GameSdkManager and the caller's arguments and passes it as the "payment_info" Intent extra.
 * Being Serializable, it serializes its UserInfo and PayWay list too, so those values must
 * themselves be serializable for the object to be written.
 */
package com.veldezo.zendanix.sdk.game.payment.order;

import com.veldezo.zendanix.sdk.game.payment.ui.PayWay;
import com.veldezo.zendanix.sdk.game.result.UserInfo;

import java.io.Serializable;
import java.util.List;

public class PaymentInfo implements Serializable {

	private String deviceId;
	/**
	 * Not set by PaymentManager.pay, so it is 0 there unless another caller sets it.
	 */
	private int minAmount;
	/**
	 * Held as an int, unlike the String ids in PayRequest, so copying between the two needs a
	 * conversion.
	 */
	private int packageId;
	private int gameId;
	private String gameName;
	private String roleName;
	private String serverId;
	private String serverName;
	private String cpOrderId;
	/**
	 * Positive when built by PaymentManager.pay, which rejects amounts of 0 or less.
	 */
	private int requestAmount;
	private int ratio;
	private String coinName;
	/**
	 * PaymentManager.pay always sets this to false.
	 */
	private boolean isAmountSelectable;

	private UserInfo userInfo;
	/**
	 * The setter stores the given list itself, so later changes to that list show through this
	 * object until it is serialized.
	 */
	private List<PayWay> paywayInfoList;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public int getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRequestAmount() {
		return requestAmount;
	}

	public void setRequestAmount(int requestAmount) {
		this.requestAmount = requestAmount;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public boolean isAmountSelectable() {
		return isAmountSelectable;
	}

	public void setAmountSelectable(boolean isAmountSelectable) {
		this.isAmountSelectable = isAmountSelectable;
	}

	public List<PayWay> getPaywayInfoList() {
		return paywayInfoList;
	}

	public void setPaywayInfoList(List<PayWay> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}

}

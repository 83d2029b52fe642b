/*
 * Serializable holder for one payment's parameters, filled through setters and read by payment
 * providers after BasePayment.init. AlipayPayment reads totalFee, cpOrderId and gameServerId to
 * build its order request. No field is validated here, so unset strings stay null and unset ints
 * stay 0.
 */
package com.veldezo.zendanix.sdk.game.payment;

import java.io.Serializable;

public class PayRequest implements Serializable {

	private String deviceId;
	private String packetId;
	private String gameId;
	private String userId;
	private String payWay;
	private String gameName;// 游戏名称
	private String roleName;// 角色名称
	private String serviceArea;// 服务区名称
	private String cardNumber;
	private String cardPassword;
	private String sessionId;
	private String awardCode; // 福利码
	
	/**
	 * Sent as role_server_id in decimal, so an unset value goes out as "0".
	 */
	private int gameServerId;
	/**
	 * Sent unchanged as the amount parameter, e.g. 600 becomes "600"; AlipayPayment applies no
	 * unit conversion.
	 */
	private int totalFee;

	private int ratio;
	private String coinName;

	/**
	 * Passed to the order server as co_order_id.
	 */
	private String cpOrderId;

	/**
	 * False unless set, as with any unset boolean field.
	 */
	private boolean revisable;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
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

	public String getServiceArea() {
		return serviceArea;
	}

	public void setServiceArea(String serviceArea) {
		this.serviceArea = serviceArea;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public boolean isRevisable() {
		return revisable;
	}

	public void setRevisable(boolean revisable) {
		this.revisable = revisable;
	}

	public String getAwardCode() {
		return awardCode;
	}

	public void setAwardCode(String awardCode) {
		this.awardCode = awardCode;
	}

}

/*
 * Holds the configuration returned by SDK initialization: a result code and message, the device
 * code, lists of payment ways and menu entries, customer-service contact details, the game name
 * and a long set of string-valued settings. The class only stores values; it never parses or
 * checks any field, so every switch-like setting stays the exact string it was set to. Fields
 * start as null until their setter runs, and toString prints every field for logging.
 */
package com.veldezo.zendanix.sdk.game.result;

import com.veldezo.zendanix.sdk.game.payment.ui.MenuInfo;
import com.veldezo.zendanix.sdk.game.payment.ui.PayWay;

import java.util.List;

public class SdkInitResult {
	//获取游戏信息
	private String code;
	/**
	 * Paired with code as the human-readable part of the init reply; like every field here it is
	 * null until set.
	 */
	private String message;
	/**
	 * Kept as given; this class does not compare it with the deviceCode held in UserInfo.
	 */
	private String deviceCode;
	/**
	 * The setter stores the caller's list itself, and the getter hands back that same list, so
	 * changes made through either reference show up in this object.
	 */
	private List<PayWay> paywayInfoList;
	/**
	 * Same sharing as paywayInfoList: the list is stored and returned as is, with no copy and no
	 * null check.
	 */
	private List<MenuInfo> menuInfoList;
	/**
	 * The five service fields hold contact details and working hours as plain text; none is
	 * checked for format, so an empty or malformed value is passed through unchanged.
	 */
	private String servicePhone;
	private String serviceQq;
	private String serviceWechat;
	private String serviceEmail;
	private String serviceTime;
	private String gameName;
	/**
	 * From here to authGetDeviceInfo the fields are all strings even where they act as switches;
	 * callers must interpret each value themselves, since this class has no boolean accessors.
	 */
	private String subject;
	private String surface;
	private String register;
	private String login;
	private String recharge;
	/**
	 * Stored as a string, so any on or off meaning is decided outside this class.
	 */
	private String realName;
	private String accountThrough;
	private String showUser;
	private String giftPackage;
	private String messages;
	private String customerService;
	private String forum;
	private String welfare;
	private String articles;
	private String games;
	private String packages;
	private String gameRecord;
	private String rechargeRecord;
	private String vouchers;
	private String wangyoubi;
	private String points;
	private String loginPicWindow;
	private String loginMsgWindow;
	/**
	 * A string like the others; no default beyond null applies if the reply leaves it out.
	 */
	private String authorizationSwitch;
	private String authGetDeviceInfo;
	// 是否跳过实名认证
	private String skipRealName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public List<PayWay> getPaywayInfoList() {
		return paywayInfoList;
	}

	/**
	 * No defensive copy is made, so passing null leaves getPaywayInfoList returning null.
	 */
	public void setPaywayInfoList(List<PayWay> paywayInfoList) {
		this.paywayInfoList = paywayInfoList;
	}

	public List<MenuInfo> getMenuInfoList() {
		return menuInfoList;
	}

	public void setMenuInfoList(List<MenuInfo> menuInfoList) {
		this.menuInfoList = menuInfoList;
	}

	public String getServicePhone() {
		return servicePhone;
	}

	public void setServicePhone(String servicePhone) {
		this.servicePhone = servicePhone;
	}

	public String getServiceQq() {
		return serviceQq;
	}

	public void setServiceQq(String serviceQq) {
		this.serviceQq = serviceQq;
	}

	public String getServiceWechat() {
		return serviceWechat;
	}

	public void setServiceWechat(String serviceWechat) {
		this.serviceWechat = serviceWechat;
	}

	public String getServiceEmail() {
		return serviceEmail;
	}

	public void setServiceEmail(String serviceEmail) {
		this.serviceEmail = serviceEmail;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSurface() {
		return surface;
	}

	public void setSurface(String surface) {
		this.surface = surface;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getRecharge() {
		return recharge;
	}

	public void setRecharge(String recharge) {
		this.recharge = recharge;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAccountThrough() {
		return accountThrough;
	}

	public void setAccountThrough(String accountThrough) {
		this.accountThrough = accountThrough;
	}

	public String getShowUser() {
		return showUser;
	}

	public void setShowUser(String showUser) {
		this.showUser = showUser;
	}

	public String getGiftPackage() {
		return giftPackage;
	}

	public void setGiftPackage(String giftPackage) {
		this.giftPackage = giftPackage;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}

	public String getCustomerService() {
		return customerService;
	}

	public void setCustomerService(String customerService) {
		this.customerService = customerService;
	}

	public String getForum() {
		return forum;
	}

	public void setForum(String forum) {
		this.forum = forum;
	}

	public String getWelfare() {
		return welfare;
	}

	public void setWelfare(String welfare) {
		this.welfare = welfare;
	}

	public String getArticles() {
		return articles;
	}

	public void setArticles(String articles) {
		this.articles = articles;
	}

	public String getGames() {
		return games;
	}

	public void setGames(String games) {
		this.games = games;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public String getGameRecord() {
		return gameRecord;
	}

	public void setGameRecord(String gameRecord) {
		this.gameRecord = gameRecord;
	}

	public String getRechargeRecord() {
		return rechargeRecord;
	}

	public void setRechargeRecord(String rechargeRecord) {
		this.rechargeRecord = rechargeRecord;
	}

	public String getVouchers() {
		return vouchers;
	}

	public void setVouchers(String vouchers) {
		this.vouchers = vouchers;
	}

	public String getWangyoubi() {
		return wangyoubi;
	}

	public void setWangyoubi(String wangyoubi) {
		this.wangyoubi = wangyoubi;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getLoginPicWindow() {
		return loginPicWindow;
	}

	public void setLoginPicWindow(String loginPicWindow) {
		this.loginPicWindow = loginPicWindow;
	}

	public String getLoginMsgWindow() {
		return loginMsgWindow;
	}

	public void setLoginMsgWindow(String loginMsgWindow) {
		this.loginMsgWindow = loginMsgWindow;
	}

	public String getAuthorizationSwitch() {
		return authorizationSwitch;
	}

	public void setAuthorizationSwitch(String authorizationSwitch) {
		this.authorizationSwitch = authorizationSwitch;
	}

	public String getAuthGetDeviceInfo() {
		return authGetDeviceInfo;
	}

	public void setAuthGetDeviceInfo(String authGetDeviceInfo) {
		this.authGetDeviceInfo = authGetDeviceInfo;
	}

	public String getSkipRealName() {
		return skipRealName;
	}

	public void setSkipRealName(String skipRealName) {
		this.skipRealName = skipRealName;
	}

	/**
	 * Built for logging; it prints the payway and menu lists through their own toString.
	 */
	@Override
	public String toString() {
		// The label for serviceQq is printed as serviceQQ, so log text does not match the field
		// name letter for letter.
		return "SdkInitResult{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", deviceCode='" + deviceCode + '\'' +
				", paywayInfoList=" + paywayInfoList +
				", menuInfoList=" + menuInfoList +
				", servicePhone='" + servicePhone + '\'' +
				", serviceQQ='" + serviceQq + '\'' +
				", serviceWechat='" + serviceWechat + '\'' +
				", serviceEmail='" + serviceEmail + '\'' +
				", serviceTime='" + serviceTime + '\'' +
				", gameName='" + gameName + '\'' +
				", subject='" + subject + '\'' +
				", surface='" + surface + '\'' +
				", register='" + register + '\'' +
				", login='" + login + '\'' +
				", recharge='" + recharge + '\'' +
				", realName='" + realName + '\'' +
				", accountThrough='" + accountThrough + '\'' +
				", showUser='" + showUser + '\'' +
				", giftPackage='" + giftPackage + '\'' +
				", messages='" + messages + '\'' +
				", customerService='" + customerService + '\'' +
				", forum='" + forum + '\'' +
				", welfare='" + welfare + '\'' +
				", articles='" + articles + '\'' +
				", games='" + games + '\'' +
				", packages='" + packages + '\'' +
				", gameRecord='" + gameRecord + '\'' +
				", rechargeRecord='" + rechargeRecord + '\'' +
				", vouchers='" + vouchers + '\'' +
				", wangyoubi='" + wangyoubi + '\'' +
				", points='" + points + '\'' +
				", loginPicWindow='" + loginPicWindow + '\'' +
				", loginMsgWindow='" + loginMsgWindow + '\'' +
				", authorizationSwitch='" + authorizationSwitch + '\'' +
				", authGetDeviceInfo='" + authGetDeviceInfo + '\'' +
				", skipRealName='" + skipRealName + '\'' +
				'}';
	}
}

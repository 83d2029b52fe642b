/*
 * Holds the player's account and profile as returned after login, with session id, result code and
 * message, balances, personal details and contact data. It implements the ResultTag marker, since
 * it carries code and message, and Serializable, so it can be written out or passed as a whole.
 * Most members are plain getters and setters; getDisplayName and getWybDollars derive values, and
 * toString lists every field.
 */
package com.veldezo.zendanix.sdk.game.result;

import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.io.Serializable;

/**
 * 玩家信息
 * 
 */
public class UserInfo implements ResultTag, Serializable {

  /**
   * Defaults to 0 when the no-argument constructor is used.
   */
  private int userId;
  private String loginAccount;
  private String sessionId;
  private String code;
  private String message;
  private String phone;
  private String vouchers;//玩家代金券
  /**
   * Stored as an int but returned by getWybDollars as a String.
   */
  private int wyb_dollars;//玩家旺游币数量
  private String headIcon; // 头像
  private String realName; // 真实名字
  private String identificationCard; // 身份证ID
  private String qq; // 用户QQ
  /**
   * An int with a default of 0; this class gives the values no meaning.
   */
  private int state; // 用户状态
  private String exp; // 经验
  private int sex; // 用户性别
  private int level; // 用户等级
  private int score;//用户积分

  private String openId;
  private String coreUser;
  private String deviceCode;
  // 登录验证方式
  private String loginAuth;
  /**
   * Reads nick_name, which is declared just below these accessors.
   */
  public String getNickName() {
    return nick_name;
  }

  public void setNickName(String nickName) {
    this.nick_name = nickName;
  }

  private String nick_name;//昵称

  /**
   * Read by two getters, isNeedContact and isContactNeeded, which always return the same value.
   */
  private boolean needContact;

  // 支付密码
  private String coinPassword;
  private String bbsId;// 论坛账号
  private String mobile;// 手机号
  private String email;

  private String showUser;//显示账号

  /**
   * Leaves every int at 0, every boolean at false and every reference at null.
   */
  public UserInfo(){

  }

  /**
   * Sets only the id and login account; all other fields keep their defaults.
   */
  public UserInfo(int userId, String loginAccount) {
    this.userId = userId;
    this.loginAccount = loginAccount;
  }

  public int getUserId() {
    return userId;
  }

  public void setUserId(int userId) {
    this.userId = userId;
  }

  /**
   * Prefers showUser and falls back to loginAccount when ValidationUtil.isEmpty reports showUser
   * empty; for example showUser "Player1" and loginAccount "acc01" gives "Player1".
   */
  public String getDisplayName() {
    return ValidationUtil.isEmpty(showUser) ? loginAccount : showUser;
  }

  public String getLoginAccount() {
    return loginAccount;
  }

  public void setLoginAccount(String loginAccount) {
    this.loginAccount = loginAccount;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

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

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Converts the stored int with String.valueOf, so 150 becomes "150" and an unset balance becomes
   * "0", never null.
   */
  public String getWybDollars() {
    return String.valueOf(wyb_dollars);
  }

  /**
   * Takes an int while the getter returns a String, so callers convert when they copy a value
   * back.
   */
  public void setWybDollars(int wybDollars) {
    this.wyb_dollars = wybDollars;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String getVouchers() {
    return vouchers;
  }

  public void setVouchers(String vouchers) {
    this.vouchers = vouchers;
  }

  public String getHeadIcon() {
    return headIcon;
  }

  public void setHeadIcon(String headIcon) {
    this.headIcon = headIcon;
  }

  public String getRealName() {
    return realName;
  }

  public void setRealName(String realName) {
    this.realName = realName;
  }

  public String getIdentificationCard() {
    return identificationCard;
  }

  public void setIdentificationCard(String identificationCard) {
    this.identificationCard = identificationCard;
  }

  public String getQq() {
    return qq;
  }

  public void setQq(String qq) {
    this.qq = qq;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getExp() {
    return exp;
  }

  public void setExp(String exp) {
    this.exp = exp;
  }

  public int getSex() {
    return sex;
  }

  public void setSex(int sex) {
    this.sex = sex;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public String getOpenId() {
    return openId;
  }

  public void setOpenId(String openId) {
    this.openId = openId;
  }

  public String getCoreUser() {
    return coreUser;
  }

  public void setCoreUser(String coreUser) {
    this.coreUser = coreUser;
  }

  public String getDeviceCode() {
    return deviceCode;
  }

  public void setDeviceCode(String deviceCode) {
    this.deviceCode = deviceCode;
  }
  public String getLoginAuth() {
    return loginAuth;
  }

  public void setLoginAuth(String loginAuth) {
    this.loginAuth = loginAuth;
  }

  public boolean isNeedContact() {
    return needContact;
  }

  public void setNeedContact(boolean needContact) {
    this.needContact = needContact;
  }

  /**
   * Same field as isNeedContact; both names return needContact.
   */
  public boolean isContactNeeded() {
    return needContact;
  }

  public void setCoinPassword(String coinPassword) {
    this.coinPassword = coinPassword;
  }

  public String getCoinPassword() {
    return coinPassword;
  }

  public String getBbsId() {
    return bbsId;
  }

  public void setBbsId(String bbsId) {
    this.bbsId = bbsId;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getShowUser() {
    return showUser;
  }

  public void setShowUser(String showUser) {
    this.showUser = showUser;
  }

  /**
   * Names nick_name and wyb_dollars by their field names rather than their accessor names.
   */
  @Override
  public String toString() {
    return "UserInfo{" + "userId=" + userId + ", loginAccount='" + loginAccount + '\''
      + ", sessionId='" + sessionId + '\'' + ", code='" + code + '\'' + ", message='" + message
      + '\'' + ", phone='" + phone + '\'' + ", nick_name='" + nick_name + '\'' + ", wyb_dollars="
      + wyb_dollars + ", score=" + score + ", vouchers='" + vouchers + '\'' + ", headIcon='"
      + headIcon + '\'' + ", realName='" + realName + '\'' + ", identificationCard='"
      + identificationCard + '\'' + ", qq='" + qq + '\'' + ", state=" + state + ", exp='" + exp
      + '\'' + ", sex=" + sex + ", level=" + level + ", openId='" + openId + '\''
      + ", coreUser='" + coreUser + '\'' + ", deviceCode='" + deviceCode + '\'' + ", loginAuth='" + loginAuth + '\''
      + ", needContact=" + needContact + ", coinPassword='" + coinPassword + '\'' + ", bbsId='"
      + bbsId + '\'' + ", mobile='" + mobile + '\'' + ", email='" + email + '\'' + ", showUser='"
      + showUser + '\'' + '}';
  }

}

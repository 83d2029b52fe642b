/*
 * Plain holder for the logged-in user's nickname, identity id, phone, adult flag and age, filled
 * and read through simple accessors.
 */
package com.sysaria.sdk.external.model;

/** The logged-in user's profile as the login and real-name replies give it. */
public class LoginUserModel {
    private String nickName;
    private String identityId;
    private String phone;
    private int adult;
    private int age;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAdult() {
        return adult;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}

/*
 * Holds the game role as plain fields with getters and setters. SysaRiaSDK keeps the last one
 * given to updateRoleInfo and hands it to the loaded SDK both on that call and on each later
 * login, so a role set before login is sent with the login.
 */
package com.sysaria.sdk.base.model;

/** The game role reported with SysaRiaSDK.updateRoleInfo. */
public class SZRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * An int, unlike the other fields, so an unset server id reads as 0 rather than null.
     */
    private int roleServerId;
    private String gameAccountId;
    private String serverName;
    /**
     * Levels are kept as strings, as in SelfPayInfo, and are passed on without parsing.
     */
    private String roleLevel;
    private String partyName;
    private String vipLevel;
    private String coin;
    private String remark;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleServerId() {
        return roleServerId;
    }

    public void setRoleServerId(int roleServerId) {
        this.roleServerId = roleServerId;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * What both gold reports carry: when, how much, and the role's name, server and level.
 */
package com.veldezo.entity;

abstract class GameGold {
    final String time;
    final int number;
    private final String roleName;
    private final String serverId;
    private final int roleLevel;

    GameGold(String time, int number, String roleName, String serverId, int roleLevel) {
        this.time = time;
        this.number = number;
        this.roleName = roleName;
        this.serverId = serverId;
        this.roleLevel = roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public int getRoleLevel() {
        return roleLevel;
    }
}

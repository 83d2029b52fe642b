/*
 * A role report of the game: when the role was created, its name and its server.
 */
package com.veldezo.entity;

public class GameRoleInfo {
    private final String creationTime;
    private final String roleName;
    private final String serverId;

    public GameRoleInfo(String creationTime, String roleName, String serverId) {
        this.creationTime = creationTime;
        this.roleName = roleName;
        this.serverId = serverId;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }
}

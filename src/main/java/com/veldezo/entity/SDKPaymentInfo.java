/*
 * One order of the game: server, the game's own order id, the amount in whole yuan, how many coins
 * one yuan buys, the coin name, and the paying role with its server name.
 */
package com.veldezo.entity;

public class SDKPaymentInfo {
    private final String serverId;
    private final String cpOrderId;
    private final int money;
    private final int rate;
    private final String gameGold;
    private final String roleName;
    private final String serverName;

    public SDKPaymentInfo(String serverId, String cpOrderId, int money, int rate, String gameGold,
            String roleName, String serverName) {
        this.serverId = serverId;
        this.cpOrderId = cpOrderId;
        this.money = money;
        this.rate = rate;
        this.gameGold = gameGold;
        this.roleName = roleName;
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public int getMoney() {
        return money;
    }

    public int getRate() {
        return rate;
    }

    public String getGameGold() {
        return gameGold;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
    }
}

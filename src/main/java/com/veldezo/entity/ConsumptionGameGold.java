/*
 * Game gold the role spent.
 */
package com.veldezo.entity;

public class ConsumptionGameGold extends GameGold {

    /**
     * All five values pass unchanged to GameGold, which keeps them as final fields.
     */
    public ConsumptionGameGold(String time, int number, String roleName, String serverId, int roleLevel) {
        super(time, number, roleName, serverId, roleLevel);
    }

    /**
     * Reads the time field that GameGold leaves package-visible for its subclasses.
     */
    public String getCsptGameGoldTime() {
        return time;
    }

    public int getCsptGameGoldnumber() {
        return number;
    }
}

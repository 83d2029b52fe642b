/*
 * Game gold the role gained.
 */
package com.veldezo.entity;

public class GainGameGold extends GameGold {

    /**
     * Stores the values exactly as ConsumptionGameGold does; only the getter names differ between
     * the two reports.
     */
    public GainGameGold(String time, int number, String roleName, String serverId, int roleLevel) {
        super(time, number, roleName, serverId, roleLevel);
    }

    public String getGainGameGoldTime() {
        return time;
    }

    /**
     * Returns the amount as given, unchecked.
     */
    public int getGainGameGoldnumber() {
        return number;
    }
}

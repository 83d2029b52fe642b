/*
 * One way to pay shown on the pay screen: its name, its code (the provider), tag, rank and icon
 * file. It travels inside PaymentInfo, so it is Serializable.
 */
package com.veldezo.zendanix.sdk.game.payment.ui;

import java.io.Serializable;

public class PayWay implements Serializable {
    private String name;
    private String code;
    private int tag;
    private int rank;
    private String iconName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
}

/*
 * Wraps a single MoneyInfo so the two serialize together; money stays null until set.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class MoneyDataInfo implements Serializable {

    private MoneyInfo money;

    public MoneyInfo getMoney() {
        return money;
    }

    public void setMoney(MoneyInfo money) {
        this.money = money;
    }
}

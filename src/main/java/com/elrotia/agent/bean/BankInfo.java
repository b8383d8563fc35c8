package com.elrotia.agent.bean;

/**
 * The withdrawal screen's default bank account: the same account as {@link Bank}, read through
 * getters.
 */
public class BankInfo extends Bank {

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_no() {
        return account_no;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}

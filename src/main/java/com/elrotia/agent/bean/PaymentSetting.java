/*
 * A phone string and a Bank list, null until assigned.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;
import java.util.List;

public class PaymentSetting implements Serializable {

    public String member_phone;
    public List<Bank> bank_card_list;

}

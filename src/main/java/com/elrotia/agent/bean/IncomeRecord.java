/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.elrotia.agent.bean;

public class IncomeRecord {
}

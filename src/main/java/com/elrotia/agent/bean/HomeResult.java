/*
 * Groups ShopInfo, AgentInfo and ShopReport objects with share text, share links and an invite
 * value kept as a string.
 */
package com.elrotia.agent.bean;

public class HomeResult {
    public String share_text;
    public ShopInfo shop_info;
    public AgentInfo agent_info;
    public String share_url;
    public String kilishop_share_url;
    public String can_invite;
    public ShopReport shop_report;
}

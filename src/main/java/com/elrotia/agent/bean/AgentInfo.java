/*
 * Serializable holder for an agent's id, location and today's counts, all kept as strings.
 */
package com.elrotia.agent.bean;

import java.io.Serializable;

public class AgentInfo implements Serializable {
    public String agent_id;
    public String agent_location;
    public String package_today;
    public String signning_today;
}

/*
 * Three int version numbers and three strings, all public; nothing here compares the versions.
 */
package com.elrotia.agent.bean;

public class VersionInfo {

    public int android_agent_min_version;
    public String android_agent_content;
    public int android_agent_forced_version;
    public String android_agent_version_name;
    public String android_agent_url;
    public int android_agent_version;
}

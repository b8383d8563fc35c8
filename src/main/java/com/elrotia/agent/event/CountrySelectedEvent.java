/*
 * Wraps one AreaConfig chosen by the caller and returns it unchanged through getSelectCountry.
 */
package com.elrotia.agent.event;

import com.elrotia.agent.bean.AreaConfig;

public class CountrySelectedEvent {

    private AreaConfig mAreaConfig;

    public CountrySelectedEvent(AreaConfig selectAreaConfig) {
        this.mAreaConfig = selectAreaConfig;
    }

    public AreaConfig getSelectCountry() {
        return mAreaConfig;
    }
}

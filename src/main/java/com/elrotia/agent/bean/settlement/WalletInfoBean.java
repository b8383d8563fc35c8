/*
 * Holds one flag, initialized, which is false by default until setInitialized(true) is called.
 */
package com.elrotia.agent.bean.settlement;

public class WalletInfoBean {

    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}

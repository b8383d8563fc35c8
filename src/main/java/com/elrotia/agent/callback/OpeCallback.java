package com.elrotia.agent.callback;

/**
 * Tells the host whether a row of a list is selected, so it can restyle its action buttons.
 */
public interface OpeCallback {
    void callBack(boolean isCheck);
}

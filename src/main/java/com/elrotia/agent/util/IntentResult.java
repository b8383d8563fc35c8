package com.elrotia.agent.util;

/**
 * One scan's result, read from zxing's result.
 */
public class IntentResult {

    private final com.google.zxing.integration.android.IntentResult mResult;

    IntentResult(com.google.zxing.integration.android.IntentResult result) {
        mResult = result;
    }

    public String getContents() {
        return mResult.getContents();
    }
}

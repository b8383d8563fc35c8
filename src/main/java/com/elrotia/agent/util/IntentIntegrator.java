package com.elrotia.agent.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's scan helper on top of zxing-android-embedded: it starts the zxing scanner with the
 * screen's own request code and reads the result back for the codes its scans used.
 */
public class IntentIntegrator {

    private static final Set<Integer> SCAN_REQUEST_CODES = new HashSet<>();

    private final com.google.zxing.integration.android.IntentIntegrator mIntegrator;
    private int mRequestCode = com.google.zxing.integration.android.IntentIntegrator.REQUEST_CODE;

    public IntentIntegrator(Activity activity) {
        this(new com.google.zxing.integration.android.IntentIntegrator(activity));
    }

    private IntentIntegrator(com.google.zxing.integration.android.IntentIntegrator integrator) {
        mIntegrator = integrator;
    }

    public static IntentIntegrator forSupportFragment(Fragment fragment) {
        return new IntentIntegrator(com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(fragment));
    }

    public IntentIntegrator setRequestCode(int requestCode) {
        mRequestCode = requestCode;
        mIntegrator.setRequestCode(requestCode);
        return this;
    }

    public void initiateScan() {
        SCAN_REQUEST_CODES.add(mRequestCode);
        mIntegrator.initiateScan();
    }

    /**
     * Null when the result is not a scan's; a cancelled scan gives a result with null contents.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (!SCAN_REQUEST_CODES.contains(requestCode)) {
            return null;
        }
        if (intent == null) {
            resultCode = Activity.RESULT_CANCELED;
        }
        return new IntentResult(com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(resultCode, intent));
    }
}

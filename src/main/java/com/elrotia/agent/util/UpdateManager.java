/*
 * Builds the dialog from VersionInfo fields, falling back to a plain title and a default message
 * when they are empty.
 */
package com.elrotia.agent.util;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.elrotia.agent.bean.VersionInfo;

/**
 * The update dialog: it cannot be dismissed while the installed version is below the minimum (a
 * forced update), and its button opens the download page of the new version in the browser.
 */
public class UpdateManager {

    private final Activity mActivity;
    private final VersionInfo mVersionInfo;

    public UpdateManager(Activity activity, VersionInfo versionInfo) {
        mActivity = activity;
        mVersionInfo = versionInfo;
    }

    public void checkUpdateInfo() {
        // Nothing is shown on a finishing activity or without version info.
        if (mActivity.isFinishing() || mVersionInfo == null) {
            return;
        }
        String title = "New version";
        if (KiliUtils.isNotEmpty(mVersionInfo.android_agent_version_name)) {
            title += " " + mVersionInfo.android_agent_version_name;
        }
        String content = KiliUtils.isNotEmpty(mVersionInfo.android_agent_content)
                ? mVersionInfo.android_agent_content
                : "Please update to the latest version to continue.";
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(KiliUtils.getVersionCode(mActivity) >= mVersionInfo.android_agent_min_version)
                .setPositiveButton("Update", null)
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL makes the button do nothing.
                if (KiliUtils.isNotEmpty(mVersionInfo.android_agent_url)) {
                    KiliUtils.enterBrowser(mActivity, mVersionInfo.android_agent_url);
                }
            }
        });
    }
}

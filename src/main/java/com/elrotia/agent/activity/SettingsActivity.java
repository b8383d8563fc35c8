/*
 * Settings screen with an update check, a link to feedback and logout. Clicks on the three views
 * reach onViewClicked through the listeners that SettingsActivity_ViewBinding attaches, and are
 * dispatched by view id. The update check is an asynchronous GET whose response leads either to a
 * toast or to UpdateManager. Logout asks for confirmation before it clears auth and restarts the
 * app.
 */
package com.elrotia.agent.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.VersionInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.util.UpdateManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设置
 */

public class SettingsActivity extends BaseActivity {

    /**
     * Assigned from the layout by SettingsActivity_ViewBinding; the update row gets a click
     * handler but no field.
     */
    @BindView(R.id.bt_settings_exit)
    Button btSettingsExit;
    @BindView(R.id.tv_settings_feedback)
    TextView mTvSettingsFeedback;


    @Override
    protected int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_settings);
    }


    @OnClick({R.id.tv_settings_update, R.id.tv_settings_feedback, R.id.bt_settings_exit})
    public void onViewClicked(View view) {
        // Ids other than the three listed fall to the empty default and are ignored.
        switch (view.getId()) {
            case R.id.tv_settings_update:
                checkAppVersion();
                break;
            case R.id.tv_settings_feedback:
                KiliUtils.startAct(this, FeedbackActivity.class);
                break;
            case R.id.bt_settings_exit:
                logout();
                break;
            default:
        }
    }

    private void checkAppVersion() {
        String urls = CommonCode.getApiUrl("/v1/android/agent");
        Map<String, String> params = new HashMap<>(10);
        // The installed version code is sent as a decimal string, together with the client type.
        params.put("ver", KiliUtils.getVersionCode(this) + "");
        params.put("client", "android");
        ApiManager.mGet(urls, params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged, and no toast is shown.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                VersionInfo version = JSON.parseObject(response.data, VersionInfo.class);
                // Compared as ints with version.android_agent_version: with a local code of 12, a
                // server value of 12 gives the "latest" toast, while 13 hands off to
                // UpdateManager.
                int currentVersion = KiliUtils.getVersionCode(getApplicationContext());
                // The toast appears when the current version is at least the latest. For example,
                // with current 5, minimum 3 and latest 7, the update is offered.
                if (version == null) {
                    ToastUtil.toast(R.string.text_server_issue);
                } else if (currentVersion >= version.android_agent_version) {
                    ToastUtil.toast("Already the latest version");
                } else {
                    // UpdateManager receives this activity and the parsed VersionInfo, and
                    // checkUpdateInfo carries on from there.
                    UpdateManager manager = new UpdateManager(SettingsActivity.this, version);
                    manager.checkUpdateInfo();
                }
            }
        });
    }

    private void logout() {
        // Cancel is given no listener, so it only closes the dialog and the session stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert").setMessage("Are you sure want to log out?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Auth is cleared before the activity finishes and the restart is requested; the
                // application context is used because this activity is already finishing.
                AuthManager.exit();
                finish();
                // 重启应用
                KiliUtils.restartApplication(getApplicationContext());
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton("Cancel", null).create().show();
    }
}

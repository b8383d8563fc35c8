/*
 * Drives the agent home screen: each time it resumes it requests parcel counts, today's arrived
 * and signed totals and the shop and agent profile, then fills labels, badges and section
 * visibility from the replies. The profile reply also sets hasRight, the share text and link and
 * the shop code, which the click handler reads later to decide whether a tapped entry opens its
 * screen or the no-permission dialog. Parcel counts are kept in packageCount, drawn as badges on
 * four icons and passed to the parcel list screen. initData starts a version check, and Back sends
 * the user to the home screen instead of closing this one.
 */
package com.elrotia.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrotia.agent.activity.DispatchHomeActivity;
import com.elrotia.agent.activity.IncomeActivity;
import com.elrotia.agent.activity.InviteMemeberActivity;
import com.elrotia.agent.activity.MyshopActivity;
import com.elrotia.agent.activity.OrderManagementActivity;
import com.elrotia.agent.activity.PackageHandingActivity;
import com.elrotia.agent.activity.PackageHandingArriveNewActivity;
import com.elrotia.agent.activity.ReturnReceiveActivity;
import com.elrotia.agent.activity.SettingsActivity;
import com.elrotia.agent.activity.WareHouseActivity;
import com.elrotia.agent.activity.WebActivity;
import com.elrotia.agent.activity.aftersale.AfterSaleActivity;
import com.elrotia.agent.activity.packs.PMListActivity;
import com.elrotia.agent.bean.HomeResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.IntentParam;
import com.elrotia.agent.bean.PackageCount;
import com.elrotia.agent.bean.PackageHandlingMode;
import com.elrotia.agent.bean.VersionInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.module.tracking.QueryLogisticsActivity;
import com.elrotia.agent.util.AuthManager;
import com.elrotia.agent.util.CircleTransformation;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.util.UpdateManager;
import com.elrotia.agent.util.UserInfoManager;
import com.elrotia.agent.view.CommonCenterDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Fields set in network callbacks hold their initial values until the reply arrives, so the click
 * paths that use mShopCode, share_url and packageCount check them first.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.tv_main_account_sign)
    TextView tvMainAccountSign;
    @BindView(R.id.tv_main_package_num)
    TextView tvMainPackageNum;
    @BindView(R.id.tv_main_sign_today_num)
    TextView tvMainSignTodayNum;
    @BindView(R.id.ll_main_location)
    LinearLayout llMainLocation;
    @BindView(R.id.tv_main_location)
    TextView tvLocation;
    @BindView(R.id.iv_main_avatar)
    ImageView ivMainAvatar;
    @BindView(R.id.iv_parcel_delivery)
    ImageView ivParcelDelivery;
    @BindView(R.id.iv_pending_arrive)
    ImageView ivPendingArrive;
    @BindView(R.id.iv_pending_sign)
    ImageView ivPendingSign;
    @BindView(R.id.iv_signed)
    ImageView ivSigned;
    @BindView(R.id.ll_main_package)
    LinearLayout llMainPackage;
    @BindView(R.id.ll_main_parcel)
    LinearLayout llMainParcel;
    @BindView(R.id.rl_main_today_package)
    LinearLayout rlMainTodayPackage;
    @BindView(R.id.tv_main_guide)
    TextView tvMainGuide;
    @BindView(R.id.ll_main_track)
    LinearLayout mLlMainTrack;
    @BindView(R.id.ll_main_customer)
    LinearLayout mLlMainCustomer;
    @BindView(R.id.ll_main_store_invite)
    LinearLayout mLlMainStoreInvite;

    /**
     * Looked up by id in initView; both outcomes of the home info request make it visible.
     */
    ScrollView sv;
    private String share_url;
    /**
     * Starts true and is only ever set to false, when the home info reply is not OK or carries
     * neither agent nor shop data; nothing here sets it back, so once false it stays false for
     * this activity instance.
     */
    private boolean hasRight = true;

    @BindView(R.id.tv_main_order_num)
    TextView tvMainOrderNum;
    @BindView(R.id.tv_main_order_income_num)
    TextView tvMainOrderIncomeNum;
    @BindView(R.id.tv_main_order_income_all)
    TextView tvMainOrderIncomeAll;
    @BindView(R.id.ll_main_return_receive)
    LinearLayout mLlReceive;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;

    /**
     * Set from the home info reply; empty until then, which the my-shop click checks before
     * opening.
     */
    private String mShopCode;// 店铺code
    /**
     * Kept from the last reply that had non-empty text; a reply with empty text leaves the old
     * value.
     */
    private String share_text;
    /**
     * Null until the first successful count reply; enterParcelManage opens nothing while it is
     * null.
     */
    private PackageCount packageCount = null;
    /**
     * Guards badge creation so the four badges are bound to their icons once, not again on each
     * count refresh.
     */
    private boolean isInitializationPackage = false;
    private Badge bvDelivery;
    private Badge bvPendingArrive;
    private Badge bvPendingSign;
    private Badge bvSigned;
    /**
     * Built lazily by showAlertDialog and reused on later calls.
     */
    private Dialog mDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so counts and profile update after returning from any screen
        // opened here.
        getData();
    }

    @Override
    protected void initView() {
        super.initView();
        sv = findViewById(R.id.main_view);

        tvLocation.setSelected(true);
        CommonCode.initTitle(MainActivity.this, R.string.text_kili_agent, false, false);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_settings);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the version check runs here; screen data loads from onResume.
        checkAppVersion();
    }

    /**
     * 检测版本更新
     */
    private void checkAppVersion() {
        String url = CommonCode.getApiUrl("/v1/android/agent");
        Map<String, String> params = new HashMap<>(10);
        // The installed version code and the client name are the only query values sent.
        params.put("ver", KiliUtils.getVersionCode(this) + "");
        params.put("client", "android");
        ApiManager.mGet(url, params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The error path only logs, so a failed check leaves the app usable with no
                // prompt.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // Parses the data field straight into VersionInfo; a null result skips the update
                // check below.
                VersionInfo versionInfo = JSON.parseObject(result.data, VersionInfo.class);
                int localVersion = KiliUtils.getVersionCode(getApplicationContext());
                // A forced update runs only when the installed version is below both the minimum
                // and the latest version. With installed 5, minimum 6 and latest 8 the update
                // dialog shows. With installed 6, minimum 6 and latest 8 nothing happens, as
                // with no version data (an error reply).
                if (versionInfo != null && localVersion < versionInfo.android_agent_min_version && localVersion < versionInfo.android_agent_version) { //强制更新
                    //显示更新dialog
                    UpdateManager manager = new UpdateManager(MainActivity.this, versionInfo);
                    manager.checkUpdateInfo();
                }
            }
        });
    }

    /**
     * Binds the badges on the first call, then draws the current counts; getPackageCount calls it
     * after each successful reply. With no counts yet the badges stay bound but unset.
     */
    private void initsPackageInfo() {
        if (!isInitializationPackage) {
            bvDelivery = getQBadgeView().bindTarget(ivParcelDelivery);
            bvPendingArrive = getQBadgeView().bindTarget(ivPendingArrive);
            bvPendingSign = getQBadgeView().bindTarget(ivPendingSign);
            bvSigned = getQBadgeView().bindTarget(ivSigned);
            isInitializationPackage = true;
        }
        if (packageCount != null) {
            //设置配送包裹
            setBadgeView(bvDelivery, packageCount.deliveryCount);
            //设置待到件数
            setBadgeView(bvPendingArrive, packageCount.pendingArriveCount);
            //设置待签收数
            setBadgeView(bvPendingSign, packageCount.pendingSignNormalCount + packageCount.pendingSignReturnCount + packageCount.pendingSignRemindCount);
            //设置已签收
            setBadgeView(bvSigned, packageCount.signCount);
        }
    }

    /**
     * A zero or negative count hides the badge; a positive one sets its text through
     * getPackageCountText.
     */
    private void setBadgeView(Badge badge, int count) {
        if (count > 0) {
            badge.setBadgeText(getPackageCountText(count));
        } else {
            badge.hide(false);
        }
    }

    /**
     * Caps the label at three digits: 999 shows as 999, while 1000 or more shows as three dots.
     */
    private String getPackageCountText(int count) {
        if (count > 999) {
            return "...";
        }
        return count + "";
    }

    /**
     * Each call builds a fresh badge view with the same size, corner placement and colour, so each
     * icon gets its own instance.
     */
    private Badge getQBadgeView() {
        return new QBadgeView(this).setBadgeTextSize(8F, true).setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackgroundColor(Color.parseColor("#F87622"))
                .setExactMode(true);
    }

    /**
     * 获取包裹数量
     */
    private void getPackageCount(String agentId) {
        // An empty id sends nothing and leaves the old counts and badges in place.
        if (TextUtils.isEmpty(agentId)) {
            return;
        }
        JSONObject param = new JSONObject();
        param.put("networkId", agentId);
        String url = CommonCode.getDmsApiUrl("/v2/networkShipments/count");
        ApiManager.mPostJson(url, param.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                try {
                    // Only code 200 counts as success; any other code shows the server message.
                    if (result.code == 200) {
                        JSONObject jsonObject = JSONObject.parseObject(result.data);
                        // A fresh object replaces the old one, so a key missing from this reply
                        // leaves its field at the new object's initial value rather than the
                        // previous count.
                        packageCount = new PackageCount();
                        //配送包裹
                        if (jsonObject.containsKey("10")) {
                            packageCount.deliveryCount = jsonObject.getInteger("10");
                        }
                        //已签收
                        if (jsonObject.containsKey("99")) {
                            packageCount.signCount = jsonObject.getInteger("99");
                        }
                        //待到件
                        if (jsonObject.containsKey("30")) {
                            packageCount.pendingArriveCount = jsonObject.getInteger("30");
                        }
                        //待签收 正常签收
                        if (jsonObject.containsKey("60")) {
                            packageCount.pendingSignNormalCount = jsonObject.getInteger("60");
                        }
                        //待签收 催领
                        if (jsonObject.containsKey("70")) {
                            packageCount.pendingSignRemindCount = jsonObject.getInteger("70");
                        }
                        //待签收 撤销签收
                        if (jsonObject.containsKey("80")) {
                            packageCount.pendingSignReturnCount = jsonObject.getInteger("80");
                        }

                        // Badges are redrawn only after all six keys have been read.
                        initsPackageInfo();
                    } else {
                        ToastUtil.toast(result.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the three requests in this order; each reply updates its own part of the screen.
     */
    private void getData() {
        // The stored agent id may still be empty on first launch; getHomeInfoData handles that
        // case with the id from its reply.
        getPackageCount(SpUtil.getString(this, "agent_id", "agent_id"));
        getHomeInfoData();
        getPackageData();
    }

    private void getPackageData() {
        Map<String, String> params = new HashMap<>();
        params.put("networkId", SpUtil.getString(this, "agent_id", "agent_id"));
        // Today's start and end bounds are divided by 1000 before sending, so the integer division
        // drops the last three digits, e.g. 1234567 becomes 1234.
        long startTime = KiliUtils.getTodayZeroTime();
        params.put("startTime", startTime / 1000 + "");
        long endTime = KiliUtils.getTodayTwentyFourTime();
        params.put("endTime", endTime / 1000 + "");
        String url = CommonCode.getDmsApiUrl("/report/arriveAndSigned/statistics");
        ApiManager.mGet(url, params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // A null or not-OK reply leaves the two totals as they were.
                if (response != null && response.isOk) {
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(response.data);
                        tvMainPackageNum.setText(jsonObject.getInteger("arrive") + "");
                        tvMainSignTodayNum.setText(jsonObject.getInteger("signed") + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取首页用户信息
     */
    private void getHomeInfoData() {
        // The reply decides which home sections show, the share text and link, the shop code and
        // hasRight.
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/get_index"), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
                // The scroll view is made visible on failure too, so the screen does not stay
                // hidden after either outcome.
                sv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    // Set before the reply is read, so it still runs when a later step throws.
                    sv.setVisibility(View.VISIBLE);
                    if (response.isOk) {
                        HomeResult data = JSON.parseObject(response.data, HomeResult.class);
                        if (data != null) {
                            if (data.agent_info == null) {
                                llMainLocation.setVisibility(View.GONE);
                            } else {
                                llMainLocation.setVisibility(View.VISIBLE);
                                tvLocation.setText(data.agent_info.agent_location);
                            }
                            // The shop-specific share link wins; the general link is the fallback
                            // even when empty, which the share click then rejects.
                            if (KiliUtils.isNotEmpty(data.kilishop_share_url)) {
                                share_url = data.kilishop_share_url;
                            } else {
                                share_url = data.share_url;
                            }
                            if (KiliUtils.isNotEmpty(data.share_text)) {
                                share_text = data.share_text;
                            }
                            if (data.shop_info != null) {
                                if (KiliUtils.isNotEmpty(data.shop_info.shop_icon)) {
                                    Picasso.get().load(data.shop_info.shop_icon).transform(new CircleTransformation()).into(ivMainAvatar);
                                }
                                tvMainName.setText(data.shop_info.shop_name);
                                if (KiliUtils.isNotEmpty(data.shop_info.shop_desc)) {
                                    tvMainAccountSign.setText(data.shop_info.shop_desc);
                                }
                                // The shop info is handed to UserInfoManager and its code kept for
                                // the my-shop and invite entries.
                                UserInfoManager.getInstance().saveUserShopInfo(data.shop_info);
                                mShopCode = data.shop_info.shop_code;
                            }
                            // The total commission comes from shop_info, so it is only set when
                            // both the report and shop info are present.
                            if (data.shop_report != null) {
                                tvMainOrderNum.setText(data.shop_report.today_order);
                                tvMainOrderIncomeNum.setText(data.shop_report.today_order_income);
                                if (data.shop_info != null) {
                                    tvMainOrderIncomeAll.setText(data.shop_info.commission_amount);
                                }
                            }
                            //代理
                            if (data.agent_info != null) {
                                //获取包裹数量
                                if (TextUtils.isEmpty(SpUtil.getString(MainActivity.this, "agent_id", "agent_id"))) {
                                    getPackageCount(data.agent_info.agent_id);
                                }
                                //保存代理id
                                AuthManager.saveAgentAuthInfo(data.agent_info.agent_id, data.agent_info.agent_id);
                                llMainPackage.setVisibility(View.VISIBLE);
                                llMainParcel.setVisibility(View.VISIBLE);
                                rlMainTodayPackage.setVisibility(View.VISIBLE);
                            } else {
                                llMainPackage.setVisibility(View.GONE);
                                llMainParcel.setVisibility(View.GONE);
                                // Without agent data the package sections hide and the guide label
                                // instead opens the application page in a browser.
                                tvMainGuide.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        KiliUtils.enterBrowser(MainActivity.this, CommonCode.getWapUrl("/application?code="));
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                rlMainTodayPackage.setVisibility(View.GONE);
                            }
                            // Having either agent or shop data keeps hasRight unchanged; having
                            // neither turns it off.
                            if (data.agent_info == null && data.shop_info == null) {
                                hasRight = false;
                            }
                            // 是否支持店铺邀请
                            if ("1".equals(data.can_invite)) {
                                mLlMainStoreInvite.setVisibility(View.VISIBLE);
                            } else {
                                mLlMainStoreInvite.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtil.toast(R.string.text_server_issue);
                        }
                    } else {
                        // A not-OK reply also removes access, so every guarded entry then shows
                        // the no-permission dialog.
                        hasRight = false;
                        ToastUtil.toast(response.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.iv_top_right, R.id.ll_main_store_my, R.id.ll_main_store_share, R.id.ll_main_store_invite,
            R.id.ll_main_store_like, R.id.ll_main_order_all, R.id.ll_main_return_receive, R.id.ll_main_order_received,
            R.id.ll_main_order_pending_receive, R.id.ll_main_sign, R.id.ll_main_delay, R.id.ll_main_dispatch,
            R.id.ll_main_arrive, R.id.tv_main_account_sign, R.id.tv_main_earn, R.id.ll_main_parcel_delivery,
            R.id.ll_main_parcel_pending_arrive, R.id.ll_main_parcel_pending_sign, R.id.ll_main_parcel_signed,
            R.id.ll_main_track, R.id.ll_main_customer_service, R.id.ll_main_aftersale})
    public void onViewClicked(View view) {
        // Entries routed through startAct, enterOrderManage, enterParcelManage or enterPackageHand
        // show the no-permission dialog instead of opening when hasRight is false; tracking,
        // customer service, returns, settings and after-sale open without that check.
        switch (view.getId()) {
            case R.id.ll_main_delay:
                enterPackageHand(PackageHandlingMode.DELAY);
                break;
            case R.id.ll_main_sign:
                enterPackageHand(PackageHandlingMode.SIGN);
                break;
            case R.id.ll_main_arrive:
                startAct(this, PackageHandingArriveNewActivity.class, hasRight);
                break;
            case R.id.ll_main_dispatch:
                startAct(this, DispatchHomeActivity.class, hasRight);
                break;
            case R.id.ll_main_store_my: //我的本地店
                // My shop needs the shop code from the home reply; before it arrives only a toast
                // shows.
                if (KiliUtils.isEmpty(mShopCode)) {
                    ToastUtil.toast("Shop Code Not Exist");
                    break;
                }
                startAct(this, MyshopActivity.class, hasRight, new IntentParam("shopCode", mShopCode + ""));
                break;
            case R.id.ll_main_store_like: // 发现好店
                startAct(this, WareHouseActivity.class, hasRight);
                break;
            case R.id.ll_main_store_invite: // 邀请商家
                startAct(this, InviteMemeberActivity.class, hasRight, new IntentParam("shopCode", mShopCode + ""));
                break;
            case R.id.ll_main_store_share: // 邀请好友
                if (hasRight) {
                    // No link before home info has loaded, or when its load failed.
                    if (KiliUtils.isEmpty(share_url)) {
                        ToastUtil.toast(R.string.text_server_issue);
                        break;
                    }
                    // Joins the text and link with a space and hands the result to the share
                    // helper.
                    KiliUtils.share(this, share_text + " " + share_url);
                } else {
                    showAlertDialog();
                }
                break;
            case R.id.ll_main_parcel_delivery: //配送中
                // Indices 0 to 3 pick the parcel list tab, in the same order as the four badges.
                enterParcelManage(0);
                break;
            case R.id.ll_main_parcel_pending_arrive: //待到件
                enterParcelManage(1);
                break;
            case R.id.ll_main_parcel_pending_sign: //待签收
                enterParcelManage(2);
                break;
            case R.id.ll_main_parcel_signed: //已签收
                enterParcelManage(3);
                break;
            case R.id.tv_main_account_sign: //修改签名
                alterAccountSign();
                break;
            case R.id.tv_main_guide:
                KiliUtils.enterBrowser(this, CommonCode.getWapUrl("/application?code="));
                break;
            case R.id.tv_main_earn:
                startAct(this, IncomeActivity.class, hasRight);
                break;
            case R.id.ll_main_track:
                KiliUtils.startAct(this, QueryLogisticsActivity.class);
                break;
            case R.id.ll_main_customer_service:
                // Opens the in-app web screen with a fixed page and title rather than an external
                // browser.
                Intent intent = new Intent(this, WebActivity.class);
                String url = "https://m.shop.example/FreshChat.html?sa=wap&tags=agentshop&no_header=1";
                intent.putExtra("url", url);
                intent.putExtra("title", "FreshBots");
                startActivity(intent);
                break;
            case R.id.ll_main_return_receive:
                KiliUtils.startAct(this, ReturnReceiveActivity.class);
                break;
            case R.id.iv_top_right:
                KiliUtils.startAct(this, SettingsActivity.class);
                break;
            case R.id.ll_main_aftersale:
                KiliUtils.startAct(this, AfterSaleActivity.class);
                break;
            case R.id.ll_main_order_all:
                // Indices 0 to 3 pick the order tab: all, pending payment, pending receive and
                // received.
                enterOrderManage(0);
                break;
            case R.id.ll_main_order_pending_payment:
                enterOrderManage(1);
                break;
            case R.id.ll_main_order_pending_receive:
                enterOrderManage(2);
                break;
            case R.id.ll_main_order_received:
                enterOrderManage(3);
                break;
        }
    }

    /**
     * The tab index travels as a string extra, unlike the integer tabType that enterParcelManage
     * sends.
     */
    private void enterOrderManage(int orderStatus) {
        startAct(this, OrderManagementActivity.class, hasRight, new IntentParam("tabType", orderStatus + ""));
    }

    private void enterParcelManage(int packStatus) {
        if (hasRight) {
            Intent intent = new Intent();
            intent.setClass(this, PMListActivity.class);
            intent.putExtra("tabType", packStatus);
            // The list screen receives packageCount with the tab, so the tap does nothing, with no
            // message, until counts have loaded.
            if (packageCount == null) return;
            intent.putExtra("packagecount", packageCount);
            startActivity(intent);
        } else {
            showAlertDialog();
        }

    }

    /**
     * 修改显示签名
     */
    private void alterAccountSign() {
        // The dialog shows an input field; the new text is sent only on confirm.
        CommonCenterDialog dialog = new CommonCenterDialog(this);
        dialog.setTitle("Modify Sign");
        dialog.setContent("Please enter your new sign");
        dialog.setEditTextHint("Enter sign content");
        dialog.setEditTextVisible(true);
        dialog.setOnConfirmListener(new CommonCenterDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                try {
                    // The dialog is dismissed before its text is read; an empty entry sends
                    // nothing.
                    dialog.dismiss();
                    String sign = dialog.getEnterContent();
                    if (KiliUtils.isNotEmpty(sign)) {
                        alterShopSign(sign);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * 修改签名的接口
     */
    private void alterShopSign(final String sign) {
        Map<String, String> params = new HashMap<>(10);
        // The method value selects the text update action on the shop settings endpoint, with the
        // new text as shop_desc.
        params.put("method", "text_update");
        params.put("shop_desc", sign);
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/shop_set"), params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    // Message and error are each toasted when present, so one reply can show two
                    // toasts.
                    if (KiliUtils.isNotEmpty(response.message)) {
                        ToastUtil.toast(response.message);
                    }
                    if (KiliUtils.isNotEmpty(response.error)) {
                        ToastUtil.toast(response.error);
                    }
                    // The label changes only when data parses as a JSON object whose status is
                    // true; a parse failure is caught and leaves the old text.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response.data);
                    if (jsonObject.optBoolean("status")) {
                        tvMainAccountSign.setText(sign);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 进入快件签收和延迟拆袋
     */
    private void enterPackageHand(PackageHandlingMode type) {
        // The intent is built first but started only when hasRight holds.
        Intent intent = new Intent(this, PackageHandingActivity.class);
        intent.putExtra("type", type);
        if (hasRight) {
            startActivity(intent);
        } else {
            showAlertDialog();
        }
    }

    public void startAct(Context context, Class<?> toAct, boolean hasRight) {
        Intent intent = new Intent(context, toAct);
        // FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which Android requires
        // to start an activity from them; callers here pass this activity, so no flag is set.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (hasRight) {
            context.startActivity(intent);
        } else {
            showAlertDialog();
        }
    }

    public void startAct(Context context, Class<?> toAct, boolean hasRight, IntentParam... params) {
        Intent intent = new Intent(context, toAct);
        // Unlike the three-argument form, this returns before the permission check when no params
        // are given, so neither the screen nor the dialog opens.
        if (params == null || params.length == 0) return;
        for (IntentParam p : params) {
            // Each IntentParam becomes an extra under its key; a repeated key keeps the last
            // value.
            intent.putExtra(p.key, p.value);
        }

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (hasRight) {
            context.startActivity(intent);
        } else {
            showAlertDialog();
        }
    }


    /**
     * Both buttons dismiss the dialog, and OK first opens the application page in a browser. It is
     * not cancelable, so back or outside taps do not close it.
     */
    private void showAlertDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_no_right);
            mDialog.setCancelable(false);
            Button popupOk = mDialog.findViewById(R.id.btn_ok);
            Button popupCancel = mDialog.findViewById(R.id.btn_cancel);
            popupOk.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    KiliUtils.enterBrowser(MainActivity.this, CommonCode.getWapUrl("/application?code="));
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            popupCancel.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back launches the home screen through the HOME category instead of finishing, so this
        // activity stays underneath and returns as it was; returning true consumes the key, while
        // other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Shows four package-status tabs in a ViewPager, each backed by a list fragment, with that
 * status's count in the tab title. initView takes the starting tab from the Intent and uses counts
 * passed by the caller or, failing that, fetches them from the count endpoint. Once counts exist,
 * initsHeaderInfo builds the fragments, attaches the pager adapter and selects the starting tab.
 * The top-right icon opens the statistics screen and reports the click to the analytics helper.
 */
package com.elrotia.agent.activity.packs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.activity.ParcelStatisticsActivity;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackageCount;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PackageManagementActivity extends BaseActivity {
    @BindView(R.id.tb_package)
    TabLayout tabLayout;
    @BindView(R.id.vp_parcel_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    /**
     * Index of the tab selected first, 0 to 3; it stays 0 when the Intent has no tabType.
     */
    private int pageType = 0;
    /**
     * Null until counts arrive, by Intent or by network; MyPagerAdapter reads it for every tab
     * title.
     */
    private PackageCount packageCount;
    /**
     * Fragments backing the pager in tab order: delivery, pending arrive, pending sign, signed.
     * The adapter indexes it by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_package_manage;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_parcel_manage);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_statistics);
        ivTopRight.setOnClickListener(view -> {
            KiliUtils.startAct(PackageManagementActivity.this, ParcelStatisticsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        if (getIntent().hasExtra("tabType")) {
            pageType = getIntent().getIntExtra("tabType", pageType);
        }
        // Counts passed by the caller skip the network request; otherwise the pager has no adapter
        // until getPackageCount answers.
        if (getIntent().hasExtra("packagecount")) {
            packageCount = (PackageCount) getIntent().getSerializableExtra("packagecount");
            initsHeaderInfo();
        } else getPackageCount();
    }

    /**
     * 包裹数量
     */
    private void getPackageCount() {
        JSONObject jsonObject = new JSONObject();
        String agent_id = SpUtil.getString(this, "agent_id", "agent_id");
        jsonObject.put("networkId", agent_id);
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v2/networkShipments/count"), jsonObject.toJSONString(), new CommonCallback() {
            // On an error the pager gets no adapter; the user is told the server cannot be reached.
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.toast(getString(R.string.text_server_down));
            }

            @Override
            public void onResponse(HttpResponseResult bean, int id) {
                try {
                    if (bean.code == 200) {
                        JSONObject jsonObject = JSONObject.parseObject(bean.data);
                        // Each key present in the response fills one count field; a missing key
                        // leaves that field as the PackageCount constructor set it.
                        packageCount = new PackageCount();
                        if (jsonObject.containsKey("10"))
                            packageCount.deliveryCount = jsonObject.getInteger("10");
                        if (jsonObject.containsKey("99"))
                            packageCount.signCount = jsonObject.getInteger("99");
                        if (jsonObject.containsKey("30"))
                            packageCount.pendingArriveCount = jsonObject.getInteger("30");
                        if (jsonObject.containsKey("60"))
                            packageCount.pendingSignNormalCount = jsonObject.getInteger("60");
                        if (jsonObject.containsKey("70"))
                            packageCount.pendingSignRemindCount = jsonObject.getInteger("70");
                        if (jsonObject.containsKey("80"))
                            packageCount.pendingSignReturnCount = jsonObject.getInteger("80");
                        // The pager is built only after a 200 reply; a non-200 reply or a parse
                        // error leaves it without an adapter.
                        initsHeaderInfo();
                    } else {
                        ToastUtil.toast(bean.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initsHeaderInfo() {
        if (packageCount != null) {
            // The list is emptied first so a repeated call rebuilds the four fragments instead of
            // appending four more.
            fragmentList.clear();
            initFragmentList();
            // A limit of 4 keeps every page's fragment alive while swiping, so each list keeps its
            // loaded rows across tab switches.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            // setupWithViewPager builds the tabs from getPageTitle, so packageCount must be filled
            // before this line.
            tabLayout.setupWithViewPager(viewPager);
        }
        // Selects the starting tab once the tabs exist; e.g. tabType 2 opens on Pending Sign.
        tabLayout.getTabAt(pageType).select();
    }

    private void initFragmentList() {
        PackageDeliveryFragment deliveryFragment = new PackageDeliveryFragment();
        fragmentList.add(deliveryFragment);
        PackagePendingArriveFragment pendingArriveFragment = new PackagePendingArriveFragment();
        fragmentList.add(pendingArriveFragment);
        PackagePendingSigndFragment pendingSigndFragment = new PackagePendingSigndFragment();
        // Only the pending-sign fragment receives the counts, under the packagecount key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("packagecount", packageCount);
        pendingSigndFragment.setArguments(bundle);
        fragmentList.add(pendingSigndFragment);
        PackageSigndFragment packageSigndFragment = new PackageSigndFragment();
        fragmentList.add(packageSigndFragment);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Delivery" + "\n" + packageCount.deliveryCount;
                case 1:
                    return "Pending Arrive" + "\n" + packageCount.pendingArriveCount;
                case 2:
                    // The same three-count sum as the Pending Sign title in PMListActivity; the
                    // newline puts the number under the label.
                    return "Pending Sign" + "\n" + (packageCount.pendingSignReturnCount + packageCount.pendingSignRemindCount + packageCount.pendingSignNormalCount);
                case 3:
                    return "Signed" + "\n" + packageCount.signCount;
                default:
                    return "";
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Must match the four fragments added in initFragmentList, since getItem indexes that
            // list directly.
            return 4;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE tells the pager to treat every page as changed on each data-set
            // change, so it re-creates the pages instead of keeping them.
            return POSITION_NONE;
        }
    }
}

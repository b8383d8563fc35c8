/*
 * Shows one package-status list on its own screen: initView reads a tab index and a serialized
 * PackageCount from the launching Intent, then updateFragment picks the matching list fragment and
 * writes a title with that tab's count. Without a tabType extra the activity finishes at once. The
 * top-right icon opens the statistics screen and reports the click to the analytics helper.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.activity.ParcelStatisticsActivity;
import com.elrotia.agent.bean.PackageCount;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PMListActivity extends BaseActivity {
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_title)
    TextView tvTitle;
    @BindView(R.id.container)
    FrameLayout frameLayout;
    /**
     * Tab index, 0 to 3, taken from the tabType extra; it chooses both the title text and the
     * fragment in updateFragment.
     */
    private int pageType = 0;
    /**
     * Counts handed over by the caller under packagecount; updateFragment reads them, so this must
     * be set before that call.
     */
    public PackageCount packageCount = null;

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_parcel_manage);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_statistics);
        ivTopRight.setOnClickListener(view -> {
            KiliUtils.startAct(PMListActivity.this, ParcelStatisticsActivity.class);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The count extra is read only when tabType is present, and both extras come from the
        // caller.
        if (getIntent().hasExtra("tabType")) {
            pageType = getIntent().getIntExtra("tabType", pageType);
            packageCount = (PackageCount) getIntent().getSerializableExtra("packagecount");
            updateFragment();
        } else {
            finish();
        }
    }


    private void updateFragment() {
        int count = 0;
        StringBuffer buffer = new StringBuffer();
        BaseFragment fragment = null;
        switch (pageType) {
            case 0:
                count = packageCount.deliveryCount;
                buffer.append("Delivery");
                fragment = new PackageDeliveryFragment();
                break;
            case 1:
                count = packageCount.pendingArriveCount;
                buffer.append("Pending Arrive");
                fragment = new PackagePendingArriveFragment();
                break;
            case 2:
                // The Pending Sign tab shows the sum of three counts, e.g. 2 return, 1 remind and
                // 4 normal give 7.
                count = packageCount.pendingSignReturnCount + packageCount.pendingSignRemindCount + packageCount.pendingSignNormalCount;
                buffer.append("Pending Sign");
                fragment = new PackagePendingSigndFragment();
                break;
            case 3:
                count = packageCount.signCount;
                buffer.append("Signed");
                fragment = new PackageSigndFragment();
        }
        // A zero count leaves just the label, so the title reads Signed rather than Signed(0); a
        // count of 5 gives Signed(5).
        if (count > 0) {
            buffer.append("(" + count + ")");
        }
        tvTitle.setText(buffer.toString());
        // A tabType outside 0 to 3 matches no case, so the title stays empty and no fragment is
        // added.
        if (null != fragment)
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_package_manage_list;
    }
}

/*
 * Lists the members invited by the current shop and lets the user share an invitation link.
 * initView sets the title, reads the shop code, wires the submit button, sets up the list and
 * requests the "shop" member report. The response can replace the default invitation text and
 * supplies the share link. Submit shares the text and link joined by a space, or shows an error
 * toast while no link has arrived. Records from the response are appended to the list the adapter
 * wraps, and an empty-state hint is shown or hidden by whether any came back.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.InviteMemberListAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.InviteMemberList;
import com.elrotia.agent.bean.InviteShopMemberData;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class InviteMemeberActivity extends BaseActivity {
    private Button btn_submit;
    private ArrayList<String> sortMenu = new ArrayList<>();
    private XRecyclerView xRecyclerView;
    private InviteMemberListAdapter mAdapter;
    private ArrayList<InviteShopMemberData> mRecords = new ArrayList<InviteShopMemberData>();
    private Dialog mDialog;
    private String mShopCode;
    /**
     * Set only from the member report response; stays null until a successful load carries a
     * non-empty link.
     */
    private String share_url;
    /**
     * Default invitation text, replaced only when the response carries non-empty share text.
     */
    private String share_text = "Dear my friend, there is a good chance to earn at least tens of thousands shillings " +
            "every month by being a KiliShop partner, which belongs to Elrotia Entrepreneur Program. Grab it now ";


    @Override
    protected int getContentView() {
        return R.layout.activity_invite_member;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_invite_member);
        // The shop code comes from the "shopCode" intent extra.
        mShopCode = getIntent().getStringExtra("shopCode");
        xRecyclerView = findViewById(R.id.iv_list);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submitOrder();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        initRecycleView();
        getDataList("shop");

    }

    private String[] tabs = new String[]{"Aftern return", "Timeout return"};

    private void submitOrder() {
        // No link yet (the list has not loaded, or its load failed): nothing is shared.
        if (KiliUtils.isEmpty(share_url)) {
            ToastUtil.toast(R.string.text_server_issue);
            return;
        }
        // Text and link are joined by one space: text "Join now" and link "u" share "Join now u".
        KiliUtils.share(InviteMemeberActivity.this, share_text + " " + share_url);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_10_line));
        xRecyclerView.addItemDecoration(itemDecoration);

        // The adapter holds mRecords itself, so getDataList adds into this same list and then
        // notifies it.
        mAdapter = new InviteMemberListAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are both switched off, so the empty loading callbacks
        // below have no gesture to trigger them.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        // Footer texts for the loading state and for the no-more-data state.
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Builds the prompt dialog once and reuses it; only OK gets a listener, and it just dismisses
     * the dialog.
     */
    private void showFinishDialog() {
        if (mDialog == null) {
            mDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_return_prompt);
            Button wSure = mDialog.findViewById(R.id.btn_ok);
            Button wCancel = mDialog.findViewById(R.id.btn_cancel);
            wSure.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        mDialog.show();
    }

    /**
     * The argument is sent as the "type" query value; initView passes "shop". Each successful call
     * appends to mRecords without clearing it, so a second call would list the rows twice.
     */
    public void getDataList(String type) {
        HashMap<String, String> map = new HashMap<>(10);
        map.put("type", type);
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/member_reports"), map, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult response, int id) {
                if (response.isOk) {
                    InviteMemberList inviteMemberList = JSON.parseObject(response.data, InviteMemberList.class);
                    if (inviteMemberList != null) {
                        // An empty link or text in the response keeps the current value, so the
                        // default text survives a reply without one.
                        if (KiliUtils.isNotEmpty(inviteMemberList.getKilishop_share_url())) {
                            share_url = inviteMemberList.getKilishop_share_url();
                        }
                        if (KiliUtils.isNotEmpty(inviteMemberList.getShare_text())) {
                            share_text = inviteMemberList.getShare_text();
                        }
                        List<InviteShopMemberData> list = inviteMemberList.getData();
                        // A null or empty list shows the blank hint. A failed result only toasts
                        // and leaves the hint as laid out.
                        if (list != null && list.size() > 0) {
                            mRecords.addAll(list);
                            mAdapter.notifyDataSetChanged();
                            findViewById(R.id.tv_blankhint).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_blankhint).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.toast(response.error);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged. The list stays empty and share_url stays unset,
                // so submit then shows the server-issue toast.
                LogUtils.e("error: " + e.getMessage());
            }
        });
    }
}

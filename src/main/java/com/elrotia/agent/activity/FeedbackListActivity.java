/*
 * Shows a list of feedback entries fetched from the server and opens a details screen for the
 * entry the user taps. initView sets the title and builds the recycler with an adapter over
 * mFeedbackList. initData sends a GET request whose callback parses the nested "data" array into
 * FeedbackListBean objects and hands them to that adapter, so the adapter must already exist when
 * the response arrives. A progress dialog covers the request, and the back arrow closes the
 * screen.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.FeedbackCommentsAdapter;
import com.elrotia.agent.bean.FeedbackListBean;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * feedback list
 */
public class FeedbackListActivity extends BaseActivity {
    @BindView(R.id.rv_feedback_list)
    XRecyclerView mRvFeedbackList;
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    /**
     * Created once in initRecyclerView and reused by the response handler, which only pushes new
     * data into it.
     */
    private FeedbackCommentsAdapter mFeedbackAdapter;
    /**
     * Starts empty so the adapter has a list before any data arrives; a successful response
     * replaces it with the parsed list.
     */
    private List<FeedbackListBean> mFeedbackList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        mTvTopTitle.setText("Feedback");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvFeedbackList.setLayoutManager(layoutManager);
        mRvFeedbackList.setItemAnimator(new DefaultItemAnimator());
        mFeedbackAdapter = new FeedbackCommentsAdapter(this, mFeedbackList);
        mRvFeedbackList.setAdapter(mFeedbackAdapter);

        // With pull-refresh and load-more both off, the list changes only when getFeedbackList
        // runs; there is no paging.
        mRvFeedbackList.setPullRefreshEnabled(false); // disable pull refresh
        mRvFeedbackList.setLoadingMoreEnabled(false); // disable load more
        mRvFeedbackList.setNestedScrollingEnabled(false);

        mFeedbackAdapter.setOnItemClickListener(new FeedbackCommentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(FeedbackListBean data) {
                Intent intent = new Intent();
                intent.setClass(FeedbackListActivity.this, FeedbackDetailsActivity.class);
                // The id is joined with "" so it travels as a String extra, which the details
                // screen must read back as a string under the same "feedback_id" key.
                intent.putExtra("feedback_id", data.getId() + "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getFeedbackList();
    }

    /**
     * get feedback list
     */
    private void getFeedbackList() {
        // Left empty, so the request carries no extra parameters.
        HashMap<String, String> params = new HashMap<>(10);
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/apply_goods");
        ApiManager.mGet(url, params, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opened here is closed on both the error and the response path.
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                // Only code 200 can change the list; any other code shows response.error as a
                // toast. A 200 with null data leaves the list as it was.
                if (response.code == 200) {
                    if (response.data != null) {
                        // response.data is JSON text whose "data" field holds the array, so a body
                        // like {"data":[{...},{...}]} becomes a list of two beans.
                        JSONObject jsonObj = JSONObject.parseObject(response.data);
                        mFeedbackList = JSONObject.parseArray(jsonObj.getString("data"), FeedbackListBean.class);
                        mFeedbackAdapter.updateData(mFeedbackList);
                    }
                } else {
                    ToastUtil.toast(response.error);
                }
            }
        });
    }

    @OnClick(R.id.iv_top_back)
    public void onViewClicked(View view) {
        int id = view.getId();
        // The click binding only registers the back arrow, so this check is the only branch that
        // acts.
        if (id == R.id.iv_top_back) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback_list;
    }

}

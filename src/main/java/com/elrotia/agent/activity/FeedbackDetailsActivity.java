/*
 * Shows one feedback entry, named by the "feedback_id" intent extra, with its status, text,
 * pictures and any reply. initView reads the id and sets up a three-column image grid with
 * refresh, load-more and nested scrolling all turned off. initData fetches the entry with a GET
 * request that relies on that id. updateUI fills the views and, depending on apply_status, shows
 * the reply and a preview of the uploaded goods. The view-goods button opens the stored goods
 * link.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.FeedbackImagesAdapter;
import com.elrotia.agent.bean.FeedbackDetailsBean;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FeedbackDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.tv_feedback_status)
    TextView mTvFeedbackStatus;
    @BindView(R.id.tv_reply_content)
    TextView mTvReplyContent;
    @BindView(R.id.ll_reply_container)
    LinearLayout mLlReplyContainer;
    @BindView(R.id.iv_goods_pic)
    ImageView mIvGoodsPic;
    @BindView(R.id.btn_view_goods)
    Button mBtnViewGoods;
    @BindView(R.id.ll_goods_uploaded_container)
    LinearLayout mLlGoodsUploadedContainer;
    @BindView(R.id.tv_feedback_content)
    TextView mTvFeedbackContent;
    @BindView(R.id.rv_feedback_img_list)
    XRecyclerView mRvFeedbackImgList;
    @BindView(R.id.ll_feedback_container)
    LinearLayout mLlFeedbackContainer;

    /**
     * Taken from the intent extra and sent as the "id" query parameter; it is null if the extra is
     * absent.
     */
    private String mFeedbackId;
    /**
     * The same list instance is handed to the adapter, which starts out empty until updateData is
     * called.
     */
    private List<String> mFeedbackImageList;
    private FeedbackImagesAdapter mFeedbackImagesAdapter;
    /**
     * Starts empty so the view-goods button does nothing until a details response sets a link.
     */
    private String mGoodsUrl = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback_details;
    }

    @Override
    protected void initView() {
        super.initView();
        mFeedbackId = getIntent().getStringExtra("feedback_id");
        mTvTopTitle.setText("Details");
        initRecyclerView();
    }

    private void initRecyclerView() {
        mFeedbackImageList = new ArrayList<>();
        // Pictures are laid out three to a row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRvFeedbackImgList.setLayoutManager(manager);
        mRvFeedbackImgList.setItemAnimator(new DefaultItemAnimator());
        mFeedbackImagesAdapter = new FeedbackImagesAdapter(this, mFeedbackImageList);
        mRvFeedbackImgList.setAdapter(mFeedbackImagesAdapter);
        //初始化xrecycler
        mRvFeedbackImgList.setPullRefreshEnabled(false);//禁用下拉刷新
        mRvFeedbackImgList.setLoadingMoreEnabled(false);//禁用上拉加载
        mRvFeedbackImgList.setNestedScrollingEnabled(false);//禁止滑动，同时影响recycler高度
    }

    @Override
    protected void initData() {
        super.initData();
        getFeedbackDetails();
    }

    private void getFeedbackDetails() {
        Map<String, String> params = new HashMap<String, String>(10);
        params.put("id", mFeedbackId);
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/apply_info");
        ApiManager.mGet(url, params, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                // Parsing happens only when isOk is set and data is present; a null bean is
                // skipped silently, and a failed response shows the server's error.
                if (response.isOk) {
                    if (response.data != null) {
                        FeedbackDetailsBean bean = JSON.parseObject(response.data, FeedbackDetailsBean.class);
                        if (bean != null) {
                            updateUI(bean);
                        }
                    }
                } else {
                    ToastUtil.toast(response.error);
                }
            }
        });
    }

    private void updateUI(FeedbackDetailsBean feedbackDetailsBean) {
        // The status is run through Html.fromHtml, so markup sent by the server shows as styled
        // text.
        mTvFeedbackStatus.setText(Html.fromHtml(feedbackDetailsBean.getStatus()));
        mTvFeedbackContent.setText(feedbackDetailsBean.getNotice());

        mGoodsUrl = feedbackDetailsBean.getGoods_url();
        List<String> pictures = feedbackDetailsBean.getPicture();
        // The grid is hidden when the list is null, empty, or starts with an empty string, e.g. a
        // list of [""] hides it.
        if (pictures == null || pictures.size() <= 0 || TextUtils.isEmpty(pictures.get(0))) { //图片数量为空
            mRvFeedbackImgList.setVisibility(View.GONE);
        } else {
            mRvFeedbackImgList.setVisibility(View.VISIBLE);
            mFeedbackImagesAdapter.updateData(feedbackDetailsBean.getPicture());
        }

        // The switch on a String throws NullPointerException if apply_status is null. "0" and any
        // value not listed add nothing. "1" and "3" show the reply, and "2" also shows the
        // uploaded-goods block.
        switch (feedbackDetailsBean.getApply_status()) {
            case "0":
                break;
            case "1":
                //展示回复
                mLlReplyContainer.setVisibility(View.VISIBLE);
                mTvReplyContent.setText(feedbackDetailsBean.getReply_remark());
                break;
            case "2":
                //展示回复和已上传商品
                mLlReplyContainer.setVisibility(View.VISIBLE);
                mLlGoodsUploadedContainer.setVisibility(View.VISIBLE);
                mTvReplyContent.setText(feedbackDetailsBean.getReply_remark());
                // Only the first uploaded-goods image is previewed, and only when the list has
                // one.
                if (feedbackDetailsBean.getUp_goods_image() != null && !feedbackDetailsBean.getUp_goods_image().isEmpty()) {
                    Glide.with(this).load(feedbackDetailsBean.getUp_goods_image().get(0)).into(mIvGoodsPic);
                }
                break;
            case "3":
                //展示回复
                mLlReplyContainer.setVisibility(View.VISIBLE);
                mTvReplyContent.setText(feedbackDetailsBean.getReply_remark());
                break;
        }
    }

    @OnClick({R.id.iv_top_back, R.id.btn_view_goods})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_view_goods:
                if (!TextUtils.isEmpty(mGoodsUrl)) { //商品链接不为空则跳转
                    Intent viewProductIntent = new Intent();
                    // Sets the standard VIEW action, so the system picks an app such as a browser
                    // to open the link.
                    viewProductIntent.setAction("android.intent.action.VIEW");
                    try {
                        viewProductIntent.setData(Uri.parse(mGoodsUrl));
                        // A URL that cannot be opened, for example because no app handles it,
                        // throws inside this try and is only logged.
                        viewProductIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(viewProductIntent);
                    } catch (Exception e) {
                        LogUtils.d(e.toString());
                    }
                }
                break;
        }
    }
}

/*
 * Shows the details of one dispatched after-sale package: waybill number, courier company, package
 * number and a grid of images. initView reads the packageNo extra and sets up a three-column grid
 * backed by imagesAdapter. initData then fetches the details for that number, and showData fills
 * the views from the parsed result. A progress dialog covers the request and is dismissed on both
 * success and error.
 */
package com.elrotia.agent.activity.aftersale;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.aftersale.ImagesAdapter;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.as.ASDeliveredDetailBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import okhttp3.Call;

public class ASDeliveredDetailActivity extends BaseActivity {
    @BindView(R.id.tv_top_title)
    TextView tvTitle;
    @BindView(R.id.tvWaybillNumber)// 物流运单号
    TextView tvWaybillNumber;
    @BindView(R.id.tvCourrierCompany)// 物流公司
    TextView tvCourrierCompany;
    @BindView(R.id.tvPackageNo)// 大包裹号
    TextView tvPackageNo;
    @BindView(R.id.llWaybillNo)
    LinearLayout llWaybillNo;
    @BindView(R.id.rvPicList)
    XRecyclerView rvPicList;
    private String bigPackageNo;
    /**
     * Created with no data; it is filled only when a response carries images.
     */
    ImagesAdapter imagesAdapter=new ImagesAdapter(this,null);

    @Override
    protected int getContentView() {
        return R.layout.activity_as_delivered_detail;
    }
    @Override
    protected void initView() {
        super.initView();
        // From Marshmallow on, the status bar is painted white and the light-status-bar flag
        // switches its icons to dark so they stay visible.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tvTitle.setText(getResources().getString(R.string.text_deliver_detail));
        if(getIntent()!=null){
            // This number becomes the last path segment of the request built in initData.
            bigPackageNo=getIntent().getStringExtra("packageNo");
        }else{
            finish();
        }

        GridLayoutManager gridlayoutManager = new GridLayoutManager(this,3);
        rvPicList.setLayoutManager(gridlayoutManager);
        rvPicList.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are off because the grid shows one fixed set of images.
        rvPicList.setPullRefreshEnabled(false);
        rvPicList.setLoadingMoreEnabled(false);
        rvPicList.setNestedScrollingEnabled(false);

        rvPicList.setAdapter(imagesAdapter);
    }


    @Override
    protected void initData() {
        super.initData();
        showProcessDialog();
        ApiManager.mGet(CommonCode.getDmsApiUrl("/v1/afterSale/dispatched/info/" + bigPackageNo), null, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // Parse or view errors are only logged, and the screen stays as it was.
                try {
                    cancelProcessingDialog();
                    if (response.isOk) {
                        ASDeliveredDetailBean datas = JSON.parseObject(response.data, ASDeliveredDetailBean.class);
                        showData(datas);
                    } else {
                        // A rejected result shows the server's message as a toast.
                        ToastUtil.toast(response.message);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    private void showData(ASDeliveredDetailBean waybillModel) {
        if(null!=waybillModel){
            // With no tracking number the whole waybill row is hidden, so no empty value is shown.
            if(TextUtils.isEmpty(waybillModel.thirdTrackingNo)){
                llWaybillNo.setVisibility(View.GONE);
            }else{
                tvWaybillNumber.setText(waybillModel.thirdTrackingNo);
            }
            tvCourrierCompany.setText(waybillModel.thirdExpress);
            // Appending an empty string turns bigParcelNo into text whatever its type; a null
            // shows as the word null.
            tvPackageNo.setText(waybillModel.bigParcelNo+"");
            // A missing or empty image list leaves the adapter's current data untouched.
            if (waybillModel.images!=null && waybillModel.images.size()>0) {
                imagesAdapter.updateData(waybillModel.images);
            }
        }
    }


    @OnClick({R.id.iv_top_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
        }
    }
}

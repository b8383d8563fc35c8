/*
 * Runs the dispatch screen, where an agent sends packages out. It loads packed packages and
 * courier companies from the server. The user adds more package numbers by typing or scanning,
 * attaches pictures from the picker, and types or scans a waybill number. Each new package number
 * is checked with the server before it is appended to mPackageList, which feeds the package
 * adapter, while radioBeanArrayList feeds the courier grid. On submit, checkData validates the
 * form and records the chosen courier. submitOrder then compresses each picture, joins them as
 * comma-separated Base64 and posts the checked packages, closing the screen on success.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.PackageDispatchAdapter;
import com.elrotia.agent.adapter.RadioButtonAdapter;
import com.elrotia.agent.bean.DmsCompanyBean;
import com.elrotia.agent.bean.DmsRadioBean;
import com.elrotia.agent.bean.ExpressCompanyBean;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.patch.PackagesBean;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.util.IntentIntegrator;
import com.elrotia.agent.util.IntentResult;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.event.PackageNumEvent;
import com.elrotia.agent.view.ChoosePackageNumDialog;
import com.elrotia.agent.view.ClearableEditText;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 出货
 */
public class DispatchActivity extends BaseActivity {
    /**
     * Three-column grid of courier companies, filled once by getCourierData; its selection is read
     * back only in checkData.
     */
    @BindView(R.id.rv_courier_company)
    XRecyclerView mRvCourierCompany;
    @BindView(R.id.zz_image_box)
    ZzImageBox mZzImageBox;
    @BindView(R.id.tv_picture_des)
    TextView mTvPictureDes;
    @BindView(R.id.edt_waybill_num)
    EditText mEdtWaybillNum;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.rv_big_package)
    RecyclerView mRvBigPackage;
    @BindView(R.id.edt_package_num)
    ClearableEditText mEdtPackageNum;
    @BindView(R.id.btn_add_package_num)
    Button mBtnAddPackageNum;
    @BindView(R.id.iv_scan_package)
    ImageView mIvScanPackage;
    /**
     * Request code for the Matisse picker; onActivityResult uses it to tell picked pictures from
     * scanner results.
     */
    private static final int REQUEST_CODE_CHOOSE = 0xe9;
    private RadioButtonAdapter mCourierCompanyAdapter;
    /**
     * Backing list shared with mCourierCompanyAdapter; the adapter's isSelect flags on these beans
     * are how checkData learns the chosen courier.
     */
    private ArrayList<DmsRadioBean> radioBeanArrayList = new ArrayList<>();
    /**
     * Output of the most recent compressImg call, reset to null when compression throws.
     */
    private File compressedFile;
    /**
     * The waybill and package scans use separate request codes so onActivityResult can send the
     * scanned text to the waybill field or to addToList.
     */
    private static final int REQUEST_WAYBILL = 0x111;
    private static final int REQUEST_PACKAGE = 0x112;
    private PackageDispatchAdapter mPackDispatchAdapter;
    /**
     * Set only inside checkData, to the code of a selected courier bean, and sent as thirdExpress
     * by submitOrder.
     */
    private String mSelectedCourierCompany;
    /**
     * Shared with mPackDispatchAdapter and filled both from the server page and from successful
     * checks; addToList rejects a number already present here by big parcel number.
     */
    private ArrayList<PackagesBean> mPackageList = new ArrayList<>();
    /**
     * Taken from the "packageNums" intent extra, so it is null when the extra is absent.
     */
    public ArrayList<String> mPackageNumArray;
    private Dialog mDialog;
    /**
     * Read once when the activity is created, falling back to the literal "agent_id" when the
     * preference is missing; it is sent as networkId in the check, page and send requests.
     */
    private String mAgentId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");

    /**
     * Returns the live list, not a copy, and may return null.
     */
    public ArrayList<String> getPackageNumList() {
        return mPackageNumArray;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_dispatch;
    }

    /**
     * Both adapters are created before their requests start, because the response callbacks call
     * refeshData and notifyDataSetChanged on them.
     */
    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_dispatch, true, true);
        mPackageNumArray = getIntent().getStringArrayListExtra("packageNums");
        if (mPackageNumArray != null) {
            // The dialog is shown only when package numbers were passed in the intent.
            new ChoosePackageNumDialog().show(getSupportFragmentManager(), "packageNum");
        }
        initImageBox();
        initRecyclerView();
        initCourierCompany();
        getPackedPackages();
    }

    private void initRecyclerView() {
        mRvBigPackage = findViewById(R.id.rv_big_package);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvBigPackage.setLayoutManager(linearLayoutManager);
        mRvBigPackage.setItemAnimator(new DefaultItemAnimator());
        mRvBigPackage.setNestedScrollingEnabled(false);
        // The adapter is given mPackageList itself; later updates pass the same list to
        // refeshData.
        mPackDispatchAdapter = new PackageDispatchAdapter(mPackageList);
        mRvBigPackage.setAdapter(mPackDispatchAdapter);
    }

    private void initCourierCompany() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // Only the three-column vertical grid is attached to the courier list.
        mRvCourierCompany.setLayoutManager(gridLayoutManager);
        mRvCourierCompany.setItemAnimator(new DefaultItemAnimator());
        mCourierCompanyAdapter = new RadioButtonAdapter(radioBeanArrayList);
        mRvCourierCompany.setNestedScrollingEnabled(false);
        mRvCourierCompany.setAdapter(mCourierCompanyAdapter);
        // Pull-to-refresh and load-more are off because the courier list is fetched only once,
        // from initCourierCompany.
        mRvCourierCompany.setPullRefreshEnabled(false);
        mRvCourierCompany.setLoadingMoreEnabled(false);
        mRvCourierCompany.setLoadingMoreProgressStyle(17);
        mRvCourierCompany.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        // Started after setAdapter so the callback's notifyDataSetChanged reaches this adapter.
        getCourierData();
    }

    private void initImageBox() {
        mZzImageBox = findViewById(R.id.zz_image_box);
        //绑定联网加载器 加载控件加载逻辑
        mZzImageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
            @Override
            public void onLoadImage(ImageView imageView, String url) {
                // Glide loads each image box entry by its url, which here is the local path added
                // in onActivityResult.
                Glide.with(DispatchActivity.this).load(url).into(imageView);
            }
        });
        mZzImageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onAddClick() {
                // The picker opens only after storage and camera permissions are granted; on
                // denial nothing happens and no picture is added.
                AndPermission.with(DispatchActivity.this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA")
                        .onGranted(permissions -> {
                            // Allows any MIME type, at most five items per pick, and camera
                            // capture through the file provider authority shown; results arrive in
                            // onActivityResult under REQUEST_CODE_CHOOSE.
                            Matisse.from(DispatchActivity.this)
                                    .choose(MimeType.ofAll())
                                    .countable(true)
                                    .maxSelectable(5)
                                    .gridExpectedSize(300)
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .capture(true)
                                    .captureStrategy(new CaptureStrategy(true, "com.elrotia.agent.provider"))
                                    .forResult(REQUEST_CODE_CHOOSE);
                        })
                        .onDenied(permissions -> {

                        })
                        .start();

            }

            @Override
            public void onDeleteClick(int position, String uri, String tag, int state) {
                // Removing from the box is enough, since getImages2Base64 and checkData read
                // pictures straight from the box.
                mZzImageBox.removeImage(position);
            }

            @Override
            public void onImageClick(int position, String uri, String tag, int state, ImageView imageView) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker fails this test and falls into the scanner branch below.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths.size() == 1) {
                // Each picture is tagged "tag" plus the box's count at the moment it is added,
                // with that count also passed as its type.
                mZzImageBox.addImageOnlineWithRealPathAndType(paths.get(0), "tag" + mZzImageBox.getCount(), mZzImageBox.getCount());
            } else {
                for (String path : paths) {
                    mZzImageBox.addImageOnlineWithRealPathAndType(path, "tag" + mZzImageBox.getCount(), mZzImageBox.getCount());
                }
            }
            // The hint text is hidden once the first picture is added and is not shown again when
            // pictures are deleted.
            if (mTvPictureDes.getVisibility() == View.VISIBLE) {
                mTvPictureDes.setVisibility(View.GONE);
            }
        } else {
            // A non-null result is handled only for the two scan codes; any other request code
            // with a non-null result is ignored, and only a null result reaches super.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (requestCode == REQUEST_WAYBILL) {
                    // Null contents means the scan was cancelled.
                    if (result.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        mEdtWaybillNum.setText(result.getContents());
                    }
                } else if (requestCode == REQUEST_PACKAGE) {
                    if (result.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        // A scanned package number goes through the same duplicate and server
                        // checks as a typed one.
                        addToList(result.getContents());
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The image box is bound here too, but the switch has no case for it, so a tap on the box does
     * nothing in this method.
     */
    @OnClick({R.id.zz_image_box, R.id.btn_add_package_num, R.id.btn_submit, R.id.iv_scan, R.id.iv_scan_package})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add_package_num:
                addToList(mEdtPackageNum.getText().toString());
                break;
            case R.id.btn_submit:
                confirmOrder();
                break;
            case R.id.iv_scan:
                new IntentIntegrator(this).setRequestCode(REQUEST_WAYBILL).initiateScan();
                break;
            case R.id.iv_scan_package:
                new IntentIntegrator(this).setRequestCode(REQUEST_PACKAGE).initiateScan();
                break;
        }
    }

    /**
     * Adds a package number in two stages. Empty input and numbers already in mPackageList are
     * rejected with a toast. Any other number is passed to checkWaybill, which appends it only
     * when the server accepts it. Null entries in the list are skipped during the duplicate scan.
     */
    private void addToList(String packageNum) {

        if (TextUtils.isEmpty(packageNum)) {
            ToastUtil.toast("The package number is empty");
        } else {
            for (PackagesBean packagesBean : mPackageList) {
                if (packagesBean != null) {
                    if (packageNum.equals(packagesBean.getBigParcelNo())) {
                        ToastUtil.toast("Duplicate package number");
                        return;
                    }
                }
            }
            checkWaybill(packageNum);
        }
    }

    /**
     * 验货
     */
    private void checkWaybill(String packageNum) {
        // The progress dialog is shown before the request is sent, and both callbacks dismiss it.
        showProcessDialog();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shipmentNo", packageNum);
        jsonObject.put("bizType", "SEND");
        jsonObject.put("networkId", mAgentId);
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/check"), jsonObject.toJSONString(), new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure while dismissing the dialog is logged, not rethrown, and no toast is
                // shown for a network error here.
                try {
                    cancelProcessingDialog();
                } catch (Exception exception) {
                    LogUtils.e(exception.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelProcessingDialog();
                    // On success only a bean holding the number is appended, so its other fields
                    // stay at their defaults; on failure the server's message is shown and nothing
                    // is added.
                    if (response.isOk) {
                        PackagesBean packagesBean = new PackagesBean();
                        packagesBean.setBigParcelNo(packageNum);
                        mPackageList.add(packagesBean);
                        mPackDispatchAdapter.refeshData(mPackageList);
                    } else {
                        ToastUtil.toast(response.message);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    /**
     * 获取默认显示数据
     */
    private void getPackedPackages() {
        // Asks for the first page of up to 50 packages for this network with status "25"; no later
        // page is ever requested.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "50");
        map.put("networkId", mAgentId);
        map.put("status", "25");
        ApiManager.mGet(CommonCode.getDmsApiUrl("/v1/shipments/packages/page"), map, new CommonCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Here the dialog is shown in onBefore, so it appears only once the request is
                // about to go out.
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    cancelProcessingDialog();
                } catch (Exception exception) {
                    LogUtils.e(exception.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelProcessingDialog();
                    if (response.isOk) {
                        try {
                            // The response data must be a JSON object with a "list" array of
                            // packages; a missing key or bad JSON ends in the inner catch, and the
                            // list is left unchanged.
                            JSONObject jsonObject = JSONObject.parseObject(response.data);
                            JSONArray list = (JSONArray) jsonObject.get("list");
                            List<PackagesBean> packagesBeans = JSONObject.parseArray(list.toJSONString(), PackagesBean.class);
                            // The results are appended, not substituted, so numbers already added
                            // by checkWaybill stay in the list.
                            mPackageList.addAll(packagesBeans);
                            mPackDispatchAdapter.refeshData(mPackageList);
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    } else {
                        ToastUtil.toast(response.message);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取快递公司列表
     */
    private void getCourierData() {
        // The request carries an empty JSON object as "data" and "get_express" as the method,
        // posted to the general API rather than the DMS one.
        Map<String, String> sendMap = new HashMap<>(10);
        try {
            JSONObject json = new JSONObject();
            sendMap.put("data", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        sendMap.put("re_method", "get_express");
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), sendMap, new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                if (response.isOk) {
                    try {
                        // Each company becomes an unselected radio bean holding only its express
                        // code. An empty or missing company list leaves the grid unchanged.
                        ExpressCompanyBean expressCompanyBean = JSON.parseObject(response.data, ExpressCompanyBean.class);
                        if (expressCompanyBean != null) {
                            if (expressCompanyBean.getData() != null) {
                                List<DmsCompanyBean> companyBeans = expressCompanyBean.getData();
                                if (companyBeans != null && companyBeans.size() > 0) {
                                    DmsRadioBean bean = null;
                                    for (DmsCompanyBean expressCompany : companyBeans) {
                                        bean = new DmsRadioBean();
                                        bean.code = expressCompany.getExpressCode();
                                        bean.isSelect = false;
                                        radioBeanArrayList.add(bean);
                                    }
                                    mCourierCompanyAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                } else {
                    // The failure toast uses response.error, while the other requests show
                    // response.message.
                    ToastUtil.toast(response.error);
                }
            }
        });
    }

    /**
     * 确认并提交
     */
    private void confirmOrder() {
        if (checkData()) {
            submitOrder();
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        String waybillNum = mEdtWaybillNum.getText().toString().trim();
        // All pictures are compressed and encoded here on the thread handling the submit click,
        // before any request is made. A null result means one picture failed, and nothing is sent.
        StringBuffer images2Base64 = getImages2Base64();
        if (images2Base64 == null) {
            ToastUtil.toast("A Waybill picture cannot be read, please upload it again.");
            return;
        }
        ArrayList<String> shipmentNos = new ArrayList<>();
        // checkData only requires mPackageList to be non-empty, so shipmentNos holds just the
        // beans checked in the adapter, possibly none.
        for (PackagesBean packagesBean : mPackageList) {
            if (packagesBean.isChecked()) {
                shipmentNos.add(packagesBean.getBigParcelNo());
            }
        }

        Map<String, Object> parasMap = new HashMap<>(10);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("shipmentNos", shipmentNos);
        jsonObject.put("thirdShipmentNo", waybillNum);
        jsonObject.put("thirdExpress", mSelectedCourierCompany);
        jsonObject.put("networkId", mAgentId);
        // sendImage is one string of comma-separated Base64 pictures.
        jsonObject.put("sendImage", images2Base64.toString());
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/send"), jsonObject.toJSONString(), new CommonCallback() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelProcessingDialog();
                    // The server message is shown on both success and failure; the screen closes
                    // only when isOk is true.
                    ToastUtil.toast(response.message);
                    if (response.isOk) {
                        cancelProcessingDialog();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the comma-joined Base64 of every picture in the box, in box order. For example, with
     * three pictures it gives "A,B,C" with no trailing comma. With no pictures it gives an empty
     * buffer, which checkData already blocks. A single failed compression makes the whole result
     * null.
     */
    private StringBuffer getImages2Base64() {
        ArrayList<String> imagePathlist = (ArrayList) mZzImageBox.getAllImages();
        StringBuffer images = new StringBuffer();
        for (int i = 0; i < imagePathlist.size(); i++) {
            // getImages2Base64 reads the compressedFile field right after each compressImg call,
            // so these two steps must stay paired and in this order. compressImg returns nothing
            // and reports its result only through that field, null when the picture failed; then
            // nothing is returned and nothing is sent.
            compressImg(imagePathlist.get(i));
            if (compressedFile == null) {
                return null;
            }
            images.append(KiliUtils.fileToBase64(compressedFile));
            // The separator is skipped after the last item, so the string never ends with a comma.
            if (i != imagePathlist.size() - 1) {
                images.append(",");
            }
        }
        return images;
    }

    /**
     * Scales the picture to fit 480 by 800, re-encodes it as JPEG at quality 75 and writes it
     * under the upload cache directory; start and end times are logged. Any exception leaves
     * compressedFile null.
     */
    private void compressImg(String path) {
        try {
            LogUtils.e("Compress Start: " + System.currentTimeMillis());
            compressedFile = new Compressor(this)
                    .setMaxWidth(480)
                    .setMaxHeight(800)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Constant.CACHE_DIR_IMG_UPLOADING)
                    .compressToFile(new File(path));

            LogUtils.e("Compress End: " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            compressedFile = null;
        }
    }

    /**
     * 检查封包的数据
     *
     * @return true check通过, false 通不过, 会提示errorMessage
     */
    private boolean checkData() {
        // Checks run in a fixed order: packages, courier, pictures, then waybill number. Only the
        // first failure is reported, so a form with no packages and no pictures shows just the
        // package message.
        String waybillNum = mEdtWaybillNum.getText().toString().trim();
        if (mPackageList.isEmpty()) {
            ToastUtil.toast("Please choose package number.");
            return false;
        }
        // Every bean is scanned without stopping, so if several are flagged the last one wins.
        for (DmsRadioBean bean : radioBeanArrayList) {
            if (bean.isSelect) {
                mSelectedCourierCompany = bean.code;
            }
        }
        if (KiliUtils.isEmpty(mSelectedCourierCompany)) {
            ToastUtil.toast("Please choose Courier company.");
            return false;
        }
        if (mZzImageBox.getAllImages().size() == 0) {
            ToastUtil.toast("Please upload Waybill picture.");
            return false;
        }
        if (KiliUtils.isEmpty(waybillNum)) {
            ToastUtil.toast("Please enter Waybill number.");
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread and only fills the package number field; the user still has to press
     * the add button to check and add it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPackageNumEvent(PackageNumEvent event) {
        mEdtPackageNum.setText(event.getPackageNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering from EventBus stops further PackageNumEvent deliveries to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}

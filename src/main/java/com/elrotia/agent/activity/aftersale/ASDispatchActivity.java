/*
 * Screen where an agent dispatches after-sale packages to an outside courier: it shows the
 * packages to send, a three-column grid of courier companies, a box of waybill pictures and a
 * waybill number field. initView reads the package numbers passed in the intent, builds the views,
 * loads the courier list and loads the first page of packed packages, keeping only those whose
 * number was passed in. Submit validates the form in checkData, then submitOrder compresses every
 * picture, joins their Base64 encodings and posts them with the package numbers, courier code and
 * waybill number. mPackageList is shared by the package adapter, the waybill check, the page load
 * and the submit. Picture picks and barcode scans both come back through onActivityResult, told
 * apart by request code.
 */
package com.elrotia.agent.activity.aftersale;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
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
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.RadioButtonAdapter;
import com.elrotia.agent.adapter.aftersale.ASDispatchAdapter;
import com.elrotia.agent.bean.DmsCompanyBean;
import com.elrotia.agent.bean.DmsRadioBean;
import com.elrotia.agent.bean.ExpressCompanyBean;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.patch.PackagesBean;
import com.elrotia.agent.event.AfterSaleStatusTypeEvent;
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
import com.yanzhenjie.permission.Action;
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

public class ASDispatchActivity extends BaseActivity {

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
    @BindView(R.id.tv_top_title)
    TextView tvTitle;

    /**
     * Courier options backing the radio-button grid; filled by getCourierData and scanned for
     * isSelect by checkData.
     */
    private ArrayList<DmsRadioBean> radioBeanArrayList = new ArrayList<>();
    private RadioButtonAdapter mCourierCompanyAdapter;
    /**
     * Request code given to Matisse so onActivityResult can route the picked media into the image
     * box.
     */
    private static final int REQUEST_CODE_CHOOSE = 233;
    /**
     * Output of the last compressImg call, read straight after by getImages2Base64; null means
     * that compression failed.
     */
    private File compressedFile;
    /**
     * Read from SpUtil under key "agent_id" when the activity is created; sent as networkId in the
     * check, page and send requests.
     */
    private String mAgentId = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
    private Dialog mDialog;
    /**
     * Set by checkData from the selected radio bean and sent as thirdExpress on submit.
     */
    private String mSelectedCourierCompany;
    /**
     * Request codes given to IntentIntegrator; a REQUEST_WAYBILL result fills the waybill field, a
     * REQUEST_PACKAGE result is passed to addToList.
     */
    private static final int REQUEST_WAYBILL = 273;
    private static final int REQUEST_PACKAGE = 274;
    /**
     * Packages to dispatch; the same list object is handed to ASDispatchAdapter, appended by
     * checkWaybill and getPackedPackages, and read by submitOrder for shipmentNos.
     */
    private ArrayList<PackagesBean> mPackageList = new ArrayList<>();
    @BindView(R.id.rv_big_package)
    RecyclerView mRvBigPackage;
    private ASDispatchAdapter mPackDispatchAdapter;
    /**
     * Package numbers from the "packageNums" intent extra; null when the extra is absent, which
     * getPackedPackages treats as nothing to show.
     */
    public ArrayList<String> mPackageNumArray;

    /**
     * Returns the field itself, so callers see and can change the same list.
     */
    public ArrayList<String> getPackageNumList() {
        return mPackageNumArray;
    }

    @Override
    protected void initView() {
        super.initView();
        // The light-status-bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        tvTitle.setText(getResources().getString(R.string.text_deliver));
        // Must be read before getPackedPackages runs, since its response is filtered against this
        // list.
        mPackageNumArray = getIntent().getStringArrayListExtra("packageNums");
        // initRecyclerView has to create mPackDispatchAdapter before getPackedPackages, whose
        // callback refreshes that adapter.
        initImageBox();
        initRecyclerView();
        initCourierCompany();
        getPackedPackages();
    }

    /**
     * Package Number List
     */
    private void initRecyclerView() {
        // Looks up the same view ButterKnife already bound to this field.
        mRvBigPackage = findViewById(R.id.rv_big_package);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvBigPackage.setLayoutManager(manager);
        mRvBigPackage.setItemAnimator(new DefaultItemAnimator());
        mRvBigPackage.setNestedScrollingEnabled(false);
        // The adapter wraps mPackageList, so appends to it show after refeshData.
        mPackDispatchAdapter = new ASDispatchAdapter(mPackageList);
        mRvBigPackage.setAdapter(mPackDispatchAdapter);
    }

    /**
     * Courier Company List
     */
    private void initCourierCompany() {
        LinearLayoutManager companyMgr = new LinearLayoutManager(this);
        companyMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Three columns, vertical; this grid, not the horizontal linear manager above, is the one
        // installed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCourierCompany.setLayoutManager(gridLayoutManager);
        mRvCourierCompany.setItemAnimator(new DefaultItemAnimator());
        mCourierCompanyAdapter = new RadioButtonAdapter(radioBeanArrayList);
        mRvCourierCompany.setNestedScrollingEnabled(false);
        mRvCourierCompany.setAdapter(mCourierCompanyAdapter);
        // Pull refresh and load-more are off because the whole courier list arrives in one
        // request.
        mRvCourierCompany.setPullRefreshEnabled(false);
        mRvCourierCompany.setLoadingMoreEnabled(false);
        mRvCourierCompany.setLoadingMoreProgressStyle(17);
        mRvCourierCompany.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        getCourierData();
    }

    /**
     * Picture Upload
     */
    private void initImageBox() {
        mZzImageBox = findViewById(R.id.zz_image_box);
        mZzImageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
            @Override
            public void onLoadImage(ImageView imageView, String networkPath) {
                //Load and set the network picture to ImageView
                Glide.with(ASDispatchActivity.this).load(networkPath).into(imageView);
            }
        });
        mZzImageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onImageClick(int position, String imagePath, String tag, int type, ImageView imageView) {
                //The user clicked on a picture
            }

            // Removes by position, which keeps getAllImages in step with what is shown.
            @Override
            public void onDeleteClick(int position, String imagePath, String tag, int type) {
                //The user clicked to delete the "button"
                mZzImageBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // Asks for storage and camera permissions first; the picker opens only when they
                // are granted, and a denial does nothing.
                AndPermission.with(ASDispatchActivity.this)
                        .runtime()
                        .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // Allows up to five items of any MIME type, plus taking a photo
                                // through the app's file provider; the result returns to
                                // onActivityResult under REQUEST_CODE_CHOOSE.
                                Matisse.from(ASDispatchActivity.this)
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
                            }
                        })
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                            }
                        })
                        .start();
            }
        });
    }

    @OnClick({R.id.zz_image_box, R.id.iv_scan, R.id.btn_submit, R.id.iv_top_back})
    public void onViewClicked(View view) {
        // The image box is bound to this handler but has no case here, so clicks on it fall
        // through.
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.iv_scan:
                // The scanned text comes back in onActivityResult under REQUEST_WAYBILL and is
                // written into the waybill field.
                new IntentIntegrator(this).setRequestCode(REQUEST_WAYBILL).initiateScan();
                break;
            case R.id.btn_submit:
                confirmOrder();
                break;
        }
    }

    /**
     * Add a scanned package number to the list
     */
    private void addToList(String packageNum) {
        // Rejects empty and already listed numbers locally before asking the server; with "P1"
        // listed, scanning "P1" again toasts and sends no request.
        if (TextUtils.isEmpty(packageNum)) {
            ToastUtil.toast("The package number is empty");
            return;
        }
        for (PackagesBean bean : mPackageList) {
            if (bean != null) {
                if (packageNum.equals(bean.getBigParcelNo())) {
                    ToastUtil.toast("Duplicate package number");
                    return;
                }
            }
        }
        checkWaybill(packageNum);
    }

    /**
     * Check Waybill number
     */
    private void checkWaybill(String packageNum) {
        // Posts the number with bizType SEND for this agent; only when the server answers isOk is
        // a new PackagesBean added and the list redrawn, otherwise the server message is shown.
        showProcessDialog();
        JSONObject params = new JSONObject();
        params.put("shipmentNo", packageNum);
        params.put("bizType", "SEND");
        params.put("networkId", mAgentId);
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/check"), params.toJSONString(), new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request only closes the dialog; the list is left as it was.
                try {
                    cancelProcessingDialog();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelProcessingDialog();
                    if (response.isOk) {
                        PackagesBean bean = new PackagesBean();
                        bean.setBigParcelNo(packageNum);
                        mPackageList.add(bean);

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
     * Grab the collection list in the package process
     */
    private void getPackedPackages() {
        // Requests only the first page of 50 packages with status "25", so matching packages
        // beyond that page are not loaded.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "50");
        map.put("networkId", mAgentId);
        map.put("status", "25");
        ApiManager.mGet(CommonCode.getDmsApiUrl("/v1/shipments/packages/page"), map, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog is shown in onBefore, just before the request goes out, and closed in
                // both callbacks.
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                try {
                    cancelProcessingDialog();
                } catch (Exception e1) {
                    LogUtils.e(e1.toString());
                }
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    cancelProcessingDialog();
                    if (response.isOk) {
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response.data);
                            // Expects data to be an object holding a "list" array; a missing key
                            // or another type throws here and is logged, leaving the list
                            // unchanged.
                            List<PackagesBean> packages = JSONObject.parseArray(((JSONArray) jsonObject.get("list")).toJSONString(), PackagesBean.class);
                            // Keeps page entries whose bigParcelNo is in the intent list, in page
                            // order: intent ["A","C"] and page ["A","B","C"] add A then C. A
                            // number repeated in the intent list adds its package once per repeat;
                            // nothing is added when the intent list is null or empty.
                            if (mPackageNumArray != null && mPackageNumArray.size() > 0) {
                                if (packages != null && packages.size() > 0) {
                                    for (int i = 0; i < packages.size(); i++) {
                                        for (int j = 0; j < mPackageNumArray.size(); j++) {
                                            if (mPackageNumArray.get(j).equals(packages.get(i).getBigParcelNo())) {
                                                mPackageList.add(packages.get(i));
                                            }
                                        }
                                    }
                                    mPackDispatchAdapter.refeshData(mPackageList);
                                }
                            }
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
     * Acquisition of courier company list
     */
    private void getCourierData() {
        // Posts an empty JSON object as "data" with re_method get_express, then turns each
        // returned company's express code into an unselected radio bean appended to the grid. A
        // failure is only logged; a non-ok answer toasts response.error. Each call appends, so
        // calling it again would repeat the companies.
        Map<String, String> map = new HashMap<>(10);
        JSONObject data = new JSONObject();
        try {
            map.put("data", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        map.put("re_method", "get_express");
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                if (response.isOk) {
                    try {
                        ExpressCompanyBean expressCompanyBean = JSON.parseObject(response.data, ExpressCompanyBean.class);
                        if (expressCompanyBean != null && expressCompanyBean.getData() != null) {
                            List<DmsCompanyBean> companies = expressCompanyBean.getData();
                            if (companies != null && companies.size() > 0) {
                                for (DmsCompanyBean element : companies) {
                                    DmsRadioBean bean = new DmsRadioBean();
                                    bean.code = element.getExpressCode();
                                    bean.isSelect = false;
                                    radioBeanArrayList.add(bean);
                                }
                                mCourierCompanyAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.toString());
                    }
                } else {
                    ToastUtil.toast(response.error);
                }
            }
        });
    }

    /**
     * Submit Click Verification
     */
    private void confirmOrder() {
        // Sends only when every check in checkData passes.
        if (checkData()) {
            submitOrder();
        }
    }

    /**
     * Submitted Result
     */
    private void submitOrder() {
        // Pictures are compressed and encoded here, on the calling thread, before the request and
        // its progress dialog start; a null result from getImages2Base64 stops the submit with a
        // toast.
        String thirdShipmentNo = mEdtWaybillNum.getText().toString().trim();
        StringBuffer imageBase64 = getImages2Base64();
        if (imageBase64 == null) {
            ToastUtil.toast("Please upload Waybill picture.");
            return;
        }
        // The package numbers are sent in list order as shipmentNos.
        ArrayList<String> shipmentNos = new ArrayList<>();
        for (PackagesBean bean : mPackageList) {
            shipmentNos.add(bean.getBigParcelNo());
        }
        Map<String, String> map = new HashMap<>(10);
        JSONObject params = new JSONObject();
        params.put("shipmentNos", shipmentNos);
        params.put("thirdShipmentNo", thirdShipmentNo);
        params.put("thirdExpress", mSelectedCourierCompany);
        params.put("networkId", mAgentId);
        params.put("sendImage", imageBase64.toString());
        ApiManager.mPostJson(CommonCode.getDmsApiUrl("/v1/shipments/send"), params.toJSONString(), new CommonCallback() {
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
                    // The server message is shown whether or not the send succeeded.
                    ToastUtil.toast(response.message);
                    if (response.isOk) {
                        // On success, posts an AfterSaleStatusTypeEvent on the default EventBus so
                        // other screens can react, then closes this screen.
                        EventBus.getDefault().post(new AfterSaleStatusTypeEvent("0011", 0));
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
     * Compress all picked images and join their Base64 encodings with commas; null when one of
     * them cannot be compressed (a video, an unreadable file).
     */
    private StringBuffer getImages2Base64() {
        // Three pictures give "b1,b2,b3", with no trailing comma; no pictures give an empty buffer
        // rather than null. compressedFile is reassigned on every pass, so a failure on any
        // picture stops the loop at once.
        List<String> imagePaths = mZzImageBox.getAllImages();
        StringBuffer imageBase64 = new StringBuffer();
        for (int i = 0; i < imagePaths.size(); i++) {
            compressImg(imagePaths.get(i));
            if (compressedFile == null) {
                return null;
            }
            String base64 = KiliUtils.fileToBase64(compressedFile);
            imageBase64.append(base64);
            if (i != imagePaths.size() - 1) {
                imageBase64.append(",");
            }
        }
        return imageBase64;
    }

    /**
     * Image Compression
     */
    private void compressImg(String path) {
        //Handle image compression
        try {
            LogUtils.e("Compress Start: " + System.currentTimeMillis());
            // Scales each image to fit 480x800 and writes it as a JPEG at quality 75 into the
            // upload cache directory.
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
            // Cleared so the caller can tell this failure apart from an earlier success.
            compressedFile = null;
        }
    }

    /**
     * Form Submit Validation
     */
    private boolean checkData() {
        // Checks run in this order, packages, courier, pictures, waybill number, and the first
        // failure toasts and returns false.
        String thirdShipmentNo = mEdtWaybillNum.getText().toString().trim();
        if (mPackageList.isEmpty()) {
            ToastUtil.toast("Please choose package number.");
            return false;
        } else {
            // The loop does not stop at the first match, so the last selected bean wins; when none
            // is selected the field keeps whatever an earlier call set.
            for (DmsRadioBean bean : radioBeanArrayList) {
                if (bean.isSelect) {
                    mSelectedCourierCompany = bean.code;
                }
            }
            if (KiliUtils.isEmpty(mSelectedCourierCompany)) {
                ToastUtil.toast("Please choose Courier company.");
                return false;
            }
            List<String> imagePaths = mZzImageBox.getAllImages();
            if (imagePaths.size() == 0) {
                ToastUtil.toast("Please upload Waybill picture.");
                return false;
            } else {
                if (KiliUtils.isEmpty(thirdShipmentNo)) {
                    ToastUtil.toast("Please enter Waybill number.");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_as_dispatch;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picked path is added with tag "tag" plus the current count and that count as its
        // type, so three picks into an empty box get tags tag0, tag1 and tag2. The hint text is
        // hidden once a picture is there.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> imagePathList = Matisse.obtainPathResult(data);
            if (imagePathList.size() == 1) {
                mZzImageBox.addImageOnlineWithRealPathAndType(imagePathList.get(0), "tag" + mZzImageBox.getCount(), mZzImageBox.getCount());
            } else {
                for (String imagePath : imagePathList) {
                    mZzImageBox.addImageOnlineWithRealPathAndType(imagePath, "tag" + mZzImageBox.getCount(), mZzImageBox.getCount());
                }
            }
            if (mTvPictureDes.getVisibility() == View.VISIBLE) {
                mTvPictureDes.setVisibility(View.GONE);
            }
        } else {
            // Other results go to IntentIntegrator; a null result means the result is not a scan
            // and is handed on to the superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                if (requestCode == REQUEST_WAYBILL) {
                    if (result.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        mEdtWaybillNum.setText(result.getContents());
                    }
                } else if (requestCode == REQUEST_PACKAGE) {
                    if (result.getContents() == null) {
                        Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        addToList(result.getContents());
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Records one handling action on a package (reject, delay, sign-for or arrive scan), chosen by the
 * PackageHandlingMode passed in the "type" intent extra; initData uses it to set the title and
 * which input rows are visible. The logistics number is typed or scanned with ZXing, and either
 * path calls getSigner, which asks the server for receiver info and fills the signer field. The
 * submit button first checks the input locally, then checkLogisticsNo posts a "check" request, and
 * a positive answer calls submit, which builds the JSON payload and posts it with a re_method
 * chosen by mode. Every request goes to the same request_transfer path and differs only in
 * re_method and data. A photo picked through Matisse is compressed into compressedFile, which
 * submit sends base64-encoded; SIGN mode refuses to submit without it.
 */
package com.elrotia.agent.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.DmsResult;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackageHandlingMode;
import com.elrotia.agent.bean.settlement.SignWaybillInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.PicassoImageLoader;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.view.ConfirmPhoneNumberDialog;
import com.lzy.imagepicker.ImagePicker;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick switches on the view id of the three views registered in
 * initView.
 */
public class PackageHandingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code handed to Matisse's forResult and matched in onActivityResult; results with any
     * other request code go to the barcode-scan parser instead.
     */
    private static final int REQUEST_CODE_CHOOSE = 233;
    private EditText et_package_hand_logistics_no;
    private EditText et_package_hand_signer;
    private EditText et_package_hand_remark;
    /**
     * Set once in initData from the intent; submit uses it to pick the re_method and the reason
     * code, and to decide whether a photo is required.
     */
    private PackageHandlingMode handMode;
    /**
     * Compressed copy of the most recently picked photo; null until compressImg succeeds and reset
     * to null when compression throws.
     */
    private File compressedFile;
    private ImageView iv_package_hand_pic;
    private RelativeLayout rl_package_hand_take_pic;
    private LinearLayout ll_package_hand_reason;
    private LinearLayout ll_package_hand_singer;
    /**
     * Submit reads this spinner only while isShown() is true, meaning the spinner and all of its
     * ancestors are visible; otherwise reason stays empty and reasonId stays 0.
     */
    private Spinner sp_package_handing;

    /**
     * The error dialog and its child views are created on the first showWaybillErrorDialog call
     * and reused after that.
     */
    private Dialog mAlertDialog;
    private LinearLayout mLlWaybillNumContainer;
    private LinearLayout mLlContactContainer;
    private LinearLayout mLlPhoneContainer;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private TextView mTvTipContent;
    private TextView mTvContactName;
    private TextView mTvWaybillNumber;
    private TextView mTvPhoneNumber;

    @Override
    protected int getContentView() {
        return R.layout.activity_package_hand;
    }

    @Override
    protected void initView() {
        // All views come from activity_package_hand, so every id looked up here must exist in that
        // layout or the later calls on these fields fail.
        iv_package_hand_pic = findViewById(R.id.iv_package_hand_pic);
        sp_package_handing = findViewById(R.id.sp_package_handing);
        ll_package_hand_reason = findViewById(R.id.ll_package_hand_reason);
        ll_package_hand_singer = findViewById(R.id.ll_package_hand_singer);
        rl_package_hand_take_pic = findViewById(R.id.rl_package_hand_take_pic);
        et_package_hand_logistics_no = findViewById(R.id.et_package_hand_logistics_no);
        et_package_hand_remark = findViewById(R.id.et_package_hand_remark);
        et_package_hand_signer = findViewById(R.id.et_package_hand_signer);
        findViewById(R.id.iv_package_hand_add).setOnClickListener(this);
        findViewById(R.id.iv_track_query_camera).setOnClickListener(this);
        findViewById(R.id.bt_package_hand_submit).setOnClickListener(this);
        // Pressing the keyboard's Next action in the number field triggers the receiver lookup.
        // Returning false leaves the event unconsumed, so the default Next behaviour, moving
        // focus, still happens.
        et_package_hand_logistics_no.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    getSigner(et_package_hand_logistics_no.getText().toString().trim());
                }
                return false;
            }
        });
        // Configures the shared ImagePicker singleton: Picasso loader, camera button shown, no
        // cropping, single selection.
        initImagePicker();
        initBack();
    }

    /**
     * Shows the up arrow; onOptionsItemSelected handles its android.R.id.home click by finishing
     * the screen.
     */
    private void initBack() {
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //click back icon 返回键
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These settings go on the process-wide ImagePicker instance, so they also apply to any other
     * screen that uses it.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示拍照按钮
        imagePicker.setCrop(false);                        //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
    }

    @Override
    protected void initData() {
        // Precondition: the launching intent must carry a PackageHandlingMode under "type",
        // because a switch on a null enum throws NullPointerException.
        handMode = (PackageHandlingMode) getIntent().getSerializableExtra("type");
        switch (handMode) {
            case REJECT:
                setTitle(getString(R.string.text_reject));
                // REJECT and DELAY load different string arrays into the same spinner. Submit
                // expects each entry to look like "N. text" and reads the part after ". " as the
                // reason.
                ArrayAdapter<CharSequence> rejectAdapter = ArrayAdapter.createFromResource(
                        this, R.array.rejectReason, android.R.layout.simple_spinner_item);
                rejectAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                // The drop-down list is shifted down by the value KiliUtils.dip2px returns for 35;
                // both reason modes use the same offset.
                sp_package_handing.setDropDownVerticalOffset(KiliUtils.dip2px(PackageHandingActivity.this, 35));
                sp_package_handing.setAdapter(rejectAdapter);
                break;
            case DELAY:
                setTitle(getString(R.string.text_delay));
                ArrayAdapter<CharSequence> delayAdapter = ArrayAdapter.createFromResource(
                        this, R.array.delayReason, android.R.layout.simple_spinner_item);
                delayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                sp_package_handing.setDropDownVerticalOffset(KiliUtils.dip2px(PackageHandingActivity.this, 35));
                sp_package_handing.setAdapter(delayAdapter);
                break;
            // Sign-for hides the reason row and shows the signer field and the photo area, the two
            // inputs this mode sends.
            case SIGN:
                setTitle(getString(R.string.text_sign_collect));
                ll_package_hand_reason.setVisibility(View.GONE);
                ll_package_hand_singer.setVisibility(View.VISIBLE);
                rl_package_hand_take_pic.setVisibility(View.VISIBLE);
                break;
            // Arrive scan keeps only the number and remark inputs by hiding the reason row.
            case ARRIVE:
                setTitle(getString(R.string.text_arrive_scan));
                ll_package_hand_reason.setVisibility(View.GONE);
                break;
            // Any other mode value closes the screen immediately.
            default:
                finish();
                break;

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_package_hand_add:
                // Asks for storage and camera permissions. Only when they are granted does it open
                // Matisse for a single item with in-picker camera capture; a denial does nothing.
                // The chosen path comes back in onActivityResult under REQUEST_CODE_CHOOSE.
                AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).onGranted(permissions -> {
                        Matisse.from(PackageHandingActivity.this)
                                .choose(MimeType.ofAll())
                                .countable(true)
                                .maxSelectable(1)
                                .gridExpectedSize(300)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(new GlideEngine())
                                .capture(true)
                                .captureStrategy(
                                        new CaptureStrategy(true, "com.elrotia.agent.provider"))//拍照的图片路径地址，需要配置FileProvider
                                .forResult(REQUEST_CODE_CHOOSE);
                }).onDenied(permissions -> {
                }).start();
                break;
            // Starts a ZXing scan. The result returns through onActivityResult with the scanner's
            // own request code, which parseActivityResult recognises.
            case R.id.iv_track_query_camera:
                IntentIntegrator intentIntegrator = new IntentIntegrator(PackageHandingActivity.this);
                intentIntegrator.initiateScan();
                break;
            // The local checks come first so the server check is not sent for incomplete input.
            // The check response then decides whether submit runs.
            case R.id.bt_package_hand_submit:
                String logisticsNo = et_package_hand_logistics_no.getText().toString().trim();
                if (KiliUtils.isEmpty(logisticsNo)) {
                    ToastUtil.toast("Please enter Logistics No.");
                    return;
                }
                // The photo requirement applies only to SIGN; the other modes may submit without a
                // picture.
                if (compressedFile == null && handMode == PackageHandlingMode.SIGN) {
                    ToastUtil.toast(getString(R.string.text_select_pic));
                    return;
                }
                checkLogisticsNo(logisticsNo);
                break;
            default:
                break;
        }
    }

    /**
     * Public because the check callback reaches it and code outside this class can call it. It
     * repeats the number and photo checks because it reads the fields again at call time, which
     * can be later than the button press.
     */
    public void submit() {
        String logisticsNo = et_package_hand_logistics_no.getText().toString().trim();
        String signer = et_package_hand_signer.getText().toString().trim();
        // The agent id stored in preferences, with "agent_id" itself as the fallback when nothing
        // is stored; it is sent as networkId.
        String agent_id = SpUtil.getString(this, "agent_id", "agent_id");
        if (KiliUtils.isEmpty(logisticsNo)) {
            ToastUtil.toast("Please enter Logistics No.");
            return;
        }
        // reasonId is the spinner position and stays 0 when the spinner is hidden (SIGN and
        // ARRIVE).
        int reasonId = 0;
        String reason = "";
        if (sp_package_handing.isShown()) {
            reasonId = sp_package_handing.getSelectedItemPosition();
            // Splits the entry on ". " and keeps element 1. Example: "1. A. B" splits into ["1",
            // "A", "B"] and gives reason "A". An entry without ". " yields one element, which
            // blocks submission with "Please select reason".
            String[] split = (sp_package_handing.getSelectedItem().toString().split("\\. "));
            if (split.length > 1) {
                reason = split[1];
            } else {
                ToastUtil.toast("Please select reason");
                return;
            }
        }

        // reMethod names the server action; reasonIdStr is the reason code sent alongside the
        // reason text.
        String reMethod = "";
        String reasonIdStr = "";
        // REJECT maps spinner positions 1 to 4 to fixed codes; position 0 or any other position
        // leaves reasonIdStr empty.
        if (handMode == PackageHandlingMode.REJECT) {
            switch (reasonId) {
                case 1:
                    reasonIdStr = "Broken";
                    break;
                case 2:
                    reasonIdStr = "MI";
                    break;
                case 3:
                    reasonIdStr = "WP";
                    break;
                case 4:
                    reasonIdStr = "EX";
                    break;
            }
            reMethod = "refuse";
        } else if (handMode == PackageHandlingMode.DELAY) {
            // DELAY sends the position itself as text, e.g. position 3 becomes "3".
            reasonIdStr += reasonId;
            reMethod = "delay";
        } else if (handMode == PackageHandlingMode.SIGN) {
            reMethod = "signByBase64";
        } else if (handMode == PackageHandlingMode.ARRIVE) {
            reMethod = "arrive_scan";
        }

        String remark = et_package_hand_remark.getText().toString().trim();
        String imgStr = "";
        // A photo is sent in every mode when one exists; otherwise imgStr stays empty. Only SIGN
        // stops here without one.
        if (compressedFile != null) {
            imgStr = KiliUtils.fileToBase64(compressedFile);
        } else {
            if (handMode == PackageHandlingMode.SIGN) {
                ToastUtil.toast(getString(R.string.text_select_pic));
                return;
            }
        }
        // The form map carries two entries: "data" (the JSON string) and "re_method".
        Map<String, String> params = new HashMap<>(10);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logisticsNo", logisticsNo);
            jsonObject.put("reason", reason);
            jsonObject.put("reasonId", reasonIdStr);
            jsonObject.put("signer", signer);
            jsonObject.put("remark", remark);
            jsonObject.put("imgStr", imgStr);
            jsonObject.put("networkId", agent_id);
            if (handMode == PackageHandlingMode.ARRIVE) {
                jsonObject.put("scanedCodes", logisticsNo);
            }
            // Every field is sent as one JSON string under "data", with empty strings for unused
            // fields; ARRIVE also sends the number as scanedCodes, the key arrive_scan reads.
            params.put("data", jsonObject.toString());
        } catch (Exception e) {
            // If JSON building fails, nothing is posted and no progress dialog has been shown yet.
            e.printStackTrace();
            return;
        }
        params.put("re_method", reMethod);
        String backMethod = "/shops/v1/siteCode/request_transfer";
        // The progress dialog is shown just before the post and cancelled first in both callbacks,
        // so it never stays open after a reply or an error.
        showProcessDialog();
        ApiManager.mPost(CommonCode.getApiUrl(backMethod), params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_server_down));
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                try {
                    // On an OK reply, response.data must be a JSON object. optBoolean returns
                    // false when "result" is missing, so a missing flag counts as failure and its
                    // "error" text is shown.
                    if (response.isOk) {
                        JSONObject responseObj = new JSONObject(response.data);
                        boolean result = responseObj.optBoolean("result");
                        String error = responseObj.optString("error");
                        if (result) {
                            // The success dialog cannot be cancelled, so the user must pick one of
                            // the two buttons. Both close this screen.
                            final AlertDialog dialog = new AlertDialog.Builder(PackageHandingActivity.this).setCancelable(false)
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                            // Continue always opens a fresh screen in SIGN mode,
                                            // whatever mode this screen used.
                                            Intent intent = new Intent(PackageHandingActivity.this, PackageHandingActivity.class);
                                            intent.putExtra("type", PackageHandlingMode.SIGN);
                                            startActivity(intent);
                                        }
                                    }).setTitle("Successful").setMessage("Operation completion!").create();
                            dialog.show();
                        } else {
                            // The return skips the generic message toast below, so a server-side
                            // failure shows only its own error text.
                            ToastUtil.toast(error);
                            return;
                        }
                    }
                    // Reached when the reply was not OK or when the operation succeeded, so a
                    // success also toasts response.message beneath the dialog.
                    ToastUtil.toast(response.message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Turns a Uri into a filesystem path. A null Uri gives null. No scheme or a file scheme gives
     * the Uri's path. A content scheme gives the DATA column of the first query row. Any other
     * scheme, an empty cursor or a missing column gives null.
     */
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed once the value has been read, including when there was no row.
                cursor.close();
            }
        }
        return data;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A Matisse pick counts only with RESULT_OK. A cancelled pick falls to the else
            // branch, where parseActivityResult ignores the foreign request code and the result
            // goes on to super.
            if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
                List<String> imgPath = Matisse.obtainPathResult(data);
                // Only a single path is used. An empty list leaves the preview and compressedFile
                // unchanged.
                if (imgPath.size() == 1) {
                    String path = imgPath.get(0);
                    final File file = new File(path);
                    // The preview loads the original file, while compressImg writes the smaller
                    // copy that is actually uploaded.
                    Picasso.get().load(file).into(iv_package_hand_pic);
                    compressImg(path);
                }
            } else {
                // parseActivityResult returns null for request codes that are not ZXing's own;
                // those results go to the superclass.
                IntentResult scanResult;
                scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (scanResult != null) {
                    // Null contents means the user left the scanner without a result.
                    if (scanResult.getContents() == null) {
                        Toast.makeText(PackageHandingActivity.this, "Cancelled", Toast.LENGTH_LONG).show();
                    } else {
                        // A scanned number replaces the field text and triggers the same receiver
                        // lookup as the keyboard's Next action.
                        et_package_hand_logistics_no.setText(scanResult.getContents());
                        getSigner(scanResult.getContents());
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            // Any failure while handling a result is only printed, leaving the screen state as it
            // was.
            e.printStackTrace();
        }

    }

    private void compressImg(String path) {
        try {
            // The start and end timestamps are logged so the time spent compressing can be read
            // from the log.
            LogUtils.e("Compress Start: " + System.currentTimeMillis());
            // Scales the image to fit within 480x800 and re-encodes it as JPEG at quality 75; runs
            // on the calling thread. If it throws, compressedFile is cleared, so no earlier
            // photo is sent for this pick.
            compressedFile = new Compressor(this).setMaxWidth(480).setMaxHeight(800).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(Constant.CACHE_DIR_IMG_UPLOADING).compressToFile(new File(path));
            LogUtils.e("Compress End: " + System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
            compressedFile = null;
        }
    }

    /**
     * Looks up the receiver for a logistics number, with no progress dialog and no user-visible
     * error; failures are only logged.
     */
    private void getSigner(String logistics_no) {
        Map<String, String> params = new HashMap<>(10);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("logisticsNo", logistics_no);
            params.put("data", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // get_receive_info selects the receiver lookup on the shared endpoint; its data carries
        // only logisticsNo.
        params.put("re_method", "get_receive_info");
        String backMethod = "/shops/v1/siteCode/request_transfer";
        ApiManager.mPost(CommonCode.getApiUrl(backMethod), params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    if (response.isOk) {
                        JSONObject responseObj = new JSONObject(response.data);
                        // Reads data.name from the reply. optJSONObject returns null when "data"
                        // is absent, and the resulting exception is caught below, so the signer
                        // field keeps its current text. An empty name also leaves the field
                        // untouched.
                        String signer = responseObj.optJSONObject("data").optString("name");
                        if (!KiliUtils.isEmpty(signer)) {
                            et_package_hand_signer.setText(signer);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks the server whether the number may be processed here and routes on the answer: a
     * positive result calls submit, code 804 opens the phone confirmation dialog, and any other
     * failure shows the error toast and the not-found dialog.
     */
    private void checkLogisticsNo(String logisticsNo) {
        Map<String, String> params = new HashMap<>(10);
        params.put("re_method", "check");
        try {
            JSONObject jsonObject = new JSONObject();
            // The check request sends the number under "code", not "logisticsNo" as the other
            // requests do.
            jsonObject.put("code", logisticsNo);
            params.put("data", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // This dialog is cancelled in both callbacks before submit shows its own, so the two
        // progress dialogs do not overlap.
        showProcessDialog();
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                ToastUtil.toast(getString(R.string.text_resubmit));
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                try {
                    if (response.isOk) {
                        // fastjson maps response.data onto DmsResult, whose result, code, error
                        // and data fields drive the branches below.
                        DmsResult dmsResult = JSON.parseObject(response.data, DmsResult.class);
                        if (dmsResult.result) {
                            //响应成功提交
                            submit();
                        } else {
                            // For 804 the nested data string is parsed into SignWaybillInfo and
                            // passed to ConfirmPhoneNumberDialog in its arguments under "dms",
                            // shown with the tag "confirmPhone".
                            if (dmsResult.code == 804) {
                                //歧义揽件
                                SignWaybillInfo dms = JSON.parseObject(dmsResult.data, SignWaybillInfo.class);

                                ConfirmPhoneNumberDialog confirmPhoneNumberDialog = new ConfirmPhoneNumberDialog();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("dms", dms);
                                confirmPhoneNumberDialog.setArguments(bundle);
                                confirmPhoneNumberDialog.show(getSupportFragmentManager(), "confirmPhone");
                            } else {
                                // Other failure codes show the server's error, then the dialog in
                                // its not-found form, which has only an OK button.
                                ToastUtil.toast(dmsResult.error);
                                showWaybillErrorDialog(false, null);
                            }
                        }

                    } else {
                        // A reply that is not OK shows only its message and never calls submit.
                        ToastUtil.toast(response.message);
                    }


                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    /**
     * Shows the shared waybill error dialog. showInfo true shows the full waybill details with
     * both buttons, and false shows the short not-found form.
     */
    private void showWaybillErrorDialog(final boolean showInfo, SignWaybillInfo signWaybillInfo) {
        // Listeners are attached only when the dialog is first built, so whether OK calls submit
        // follows the showInfo value of that first call.
        if (mAlertDialog == null) {
            mAlertDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_waybill_sign_exception_tips);
            mBtnConfirm = mAlertDialog.findViewById(R.id.btn_ok);
            mBtnCancel = mAlertDialog.findViewById(R.id.btn_cancel);
            mLlWaybillNumContainer = mAlertDialog.findViewById(R.id.ll_waybill_container);
            mLlContactContainer = mAlertDialog.findViewById(R.id.ll_contact_container);
            mLlPhoneContainer = mAlertDialog.findViewById(R.id.ll_phone_container);
            mTvTipContent = mAlertDialog.findViewById(R.id.tv_tips_desc);
            mTvContactName = mAlertDialog.findViewById(R.id.tv_contact_name);
            mTvWaybillNumber = mAlertDialog.findViewById(R.id.tv_waybill_number);
            mTvPhoneNumber = mAlertDialog.findViewById(R.id.tv_phone_number);


            mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    if (showInfo) {
                        //提交
                        submit();
                    }
                }
            });

            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                }
            });
        }

        // Every call sets all visibility and text again, because the reused dialog keeps whatever
        // state the previous call left.
        if (showInfo) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mLlWaybillNumContainer.setVisibility(View.VISIBLE);
            mLlContactContainer.setVisibility(View.VISIBLE);
            mLlPhoneContainer.setVisibility(View.VISIBLE);
            mTvTipContent.setText(R.string.tips_waybill_not_this_station);
            // Without info, the waybill, contact and phone rows are visible but keep their earlier
            // text.
            if (null != signWaybillInfo) {
                mTvWaybillNumber.setText(signWaybillInfo.waybillNum);
                mTvContactName.setText(signWaybillInfo.waybillContact);
                mTvPhoneNumber.setText(signWaybillInfo.waybillPhone);
            }
        } else {
            // The not-found form hides Cancel and the three info rows, leaving only the tip text
            // and OK.
            mBtnCancel.setVisibility(View.GONE);
            mLlWaybillNumContainer.setVisibility(View.GONE);
            mLlContactContainer.setVisibility(View.GONE);
            mLlPhoneContainer.setVisibility(View.GONE);
            mTvTipContent.setText(R.string.tips_waybill_not_exist);
        }

        // Showing happens after the content is updated, so the dialog never appears with the
        // previous call's state.
        mAlertDialog.show();
    }
}

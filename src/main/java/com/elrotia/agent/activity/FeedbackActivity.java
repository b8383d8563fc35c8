/*
 * Lets the user type a feedback text, attach up to four pictures from the gallery or camera, and
 * post both to the server, while also showing whether replies are unread. initView sets up the
 * image box and asks the server for the unread count, which picks the top-right icon. Tapping the
 * add tile asks for storage and camera permissions, then opens the Matisse picker. Picked paths
 * come back through onActivityResult into the image box. On submit, every path in the box is
 * compressed and sent as a "pic[]" file along with the text.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.Constant;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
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

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";
    @BindView(R.id.iv_top_back)
    ImageView mIvTopBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.rl_top_bar_title)
    RelativeLayout mRlTopBarTitle;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_submit_comment)
    Button mBtnSubmitComment;
    @BindView(R.id.zz_image_box)
    ZzImageBox mZzImageBox;

    /**
     * Request code that lets onActivityResult tell the picker's result apart from other activity
     * results.
     */
    private static final int REQUEST_CODE_CHOOSE = 1001;
    private Compressor compressor;
    /**
     * Holds the output of the most recent compressImg call; getImages2Base64 reads it straight
     * after each call, so the two steps must stay paired in that order.
     */
    private File compressedFile;
    /**
     * Grows by the number of paths returned each time the picker succeeds.
     */
    private int picturesNum = 0;//已选的图片数量
    private int uploadImgeNum = 0;// 已上传的图片数量
    /**
     * One cap drives both the add-tile check and the picker's remaining-slot limit.
     */
    private static final int MAX_PICTURES = 4;//最大可上传图片数量

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTopTitle.setText("Feedback");
        mIvTopRight.setVisibility(View.VISIBLE);
        mIvTopRight.setImageResource(R.drawable.icon_feedback_no_message);
        initImageBox();
        // Sent during view setup, so the icon shows the no-message drawable until this response
        // arrives.
        getUnreadCountFeedback();
    }

    private void initImageBox() {
        // Picked local paths are added as online images, so this loader is what draws them,
        // passing each path string to Glide.
        mZzImageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
            @Override
            public void onLoadImage(ImageView imageView, String imageUrl) {
                Glide.with(FeedbackActivity.this).load(imageUrl).into(imageView);
            }
        });
        //OnImageClickListener回调
        mZzImageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
            @Override
            public void onDeleteClick(int position, String imageUrl, String imagePath, int localImagePosition) {
                // Removes only the entry at that position; the box's own list is what getFilesMap
                // later reads, so no separate list needs updating.
                mZzImageBox.removeImage(position);
            }

            @Override
            public void onAddClick() {
                // The picker opens only while fewer than MAX_PICTURES images are in the box, e.g.
                // with 3 images it allows 1 more pick; with 4, or a null list, the toast is shown
                // instead.
                if (mZzImageBox.getAllImages() != null && !(mZzImageBox.getAllImages().size() >= MAX_PICTURES)) {
                    AndPermission.with(FeedbackActivity.this)
                            .runtime()
                            .permission(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE, Permission.CAMERA)
                            .onGranted(permissions -> {
                                // Camera permission is requested because capture(true) adds a
                                // camera entry; maxSelectable is the slots left, so the box can
                                // never go past four through the picker.
                                Matisse.from(FeedbackActivity.this)
                                        .choose(MimeType.ofAll())
                                        .countable(true)
                                        .maxSelectable(MAX_PICTURES - mZzImageBox.getAllImages().size())
                                        .gridExpectedSize(300)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .capture(true)
                                        .captureStrategy(new CaptureStrategy(true, "com.elrotia.agent.provider"))
                                        .forResult(REQUEST_CODE_CHOOSE);
                            })
                            .onDenied(permissions -> ToastUtil.toast("Storage and camera permissions are not allowed"))
                            .start();
                } else {
                    ToastUtil.toast("Maximum 4 pictures");
                }
            }


            @Override
            public void onImageClick(int position, String imageUrl, String imagePath, int localImagePosition, ImageView imageView) {

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes fall through and change nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> list = Matisse.obtainPathResult(data);
            picturesNum += list.size();
            // A single pick gets the current count added to its tag, e.g. "/a.jpg" picked into a
            // box of 2 gets tag "tag/a.jpg2"; in the loop each tag is just "tag" plus the path,
            // and getCount() is read again for each item.
            if (list.size() == 1) {
                mZzImageBox.addImageOnlineWithRealPathAndType(list.get(0), "tag" + list.get(0) + mZzImageBox.getCount(), mZzImageBox.getCount());
            } else {
                for (String item : list) {
                    mZzImageBox.addImageOnlineWithRealPathAndType(item, "tag" + item, mZzImageBox.getCount());
                }
            }
        }
    }


    // 压缩高清图
    private File compressImg(String path) {
        // Scales the picture to fit within 480x800 and writes a JPEG at quality 75 into the upload
        // cache directory. It returns the new file, or null if any step throws; on failure
        // compressedFile keeps its previous value.
        try {
            // The two timestamps bracket the compression, so their difference is the time it took.
            LogUtils.e("Compress Start: " + System.currentTimeMillis());
            compressedFile = new Compressor(FeedbackActivity.this)
                    .setMaxWidth(480)
                    .setMaxHeight(800)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(Constant.CACHE_DIR_IMG_UPLOADING)
                    .compressToFile(new File(path));
            LogUtils.e("Compress End: " + System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return compressedFile;
    }

    @NonNull
    private StringBuffer getImages2Base64() {
        // The cast needs getAllImages to hand back an ArrayList instance.
        ArrayList<String> list = (ArrayList<String>) mZzImageBox.getAllImages();
        StringBuffer content = new StringBuffer();
        // Joins the base64 text of each compressed image with commas and no trailing comma, e.g.
        // three images give "A,B,C"; an empty box gives an empty buffer.
        for (int i = 0; i < list.size(); i++) {
            compressImg(list.get(i));
            // Reads the field that compressImg just set, not its return value.
            content.append(KiliUtils.fileToBase64(compressedFile));
            if (i != list.size() - 1) {
                content.append(",");
            }
        }
        return content;
    }

    /**
     * Maps each original path to its compressed file, or to null if compression failed. The same
     * path twice collapses into one entry, and a null list yields an empty map.
     */
    private HashMap<String, File> getFilesMap() {
        HashMap<String, File> map = new HashMap<>();
        ArrayList<String> list = (ArrayList<String>) mZzImageBox.getAllImages();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                map.put(list.get(i), compressImg(list.get(i)));
            }
        }
        return map;
    }

    /**
     * ButterKnife routes clicks on all three views here; the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.iv_top_back, R.id.btn_submit_comment, R.id.iv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.btn_submit_comment:
                submitFeedBack();
                break;
            case R.id.iv_top_right:
                // Opens the feedback list, where the replies behind the unread icon are shown.
                KiliUtils.startAct(FeedbackActivity.this, FeedbackListActivity.class);
                break;
            default:
                break;
        }
    }

    private void submitFeedBack() {
        String feedbackStr = mEtComment.getText().toString();
        // Submission needs non-empty text; pictures are optional, since an empty map is still
        // passed.
        if (KiliUtils.isEmpty(feedbackStr)) {
            ToastUtil.toast("Please fill in details of problem.");
            return;
        }
        // Text goes under "notice", with "address" sent as an empty string.
        Map<String, String> params = new HashMap<String, String>(10);
        params.put("address", "");
        params.put("notice", feedbackStr);
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/apply_goods");
        // getFilesMap is an argument, so all compression runs in this click handler before mPost
        // is even called.
        ApiManager.mPost(url, params, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The progress dialog opened here is closed in both onError and onResponse.
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                cancelProcessingDialog();
                // Only code 200 closes the screen; any other code shows the server's error and
                // keeps the text and pictures so the user can retry.
                if (response.code == 200) {
                    ToastUtil.toast(response.message);
                    finish();
                } else {
                    ToastUtil.toast(response.error);
                }
            }
        }, "pic[]", getFilesMap());
    }


    /**
     * Asks the server for the count of unread feedback replies and swaps the top-right icon to
     * match.
     */
    private void getUnreadCountFeedback() {
        Map<String, String> params = new HashMap<String, String>();
        String url = CommonCode.getApiUrl("/shops/v1/siteCode/unread_count");
        ApiManager.mPost(url, params, new CommonCallback() {
            @Override
            public void onResponse(HttpResponseResult response, int id) {
                if (response.code == 200) {
                    // The cast to Integer expects "count" to be a JSON integer; a non-200 code or
                    // a network error leaves the icon as it was.
                    JSONObject jsonObject = (JSONObject) JSONObject.parse(response.data);
                    int count = (Integer) jsonObject.get("count");
                    if (count > 0) {
                        mIvTopRight.setImageResource(R.drawable.icon_feedback_new_message);
                    } else {
                        mIvTopRight.setImageResource(R.drawable.icon_feedback_no_message);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

}

/*
 * Lets an agent share one product, passed in as a serialized intent extra, either as a rendered
 * picture or as a text link. initView wires up the mode radio group, a live watcher on the sharing
 * price and the status bar styling. initData then fills the views from the product and works out
 * the market, selling and purchase prices and the discount. In picture mode the scroll view is
 * drawn into a bitmap, saved as a JPEG under the public Pictures folder and sent through a
 * FileProvider URI. In link mode getCopyText builds text that goes to the clipboard or to a
 * plain-text share, and storage permissions are requested before saving or sharing.
 */
package com.elrotia.agent.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.bean.MyShopGoodsData;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareProductActivity extends BaseActivity {
    @BindView(R.id.iv_top_back)
    ImageView mIvBack;
    @BindView(R.id.tv_top_title)
    TextView mTvTopTitle;
    @BindView(R.id.ll_top_container)
    LinearLayout mLlTopContainer;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rb_image)
    RadioButton mRbImage;
    @BindView(R.id.rb_link)
    RadioButton mRbLink;
    @BindView(R.id.scroll_view_container)
    NestedScrollView mScrollViewContainer;
    @BindView(R.id.tv_product_title)
    TextView mTvProductTitle;
    @BindView(R.id.et_product_price)
    EditText mEtProductPrice;
    @BindView(R.id.tv_product_price)
    TextView mTvProductPrice;
    @BindView(R.id.tv_product_original_price)
    TextView mTvProductOriginalPrice;
    @BindView(R.id.tv_purchase_price)
    TextView mTvPurchasePrice;
    @BindView(R.id.tv_discount)
    TextView mTvDiscountOff;
    @BindView(R.id.et_product_describe)
    EditText mEtProductDescribe;
    @BindView(R.id.iv_product_pic)
    ImageView mIvProductPic;
    @BindView(R.id.tv_share_url)
    TextView mTvShareUrl;
    @BindView(R.id.tv_save_pic)
    TextView mTvSavePic;
    @BindView(R.id.ll_generate_pic_container)
    LinearLayout mLlGeneratePicContainer;
    @BindView(R.id.ll_price_container)
    LinearLayout mLlPriceContainer;
    @BindView(R.id.ll_link_container)
    LinearLayout mLlLinkContainer;
    @BindView(R.id.tv_link_price)
    TextView mTvLinkPrice;
    @BindView(R.id.tv_currency_sign)
    TextView mTvCurrencySign;
    @BindView(R.id.tv_buy_now_at)
    TextView mTvBuyNowAt;
    @BindView(R.id.btn_share)
    Button mBtnShare;


    /**
     * Set on the first global layout pass so the listener re-runs initStatusBar exactly once
     * rather than on every later layout.
     */
    private boolean mIsViewCreated;
    /**
     * System status bar background view, cached once found; it stays null and the lookup is
     * retried while it cannot be found.
     */
    private View mStatusBarView;
    private MyShopGoodsData mShareProductData;
    /**
     * Parsed in initData and left at 0 when the fields are empty or fail to parse; a zero market
     * price hides the discount, and a zero purchase price means only a negative sharing price
     * triggers the loss warning.
     */
    private double mProductMarketPrice, mProductPrice, mPurchasePrice;

    /**
     * Path of the last saved JPEG, or null after a failed save.
     */
    private String mSavedPicturePath;
    /**
     * Icons for the bottom save/copy button, swapped by changeSelcetMode.
     */
    private Drawable mSaveDrawable, mCopyDrawable;

    @Override
    protected int getContentView() {
        return R.layout.activity_share_product;
    }

    @Override
    protected void initView() {
        super.initView();

        mSaveDrawable = getResources().getDrawable(R.drawable.ic_share_save);
        // Bounds are required because setCompoundDrawables draws nothing for a drawable without
        // bounds.
        mSaveDrawable.setBounds(0, 0, mSaveDrawable.getMinimumWidth(), mSaveDrawable.getMinimumHeight());
        mCopyDrawable = getResources().getDrawable(R.drawable.ic_share_copy);
        mCopyDrawable.setBounds(0, 0, mCopyDrawable.getMinimumWidth(), mCopyDrawable.getMinimumHeight());

        // May be null, in which case initData skips filling every view.
        mShareProductData = (MyShopGoodsData) getIntent().getSerializableExtra("shareProductData");
        mTvCurrencySign.setText(AreaUtils.getCurrencySign());
        mTvProductOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Checking the image button and calling changeSelcetMode before the listener is attached
        // sets the initial layout; the listener only handles later changes.
        mRbImage.setChecked(true);
        changeSelcetMode();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeSelcetMode();
            }
        });

        mEtProductPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sharePrice = s.toString().trim();
                // Only text containing at least one digit is parsed, and commas are stripped
                // first, so "1,250.5" becomes 1250.5.
                if (!TextUtils.isEmpty(sharePrice) && sharePrice.matches(".*\\d.*")) {
                    double sharePriceDouble = Double.parseDouble(sharePrice.replace(",", ""));
                    if (sharePriceDouble < mPurchasePrice) {
                        ToastUtil.toast("Sharing price belows purchase price, you will lose money.");
                    }
                    if (mProductMarketPrice > 0) {
                        // The int cast truncates: with market price 200 and sharing price 150 this
                        // gives (50*100/200)=25, shown as "25% off", while 33.3 shows as 33.
                        mTvDiscountOff.setText(((int) ((mProductMarketPrice - sharePriceDouble) * 100 / mProductMarketPrice)) + "% off");
                    }
                    mTvProductPrice.setText(AreaUtils.getCurrencySignWithSpace() + KiliUtils.doubleKeep2Format(sharePriceDouble));
                } else {
                    // Text without digits is shown raw after the currency sign.
                    mTvProductPrice.setText(AreaUtils.getCurrencySignWithSpace() + sharePrice);
                }
            }
        });

        // Called now and again after the first layout pass, so a status bar view not yet found
        // here gets another lookup.
        initStatusBar();
        mRlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsViewCreated) {
                    mIsViewCreated = true;
                    initStatusBar();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (mShareProductData != null) {
            // Setting the edit text fires the price watcher; mPurchasePrice is still 0 at that
            // point, so no loss warning appears on load.
            mEtProductPrice.setText(mShareProductData.getGoods_price());
            mTvProductPrice.setText(AreaUtils.getCurrencySignWithSpace() + mShareProductData.getGoods_price());
            mTvProductTitle.setText(mShareProductData.getGoods_name());

            // Any parse failure aborts the rest of this block silently, leaving the remaining
            // prices at 0.
            try {
                String productMarketPrice = mShareProductData.getGoods_marketprice();
                String productPrice = mShareProductData.getGoods_price();
                if (!TextUtils.isEmpty(productMarketPrice)) {
                    mProductMarketPrice = Double.parseDouble(productMarketPrice);
                }

                if (!TextUtils.isEmpty(productPrice)) {
                    mProductPrice = Double.parseDouble(productPrice);
                    // With market price 100 and price 80 the discount is 20, giving (20*100/100) =
                    // "20% off".
                    double discount = mProductMarketPrice - mProductPrice;
                    if (mProductMarketPrice > 0) {
                        mTvDiscountOff.setText(((int) (discount * 100 / mProductMarketPrice)) + "% off");
                    }
                    mTvProductPrice.setText(AreaUtils.getCurrencySignWithSpace() + KiliUtils.doubleKeep2Format(mProductPrice));
                }
            } catch (Exception e) {
            }

            // Runs even when parsing failed, in which case the formatted 0 is shown.
            mTvProductOriginalPrice.setText(AreaUtils.getCurrencySignWithSpace() + KiliUtils.doubleKeep2Format(mProductMarketPrice));
            mEtProductDescribe.setText(mShareProductData.getGoods_name());
            mTvShareUrl.setText(mShareProductData.getKilishop_share_url());

            String price = mShareProductData.getGoods_price();
            String commission = mShareProductData.getGoods_commission();
            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(commission)) {
                try {
                    // Purchase price is the selling price minus the commission, for example 80 -
                    // 12 = 68, and it feeds the loss check in the price watcher.
                    mPurchasePrice = Double.parseDouble(price) - Double.parseDouble(commission);
                    mTvPurchasePrice.setText(AreaUtils.getCurrencySignWithSpace() + KiliUtils.doubleKeep2Format(mPurchasePrice));
                    //链接模式
                    mTvLinkPrice.setText("Price: " + AreaUtils.getCurrencySignWithSpace() + KiliUtils.doubleKeep2Format(Double.parseDouble(price)));
                } catch (Exception e) {
                    LogUtils.d(e.toString());
                }
            }
            // The progress dialog is closed by whichever listener callback fires; returning false
            // from both lets Glide still put the bitmap or the error drawable into the view.
            showProcessDialog();
            Glide.with(this).asBitmap().load(mShareProductData.getGoods_image_big()).error(R.drawable.ic_net_error).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    cancelProcessingDialog();
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    cancelProcessingDialog();
                    return false;
                }
            }).into(mIvProductPic);
        }
    }

    /**
     * 沉浸式效果
     */
    private void initStatusBar() {
        // Only Lollipop and later do anything; the content is laid out behind the status bar and
        // the system background view found by id gets the gradient.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //after calling this,the status bar of the activity can show.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (mStatusBarView == null) {
                    // Looks up the framework's own status bar background view by its id name in
                    // the "android" package; a 0 id or a missing view leaves mStatusBarView null.
                    int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
                    mStatusBarView = getWindow().findViewById(resourceId);
                }
                if (mStatusBarView != null) {
                    mStatusBarView.setBackgroundResource(R.drawable.shape_orange_gradient);
                }
            }
        }
    }

    /**
     * 切换生成方式
     */
    private void changeSelcetMode() {
        // Fresh MATCH_PARENT params replace the top container's params on every call; only the
        // bottom margin differs, 160dp in picture mode and 60dp in link mode.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        if (mRbImage.isChecked()) {
            mLlGeneratePicContainer.setVisibility(View.VISIBLE);
            mLlPriceContainer.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the link container's space in picture mode, while link mode removes
            // the picture and price containers from layout with GONE.
            mLlLinkContainer.setVisibility(View.INVISIBLE);

            params.bottomMargin = KiliUtils.dip2px(this, 160);
            mLlTopContainer.setLayoutParams(params);

            mRbImage.setTextColor(getResources().getColor(R.color.color_money));
            mRbLink.setTextColor(getResources().getColor(R.color.color_et_hint));
            mTvSavePic.setCompoundDrawables(null, mSaveDrawable, null, null);
            mTvSavePic.setText("Save");
        } else {
            mLlGeneratePicContainer.setVisibility(View.GONE);
            mLlPriceContainer.setVisibility(View.GONE);
            mLlLinkContainer.setVisibility(View.VISIBLE);

            params.bottomMargin = KiliUtils.dip2px(this, 60);
            mLlTopContainer.setLayoutParams(params);

            mRbLink.setTextColor(getResources().getColor(R.color.color_money));
            mRbImage.setTextColor(getResources().getColor(R.color.color_et_hint));
            mTvSavePic.setCompoundDrawables(null, mCopyDrawable, null, null);
            mTvSavePic.setText("Copy");
        }
    }

    /**
     * 获取复制的文本
     */
    private String getCopyText() {
        String productTitle = mEtProductDescribe.getText().toString();
        String price = mTvLinkPrice.getText().toString();
        String address = mTvBuyNowAt.getText().toString();
        String shareUrl = mTvShareUrl.getText().toString();

        // Gives the description, a newline, the price label joined directly to the "buy now" text,
        // a newline, then the share URL.
        return productTitle + "\n" + price + address + "\n" + shareUrl;
    }

    /**
     * 将NestedScrollView的全部内容绘制为bitmap
     */
    private Bitmap getBitmapByView(NestedScrollView nsv) {
        // Height is summed over the children because the scroll view's own height is only the
        // visible viewport; the bitmap must cover the full content.
        int h = 0;
        Bitmap bitmap;
        // 获取NestedScrollView内容实际高度
        for (int i = 0; i < nsv.getChildCount(); i++) {
            h += nsv.getChildAt(i).getHeight();
            // The white background stays on the children after the call; it is set because RGB_565
            // has no alpha channel, so transparent areas would otherwise not come out white.
            nsv.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(nsv.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        nsv.draw(canvas);
        return bitmap;
    }

    /**
     * 将Bitmap 保存到本地
     */
    private String savePic(Bitmap bitmap) {
        // The timestamp only goes down to the hour, so saving the same product, currency and price
        // twice in one hour writes to the same file name.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_", Locale.US);

        File picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        // mkdir creates only the last directory level and its result is ignored; if the folder is
        // still missing, the FileOutputStream below fails and the path becomes null.
        if (!picturesDir.isDirectory()) {
            try {
                picturesDir.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String compeletePrice = mEtProductPrice.getText().toString().trim();
        // The file name is the hour prefix, the goods id, the bracketed currency sign, then the
        // price text as typed, plus ".jpg".
        String spath = picturesDir + "/" + formatter.format(new Date()) + mShareProductData.getGoods_id() + AreaUtils.getCurrencySignWithBrackets() + compeletePrice + ".jpg";
        File file = new File(spath);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 80; the stream is closed only on the success path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            spath = null;
        } catch (IOException e) {
            e.printStackTrace();
            spath = null;
        }
        // Both exception branches set spath to null, so the failure toast shows and no media scan
        // is requested.
        if (spath == null) {
            ToastUtil.toast("Failed to save the picture");
            return null;
        }
        ToastUtil.toast("Picture saved successfully");
        // 将所存照片路径刷新到媒体库
        MyApplication.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

        return spath;
    }

    /**
     * 分享产品
     */
    private void shareProduct() {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (mRbImage.isChecked()) { //当前为生成图片模式
            // Each share in picture mode re-renders and saves a new JPEG; a failed save aborts the
            // share after savePic's own toast.
            mSavedPicturePath = savePic(getBitmapByView(mScrollViewContainer));
            if (mSavedPicturePath == null) {
                return;
            }

            // The authority string must match the FileProvider declared by the app; the content
            // URI lets the receiving app read the file.
            Uri uri = FileProvider.getUriForFile(this, "com.elrotia.agent.provider", new File(mSavedPicturePath));
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // An empty text extra goes along with the image stream.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        } else {
            String shareString = getCopyText();

            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareString);
        }
        // The system chooser lets the user pick the target app every time.
        startActivity(Intent.createChooser(shareIntent, "share"));
    }

    @OnClick({R.id.iv_top_back, R.id.tv_save_pic, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.tv_save_pic: //保存或复制
                if (mRbImage.isChecked()) {
                    // The image is saved only when both storage permissions are granted; a denial
                    // does nothing and shows no message.
                    AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> {
                        Bitmap shareBitmap = getBitmapByView(mScrollViewContainer);
                        mSavedPicturePath = savePic(shareBitmap);
                    }).onDenied(permissions -> {
                    }).start();

                } else {
                    // Link mode needs no permission and copies the same text that a link share
                    // sends.
                    String shareText = getCopyText();
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip.setText(shareText);
                    ToastUtil.toast("Text copied successfully");
                }
                break;
            case R.id.btn_share:
                // The share button asks for storage permissions in both modes, although link mode
                // writes no file.
                AndPermission.with(this).runtime().permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(permissions -> shareProduct()).onDenied(permissions -> {
                }).start();
                break;
        }
    }
}

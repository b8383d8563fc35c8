/*
 * Shows a web page for the url and title extras of the launching Intent, with a title bar and a
 * progress bar. initView sets up cookies and settings and installs two clients. The WebViewClient
 * sends tel: links to the dialer and drops other non-http schemes. MyWebChromeClient drives the
 * progress bar, hosts popup windows inside flSubjectWv and starts file pickers. A picked file
 * returns through onActivityResult, which answers the pending ValueCallback that matches the
 * request code and then clears it. The activity registers with EventBus in initData and
 * unregisters in onDestroy.
 */
package com.elrotia.agent.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.OnClick;

import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.view.SlowlyProgressBar;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {

    /**
     * Wraps pb_web_view and is fed by page-start and progress callbacks; finish and onDestroy
     * destroy and null it, which is why every use checks for null first.
     */
    private SlowlyProgressBar mSlowlyProgressBar;
    private TextView textGoodsTabTitleName;
    private String mOriginalUrl;
    private String mShareUrl, mTitle;
    private FrameLayout flSubjectWv;
    /**
     * Set by onCreateWindow and shown inside flSubjectWv; stays null until the page opens its
     * first popup.
     */
    private WebView childWebView;
    /**
     * Pending single-Uri callback from the openFileChooser path; it is answered and cleared in
     * onActivityResult for FILE_CHOOSER_RESULT_CODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending Uri-array callback from onShowFileChooser; it is answered and cleared for
     * FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5.
     */
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Number part of the last tel: link, taken after the four-character scheme prefix.
     */
    String phoneNum;
    /**
     * These two request codes let onActivityResult tell a single-Uri picker result from a
     * Uri-array one.
     */
    public final static int FILE_CHOOSER_RESULT_CODE = 5173;
    public final static int FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5 = 5174;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        // Either extra may be absent; a null title leaves the layout's title text in place,
        // because setWebTitle skips it.
        mTitle = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        ProgressBar pb_web_view = findViewById(R.id.pb_web_view);
        mSlowlyProgressBar = new SlowlyProgressBar(pb_web_view);
        textGoodsTabTitleName = findViewById(R.id.textGoodsTabTitleName);
        WebView wv_web_view = findViewById(R.id.wv_web_view);
        flSubjectWv = findViewById(R.id.fl_subject_wv);
        /*********Cookies_begin*******/
        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, third-party cookies are allowed per WebView; older releases only get
        // the global accept flag.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(wv_web_view, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        /*************Cookies_over*******/
        WebSettings webSetting = wv_web_view.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSetting.setSupportZoom(false);//不支持缩放
        webSetting.setBuiltInZoomControls(false);//不支持缩放
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAppCacheEnabled(true);// H5缓存
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        // Caching is set to LOAD_NO_CACHE, so every load goes to the network even though app
        // cache, database and DOM storage are on.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);//设置允许访问文件数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http sub-resources.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Together with onCreateWindow below, this lets window.open from script create a child
        // view.
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        wv_web_view.setWebChromeClient(new MyWebChromeClient());
        wv_web_view.setWebViewClient(new WebViewClient() {
            @SuppressLint("MissingPermission")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: tel:12345 gives phoneNum 12345 and opens the dialer with tel:12345.
                // Returning true stops the WebView from trying to load the tel: URL itself.
                if (url.startsWith("tel:")) {
                    phoneNum = url.substring(4);
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                    startActivity(dialIntent);
                    return true;
                }
                // Any other scheme that does not start with http is consumed and ignored; https
                // also matches the prefix, so http and https both get the default handling and
                // load in the WebView.
                if (!url.startsWith("http")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // finish may already have nulled the bar while the page is still loading.
                if (mSlowlyProgressBar != null) {
                    mSlowlyProgressBar.onProgressStart();
                }
            }
        });
        wv_web_view.loadUrl(url);
        setWebTitle(mTitle);
    }

    /**
     * Skips empty titles so they never overwrite the one shown; a non-empty title is also kept in
     * mTitle.
     */
    public void setWebTitle(String title) {
        if (!KiliUtils.isEmpty(title)) {
            textGoodsTabTitleName.setText(title);
            mTitle = title;
        }
    }

    @Override
    public void finish() {
        // The bar is released here as well as in onDestroy, so callbacks that arrive after finish
        // see null and skip it.
        super.finish();
        if (mSlowlyProgressBar != null) {
            mSlowlyProgressBar.destroy();
            mSlowlyProgressBar = null;
        }
    }

    @Override
    protected void initData() {
        // The guard keeps a second initData call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    /**
     * Bound to the back icon by WebActivity_ViewBinding.
     */
    @OnClick(R.id.iv_web_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * One instance of this class serves the main view and another serves each popup, so progress
     * from any of them drives the same progress bar.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mSlowlyProgressBar != null) {
                mSlowlyProgressBar.onProgressChange(newProgress);
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            // The child is faded out, then taken out of flSubjectWv and destroyed.
            if (childWebView != null)
                if (childWebView.isShown()) {
                    childWebView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out));
                    childWebView.setVisibility(View.GONE);
                    flSubjectWv.removeView(childWebView);
                    childWebView.destroy();
                }
            super.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(final WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            // Each popup replaces the childWebView reference, so onCloseWindow only ever closes the
            // newest child.
            childWebView = new WebView(getApplicationContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            childWebView.setLayoutParams(params);
            // The child's settings repeat the main view's, except that mixed content mode and
            // cookies are not set here.
            WebSettings webSetting = childWebView.getSettings();
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webSetting.setSupportZoom(false);//不支持缩放
            webSetting.setBuiltInZoomControls(false);//不支持缩放
            webSetting.setJavaScriptEnabled(true);
            webSetting.setAppCacheEnabled(true);// H5缓存
            webSetting.setDatabaseEnabled(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSetting.setAllowFileAccess(true);//设置允许访问文件数据
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            childWebView.setVisibility(View.VISIBLE);
            childWebView.setWebChromeClient(new MyWebChromeClient());
            // Navigation inside the popup stays in the child: http(s) links load into
            // childWebView, and every other scheme, tel: included, is dropped.
            childWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.startsWith("http")) {
                        childWebView.loadUrl(url);
                    }
                    return true;
                }
            });
            flSubjectWv.addView(childWebView);
            // Passing the new view through the transport and sending the message lets WebView
            // attach the popup; returning true reports that a window was created.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(childWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        /**
         * The two shorter overloads fill in defaults and forward, so every call ends in the
         * three-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "*/*");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            openFileChooser(valueCallback, acceptType, null);
        }

        /**
         * Replaces any earlier pending callback without answering it; the chooser ignores
         * acceptType and capture and asks for any openable file.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILE_CHOOSER_RESULT_CODE);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // An earlier pending callback is answered with null first, so that request ends as
            // cancelled before the new one takes its place.
            if (mUploadMessage5 != null) {
                mUploadMessage5.onReceiveValue(null);
                mUploadMessage5 = null;
            }
            mUploadMessage5 = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                startActivityForResult(intent, WebActivity.FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5);
            } catch (ActivityNotFoundException e) {
                mUploadMessage5 = null;
                return false;
            }
            return true;
        }
    }


    /**
     * 回传文件的处理
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadMessage) {
                return;
            }
            // A cancelled pick or a missing intent sends null, so the page gets no file.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Clearing after answering keeps the callback from being answered twice.
            mUploadMessage = null;
        } else if (requestCode == FILE_CHOOSER_RESULT_CODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) {
                return;
            }
            // parseResult turns the result code and intent into a Uri array, or null when nothing
            // was picked.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSlowlyProgressBar != null) {
            mSlowlyProgressBar.destroy();
            mSlowlyProgressBar = null;
        }
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}

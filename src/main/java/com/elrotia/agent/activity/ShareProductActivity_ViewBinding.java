/*
 * Wires the views of ShareProductActivity's layout into the activity's fields, and sends clicks on
 * three of them (back icon, save-picture text, share button) to the activity's single
 * onViewClicked handler. The constructor looks up each view by resource id under a root view and
 * assigns it. unbind later nulls every field and detaches the three listeners. The three clickable
 * views are also kept in this object's own fields, so unbind can still reach them after the
 * target's fields are cleared. unbind works once per binding; a second call throws.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

public class ShareProductActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ShareProductActivity target;

  /**
   * Back icon, held here so unbind can remove its click listener.
   */
  private View view7f09014c;

  /**
   * Save-picture view, held so unbind can remove its click listener.
   */
  private View view7f09035a;

  /**
   * Share button, held so unbind can remove its click listener.
   */
  private View view7f090093;

  @UiThread
  public ShareProductActivity_ViewBinding(ShareProductActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // inflated window. Call this only after the content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareProductActivity_ViewBinding(final ShareProductActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and puts the
    // quoted field description in the error message.
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    // Clickable views are first fetched as a plain View, so one reference can be cast for the
    // field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_top_back, "field 'mIvBack'", ImageView.class);
    view7f09014c = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onViewClicked once. All three views share that handler, which tells them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvCurrencySign = Utils.findRequiredViewAsType(source, R.id.tv_currency_sign, "field 'mTvCurrencySign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_pic, "field 'mTvSavePic' and method 'onViewClicked'");
    target.mTvSavePic = Utils.castView(view, R.id.tv_save_pic, "field 'mTvSavePic'", TextView.class);
    view7f09035a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    target.mTvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'mTvProductTitle'", TextView.class);
    target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
    target.mIvProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'mIvProductPic'", ImageView.class);
    target.mLlGeneratePicContainer = Utils.findRequiredViewAsType(source, R.id.ll_generate_pic_container, "field 'mLlGeneratePicContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", Button.class);
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEtProductPrice = Utils.findRequiredViewAsType(source, R.id.et_product_price, "field 'mEtProductPrice'", EditText.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'", TextView.class);
    target.mEtProductDescribe = Utils.findRequiredViewAsType(source, R.id.et_product_describe, "field 'mEtProductDescribe'", EditText.class);
    target.mTvShareUrl = Utils.findRequiredViewAsType(source, R.id.tv_share_url, "field 'mTvShareUrl'", TextView.class);
    target.mRbImage = Utils.findRequiredViewAsType(source, R.id.rb_image, "field 'mRbImage'", RadioButton.class);
    target.mRbLink = Utils.findRequiredViewAsType(source, R.id.rb_link, "field 'mRbLink'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mLlLinkContainer = Utils.findRequiredViewAsType(source, R.id.ll_link_container, "field 'mLlLinkContainer'", LinearLayout.class);
    target.mLlPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'mLlPriceContainer'", LinearLayout.class);
    target.mTvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_original_price, "field 'mTvProductOriginalPrice'", TextView.class);
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scroll_view_container, "field 'mScrollViewContainer'", NestedScrollView.class);
    target.mLlTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_top_container, "field 'mLlTopContainer'", LinearLayout.class);
    target.mTvLinkPrice = Utils.findRequiredViewAsType(source, R.id.tv_link_price, "field 'mTvLinkPrice'", TextView.class);
    target.mTvBuyNowAt = Utils.findRequiredViewAsType(source, R.id.tv_buy_now_at, "field 'mTvBuyNowAt'", TextView.class);
    target.mTvDiscountOff = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'mTvDiscountOff'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, which makes any second call fail at the
    // null check.
    ShareProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference keeps the activity from holding its old views through these
    // fields after unbinding.
    target.mTvTopTitle = null;
    target.mIvBack = null;
    target.mTvCurrencySign = null;
    target.mTvSavePic = null;
    target.mRlContainer = null;
    target.mTvProductTitle = null;
    target.mTvProductPrice = null;
    target.mIvProductPic = null;
    target.mLlGeneratePicContainer = null;
    target.mBtnShare = null;
    target.mEtProductPrice = null;
    target.mTvPurchasePrice = null;
    target.mEtProductDescribe = null;
    target.mTvShareUrl = null;
    target.mRbImage = null;
    target.mRbLink = null;
    target.mRadioGroup = null;
    target.mLlLinkContainer = null;
    target.mLlPriceContainer = null;
    target.mTvProductOriginalPrice = null;
    target.mScrollViewContainer = null;
    target.mLlTopContainer = null;
    target.mTvLinkPrice = null;
    target.mTvBuyNowAt = null;
    target.mTvDiscountOff = null;

    // Each anonymous listener holds the target activity, so listeners are removed before the view
    // references are dropped.
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    view7f09035a.setOnClickListener(null);
    view7f09035a = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}

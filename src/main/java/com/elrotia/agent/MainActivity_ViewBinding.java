package com.elrotia.agent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and routes every view its onViewClicked switch handles to it;
 * unbind() clears every reference set here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f090315;

  private View viewTvMainGuide;

  private View view7f09019b;

  private View view7f090197;

  private View view7f090194;

  private View view7f09014d;

  private View view7f090186;

  private View view7f090195;

  private View view7f090182;

  private View view7f090187;

  private View view7f090199;

  private View view7f090198;

  private View view7f09019a;

  private View view7f090190;

  private View view7f090191;

  private View view7f090192;

  private View view7f090193;

  private View view7f090316;

  private View view7f090185;

  private View view7f090181;

  private View view7f090189;

  private View viewLlMainOrderPendingPayment;

  private View view7f09018b;

  private View view7f09018c;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_main_account_sign, "field 'tvMainAccountSign' and method 'onViewClicked'");
    target.tvMainAccountSign = Utils.castView(view, R.id.tv_main_account_sign, "field 'tvMainAccountSign'", TextView.class);
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainPackageNum = Utils.findRequiredViewAsType(source, R.id.tv_main_package_num, "field 'tvMainPackageNum'", TextView.class);
    target.tvMainSignTodayNum = Utils.findRequiredViewAsType(source, R.id.tv_main_sign_today_num, "field 'tvMainSignTodayNum'", TextView.class);
    target.llMainLocation = Utils.findRequiredViewAsType(source, R.id.ll_main_location, "field 'llMainLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_main_location, "field 'tvLocation'", TextView.class);
    target.ivMainAvatar = Utils.findRequiredViewAsType(source, R.id.iv_main_avatar, "field 'ivMainAvatar'", ImageView.class);
    target.ivParcelDelivery = Utils.findRequiredViewAsType(source, R.id.iv_parcel_delivery, "field 'ivParcelDelivery'", ImageView.class);
    target.ivPendingArrive = Utils.findRequiredViewAsType(source, R.id.iv_pending_arrive, "field 'ivPendingArrive'", ImageView.class);
    target.ivPendingSign = Utils.findRequiredViewAsType(source, R.id.iv_pending_sign, "field 'ivPendingSign'", ImageView.class);
    target.ivSigned = Utils.findRequiredViewAsType(source, R.id.iv_signed, "field 'ivSigned'", ImageView.class);
    target.llMainPackage = Utils.findRequiredViewAsType(source, R.id.ll_main_package, "field 'llMainPackage'", LinearLayout.class);
    target.llMainParcel = Utils.findRequiredViewAsType(source, R.id.ll_main_parcel, "field 'llMainParcel'", LinearLayout.class);
    target.rlMainTodayPackage = Utils.findRequiredViewAsType(source, R.id.rl_main_today_package, "field 'rlMainTodayPackage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_main_guide, "field 'tvMainGuide' and method 'onViewClicked'");
    target.tvMainGuide = Utils.castView(view, R.id.tv_main_guide, "field 'tvMainGuide'", TextView.class);
    viewTvMainGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_track, "field 'mLlMainTrack' and method 'onViewClicked'");
    target.mLlMainTrack = Utils.castView(view, R.id.ll_main_track, "field 'mLlMainTrack'", LinearLayout.class);
    view7f09019b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlMainCustomer = Utils.findRequiredViewAsType(source, R.id.ll_main_customer, "field 'mLlMainCustomer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_main_store_invite, "field 'mLlMainStoreInvite' and method 'onViewClicked'");
    target.mLlMainStoreInvite = Utils.castView(view, R.id.ll_main_store_invite, "field 'mLlMainStoreInvite'", LinearLayout.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMainOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_main_order_num, "field 'tvMainOrderNum'", TextView.class);
    target.tvMainOrderIncomeNum = Utils.findRequiredViewAsType(source, R.id.tv_main_order_income_num, "field 'tvMainOrderIncomeNum'", TextView.class);
    target.tvMainOrderIncomeAll = Utils.findRequiredViewAsType(source, R.id.tv_main_order_income_all, "field 'tvMainOrderIncomeAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_main_return_receive, "field 'mLlReceive' and method 'onViewClicked'");
    target.mLlReceive = Utils.castView(view, R.id.ll_main_return_receive, "field 'mLlReceive'", LinearLayout.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top_right, "field 'ivTopRight' and method 'onViewClicked'");
    target.ivTopRight = Utils.castView(view, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    view7f09014d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_delay, "method 'onViewClicked'");
    view7f090186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_sign, "method 'onViewClicked'");
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_arrive, "method 'onViewClicked'");
    view7f090182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_dispatch, "method 'onViewClicked'");
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_store_my, "method 'onViewClicked'");
    view7f090199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_store_like, "method 'onViewClicked'");
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_store_share, "method 'onViewClicked'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_parcel_delivery, "method 'onViewClicked'");
    view7f090190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_parcel_pending_arrive, "method 'onViewClicked'");
    view7f090191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_parcel_pending_sign, "method 'onViewClicked'");
    view7f090192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_parcel_signed, "method 'onViewClicked'");
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_main_earn, "method 'onViewClicked'");
    view7f090316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_customer_service, "method 'onViewClicked'");
    view7f090185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_aftersale, "method 'onViewClicked'");
    view7f090181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_order_all, "method 'onViewClicked'");
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_order_pending_payment, "method 'onViewClicked'");
    viewLlMainOrderPendingPayment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_order_pending_receive, "method 'onViewClicked'");
    view7f09018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_order_received, "method 'onViewClicked'");
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMainName = null;
    target.tvMainAccountSign = null;
    target.tvMainPackageNum = null;
    target.tvMainSignTodayNum = null;
    target.llMainLocation = null;
    target.tvLocation = null;
    target.ivMainAvatar = null;
    target.ivParcelDelivery = null;
    target.ivPendingArrive = null;
    target.ivPendingSign = null;
    target.ivSigned = null;
    target.llMainPackage = null;
    target.llMainParcel = null;
    target.rlMainTodayPackage = null;
    target.tvMainGuide = null;
    target.mLlMainTrack = null;
    target.mLlMainCustomer = null;
    target.mLlMainStoreInvite = null;
    target.tvMainOrderNum = null;
    target.tvMainOrderIncomeNum = null;
    target.tvMainOrderIncomeAll = null;
    target.mLlReceive = null;
    target.ivTopRight = null;

    view7f090315.setOnClickListener(null);
    view7f090315 = null;
    viewTvMainGuide.setOnClickListener(null);
    viewTvMainGuide = null;
    view7f09019b.setOnClickListener(null);
    view7f09019b = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f09014d.setOnClickListener(null);
    view7f09014d = null;
    view7f090186.setOnClickListener(null);
    view7f090186 = null;
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
    view7f090182.setOnClickListener(null);
    view7f090182 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f090199.setOnClickListener(null);
    view7f090199 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090190.setOnClickListener(null);
    view7f090190 = null;
    view7f090191.setOnClickListener(null);
    view7f090191 = null;
    view7f090192.setOnClickListener(null);
    view7f090192 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090316.setOnClickListener(null);
    view7f090316 = null;
    view7f090185.setOnClickListener(null);
    view7f090185 = null;
    view7f090181.setOnClickListener(null);
    view7f090181 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    viewLlMainOrderPendingPayment.setOnClickListener(null);
    viewLlMainOrderPendingPayment = null;
    view7f09018b.setOnClickListener(null);
    view7f09018b = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
  }
}

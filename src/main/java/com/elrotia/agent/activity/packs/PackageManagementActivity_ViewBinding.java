/*
 * Fills the icon, tab layout and pager fields of PackageManagementActivity from a view tree and
 * sets them back to null on unbind. The one-argument constructor searches the activity window's
 * decor view, and each lookup fails if its id is missing or the view has another type.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elrotia.agent.R;

public class PackageManagementActivity_ViewBinding implements Unbinder {
  private PackageManagementActivity target;

  @UiThread
  public PackageManagementActivity_ViewBinding(PackageManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageManagementActivity_ViewBinding(PackageManagementActivity target, View source) {
    this.target = target;

    target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_package, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_parcel_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageManagementActivity target = this.target;
    // A second unbind throws, because the first one drops the activity reference before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTopRight = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

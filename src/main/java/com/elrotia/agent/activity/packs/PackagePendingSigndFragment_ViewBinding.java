/*
 * Connects the fragment's list and tab fields to views in the inflated layout and clears them
 * again on unbind.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class PackagePendingSigndFragment_ViewBinding implements Unbinder {
  private PackagePendingSigndFragment target;

  @UiThread
  public PackagePendingSigndFragment_ViewBinding(PackagePendingSigndFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_package_manage, "field 'xRecyclerView'", XRecyclerView.class);
    target.tbPendingSign = Utils.findRequiredViewAsType(source, R.id.tbPendingSign, "field 'tbPendingSign'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackagePendingSigndFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.tbPendingSign = null;
  }
}

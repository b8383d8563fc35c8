/*
 * Connects the fragment's xRecyclerView field to the view with id rv_package_manage and clears it
 * again on unbind.
 */
package com.elrotia.agent.activity.packs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.R;

public class PackageSigndFragment_ViewBinding implements Unbinder {
  private PackageSigndFragment target;

  @UiThread
  public PackageSigndFragment_ViewBinding(PackageSigndFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_package_manage, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageSigndFragment target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}

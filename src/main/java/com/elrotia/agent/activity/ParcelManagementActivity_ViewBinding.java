/*
 * Binds ParcelManagementActivity's three @BindView fields. The constructor looks up the top-right
 * icon, the tab strip and the pager by id inside the given root view and assigns them, and unbind
 * sets them back to null.
 */
package com.elrotia.agent.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrotia.agent.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ParcelManagementActivity_ViewBinding implements Unbinder {
    private ParcelManagementActivity target;

    @UiThread
    public ParcelManagementActivity_ViewBinding(ParcelManagementActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ParcelManagementActivity_ViewBinding(ParcelManagementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the root or the view has a
        // different type, and names the field in its message.
        target.ivTopRight = Utils.findRequiredViewAsType(source, R.id.iv_top_right, "field 'ivTopRight'", ImageView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi_parcel, "field 'mMagicIndicator'", MagicIndicator.class);
        target.vpParcelPager = Utils.findRequiredViewAsType(source, R.id.vp_parcel_pager, "field 'vpParcelPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParcelManagementActivity target = this.target;
        // Clearing target on the first unbind makes a second call throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopRight = null;
        target.mMagicIndicator = null;
        target.vpParcelPager = null;
    }
}

/*
 * Butter Knife binding for ReturnActivity. The constructor looks up the TabLayout and ViewPager by
 * id in the source view, by default the window's decor view, and assigns them to mTabLayout and
 * mViewPager, throwing if either is missing or of the wrong type. unbind nulls both fields and the
 * stored target.
 */
package com.elrotia.agent.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elrotia.agent.R;

public class ReturnActivity_ViewBinding implements Unbinder {
    private ReturnActivity target;

    @UiThread
    public ReturnActivity_ViewBinding(ReturnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReturnActivity_ViewBinding(ReturnActivity target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnActivity target = this.target;
        // Clearing target first makes any later unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}

/*
 * Hosts four after-sale tabs, each backed by a fragment inside one container. A tab click goes to
 * setChoiceTab, which restyles the tab bar and calls switchFragment. switchFragment hides the
 * previously shown fragment and adds or shows the chosen one, tracking it in preFragment.
 * Fragments are tagged with their class name, so restored() can pick them back up when the
 * activity is recreated. initData selects the Pending tab and relies on the fragments that
 * initView created.
 */
package com.elrotia.agent.activity.aftersale;

import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.view.AfterSaleTabItem;

public class AfterSaleActivity extends BaseActivity {

    @BindView(R.id.ASTBPending)
    AfterSaleTabItem ASTBPending;
    @BindView(R.id.ASTBReceive)
    AfterSaleTabItem ASTBReceive;
    @BindView(R.id.ASTBPacked)
    AfterSaleTabItem ASTBPacked;
    @BindView(R.id.ASTBDispatched)
    AfterSaleTabItem ASTBDispatched;

    /**
     * Local tab indices; they are used only by the switch in setChoiceTab, not by any view id.
     */
    private final int TabPending   = 0;
    private final int TabReceive   = 1;
    private final int TabPacked   = 2;
    private final int TabDispatched   = 3;

    ASPendingFragment asPendingFragment;
    ASPackedFragment asPackedFragment;
    ASDeliveredFragment asDeliveredFragment;
    ASReceivedFragment asReceiveFragment;
    FragmentManager manager;
    Fragment preFragment = null;
    @Override
    protected void initView() {
        super.initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android 6.0以上设置状态栏和浅色模式
            StatusBarUtil.setColor(this, getResources().getColor(R.color.color_white), 0);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        CommonCode.initTitle(this, R.string.text_aftersale);
        manager = getSupportFragmentManager();

        // Fragments are created once here, or taken back from the fragment manager when the
        // activity is recreated. switchFragment hides and shows them instead of replacing them,
        // so each keeps its page and checked state across tab switches.
        asPendingFragment = (ASPendingFragment) restored(new ASPendingFragment());
        asPackedFragment = (ASPackedFragment) restored(new ASPackedFragment());
        asReceiveFragment = (ASReceivedFragment) restored(new ASReceivedFragment());
        asDeliveredFragment = (ASDeliveredFragment) restored(new ASDeliveredFragment());
    }

    /**
     * The fragment of the same class that the fragment manager restored, or the fresh one. A
     * restored fragment left shown becomes preFragment, so the first switch hides it.
     */
    private Fragment restored(Fragment fresh) {
        // The lookup key matches the tag that switchFragment uses when adding, which is the
        // fragment's class name.
        Fragment restored = manager.findFragmentByTag(fresh.getClass().getName());
        if (restored == null) {
            return fresh;
        }
        if (!restored.isHidden()) {
            preFragment = restored;
        }
        return restored;
    }

    @Override
    protected void initData() {
        super.initData();
        // The "\n" puts the Pending label on two lines.
        ASTBPending.setParams("01","Pending\nReceive");
        ASTBReceive.setParams("02","Received");
        ASTBPacked.setParams("03","Packed");
        ASTBDispatched.setParams("04","Delivered");
        // On recreation the restored Pending fragment is already added, so it is only shown, and
        // any other restored fragment left visible is hidden first.
        setChoiceTab(TabPending);
    }
    
    /**
     * 售后标签切换
     */
    private void setChoiceTab(int position) {
        // All four styles are cleared before one is set, so exactly one tab is highlighted.
        ASTBPending.clearStyle();
        ASTBReceive.clearStyle();
        ASTBPacked.clearStyle();
        ASTBDispatched.clearStyle();

        switch (position) {
            case TabPending:
                ASTBPending.setSelectedStyle();
                switchFragment(asPendingFragment);
                break;
            case TabReceive:
                ASTBReceive.setSelectedStyle();
                switchFragment(asReceiveFragment);
                break;
            case TabPacked:
                ASTBPacked.setSelectedStyle();
                switchFragment(asPackedFragment);
                break;
            case TabDispatched:
                ASTBDispatched.setSelectedStyle();
                switchFragment(asDeliveredFragment);
                break;
        }
    }

    @OnClick({R.id.ASTBPending, R.id.ASTBReceive, R.id.ASTBPacked, R.id.ASTBDispatched})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ASTBPending:
                setChoiceTab(TabPending);
                break;
            case R.id.ASTBReceive:
                setChoiceTab(TabReceive);
                break;
            case R.id.ASTBPacked:
                setChoiceTab(TabPacked);
                break;
            case R.id.ASTBDispatched:
                setChoiceTab(TabDispatched);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the fragment on first use and only shows it afterwards, hiding the previous one.
     * preFragment is null only before the first switch of a fresh start.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragment.isAdded()) {
            if (preFragment != null) {
                // The first time a fragment is needed it is added with its class-name tag, which
                // is what restored() searches for later.
                transaction.hide(preFragment).add(R.id.frameContain, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            }else{
                transaction.add(R.id.frameContain, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            }
        } else {
            if (preFragment != null) {
                // Hiding the previous fragment instead of removing it keeps its views and its list
                // data alive.
                transaction.hide(preFragment).show(fragment).commitAllowingStateLoss();
            } else {
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state; such a change may then be missing when the activity is
                // restored.
                transaction.show(fragment).commitAllowingStateLoss();
            }
        }
        // Recorded so that the next switch hides this fragment.
        preFragment = fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_aftersale;
    }

}

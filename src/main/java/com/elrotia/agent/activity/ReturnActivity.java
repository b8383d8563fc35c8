/*
 * Hosts the returns screen as two tabs, Receive and Pack&Dispatch, each backed by a fragment in a
 * ViewPager linked to a TabLayout. On every resume and every tab selection, getReturnList asks the
 * server for the return receive list. It posts the parsed PackDispatchBean items as a
 * RefreshReturnListEvent on the default EventBus, so the data reaches subscribers rather than
 * being kept here. A progress dialog wraps each request. The top-right icon opens
 * ReturnListActivity, and two helper methods build confirmation dialogs that share one Dialog
 * field.
 */
package com.elrotia.agent.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ListViewMenuAdapter;
import com.elrotia.agent.adapter.RadioButtonAdapter;
import com.elrotia.agent.adapter.ReturnPagerAdapter;
import com.elrotia.agent.bean.Classinfo;
import com.elrotia.agent.bean.DmsRadioBean;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.PackDispatchBean;
import com.elrotia.agent.bean.ReturnOrderListItem;
import com.elrotia.agent.event.RefreshReturnListEvent;
import com.elrotia.agent.fragment.PackDispatchFragment;
import com.elrotia.agent.fragment.ReceiveFragment;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.DialogUtil;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.MyApplication;
import com.elrotia.agent.util.SpUtil;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yzs.imageshowpickerview.ImageShowPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class ReturnActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ReturnActivity";
    private ImageView ivTopRight;

    /**
     * mTabLayout and mViewPager are assigned by ReturnActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate.
     */
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private ArrayList<BaseFragment> mFragments;
    private ArrayList<String> mTabTitleList= new ArrayList<String>();
    private XRecyclerView xRadioRecyclerView;
    private RadioButtonAdapter mRadioAdapter;
    private boolean isGetClass;
    private View mViewPagerLine;
    private DisplayMetrics metric;
    private int width;
    private FrameLayout.LayoutParams params;
    private TextView tv_sort;
    private RadioButton tab1;
    private RadioButton tab2;

    private ArrayList<Classinfo> classinfoarrayList = new ArrayList<>();
    private Classinfo classinfo;
    private RelativeLayout rl_sort;
    private ArrayList<String> sortMenu = new ArrayList<String>();
    private ListViewMenuAdapter listViewMenuAdapter = new ListViewMenuAdapter((sortMenu));
    private String sort;
    private String key = "";
    /**
     * Its size is the count shown in the finish dialog, and it must be non-empty for that dialog
     * to open.
     */
    private ArrayList<ReturnOrderListItem> mRecords = new ArrayList<>();
    private EditText edt_search;
    private HashMap<String, String> sortCondition;
    private ImageShowPickerView pickerView;
    private EditText edt_couriernum;
    private String company;
    private Button btn_submit;
    /**
     * Created lazily by whichever of showFinishDialog or showExitDialog runs first, with that
     * call's layout, and reused by both afterwards.
     */
    private Dialog mDialog;
    private File compressedFile;
    private ZzImageBox imageBox;
    private static final int REQUEST_CODE_CHOOSE = 233;
    private static final int REQUEST_WAYBILL = 273;
    private int type;
    private ArrayList<String> file64list = new ArrayList<>();
    private ArrayList<DmsRadioBean> radioBeanArrayList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_return, true, true);
        // The titles and the fragments below are both given to ReturnPagerAdapter in matching
        // order: Receive first, Pack&Dispatch second.
        mTabTitleList.add("Receive");
        mTabTitleList.add("Pack&Dispatch");
        isGetClass = true;
        ivTopRight = findViewById(R.id.iv_top_right);
        ivTopRight.setVisibility(View.VISIBLE);
        ivTopRight.setImageResource(R.mipmap.ic_return_record);
        ivTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                KiliUtils.startAct(ReturnActivity.this, ReturnListActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFragments = new ArrayList<>();
        ReceiveFragment receiveFragment = new ReceiveFragment();
        PackDispatchFragment deliveryFragment = new PackDispatchFragment();
        mFragments.add(receiveFragment);
        mFragments.add(deliveryFragment);
        FragmentManager fm = getSupportFragmentManager();
        ReturnPagerAdapter adapter = new ReturnPagerAdapter(fm, mFragments, mTabTitleList);

        mViewPager.setAdapter(adapter);
        // setupWithViewPager keeps the tabs and pages in step. The listener below is registered
        // after page 0 is already selected, so the first list load comes from onResume instead.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                // Every selection triggers a new request, so switching tabs refreshes the list
                // each time.
                mViewPager.setCurrentItem(position);
                getReturnList();
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate assigns the tab layout and pager through the generated
        // binding class.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReturnList();
    }

    /**
     * 获取已接单列表
     */
    public void getReturnList() {
        // The network id is read through SpUtil under the key agent_id and sent with a fixed
        // merchant id of "1". Both go in the data field of a request_transfer call whose re_method
        // names the operation.
        String network_id = SpUtil.getString(MyApplication.getInstance(), "agent_id", "agent_id");
        HashMap<String, String> params = new HashMap<>();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("networkId", network_id);
        jsonObject.put("merchantId", "1");

        params.put("re_method", "get_return_receive_list");
        params.put("data", jsonObject.toJSONString());

        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/request_transfer"), params, new CommonCallback() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opened here is closed in both onError and onResponse.
                showProcessDialog();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelProcessingDialog();
                LogUtils.d(TAG, e.toString());
            }

            @Override
            public void onResponse(HttpResponseResult res, int id) {
                cancelProcessingDialog();
                LogUtils.d(TAG, res.toString());
                try {
                    // A null body returns quietly: no event is posted and no message is shown.
                    if (res.data == null) {
                        return;
                    }
                    JSONObject responseObj = JSONObject.parseObject(res.data);
                    // The cast unboxes the result flag, so a missing flag throws and is caught
                    // below. A missing data array when the flag is true is caught the same way.
                    boolean isOk = (boolean) responseObj.get("result");
                    JSONArray data = (JSONArray) responseObj.get("data");
                    if (isOk) {
                        // The array is serialized again and parsed as PackDispatchBean rows before
                        // being posted.
                        List<PackDispatchBean> datas = JSONObject.parseArray(data.toJSONString(), PackDispatchBean.class);
                        // A null list from parsing posts nothing.
                        if (datas == null) return;
                        EventBus.getDefault().post(new RefreshReturnListEvent(datas));
                    } else {
                        // A false result shows the server's msg text as a toast.
                        ToastUtil.toast(responseObj.getString("msg"));
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }

            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: at least one record,
     * a selected courier company, at least one waybill image, then a courier number.
     */
    private void showFinishDialog() {
        final String num = edt_couriernum.getText().toString().trim();
        if (mRecords.size() == 0) {
            ToastUtil.toast("Please enter Order No.");
            return;
        }
        // Every selected radio item overwrites company, so with several selected the last one
        // wins. With none selected, company keeps its earlier value.
        for (DmsRadioBean bean : radioBeanArrayList) {
            if (bean.isSelect)
                company = bean.code;
        }
        if (KiliUtils.isEmpty(company)) {
            ToastUtil.toast("Please choose Courier company.");
            return;
        }
        if (imageBox.getAllImages().size() == 0) {
            ToastUtil.toast("Please upload  Express waybill.");
            return;
        }
        if (KiliUtils.isEmpty(num)) {
            ToastUtil.toast("Please enter Courier No.");
            return;
        }
        if (mDialog == null) {
            mDialog = DialogUtil.getKiliAlertDialog(ReturnActivity.this, R.layout.dialog_return_prompt);
            Button okBtn = mDialog.findViewById(R.id.btn_ok);
            Button cancelBtn = mDialog.findViewById(R.id.btn_cancel);
            // Both buttons only dismiss the dialog.
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // The views are looked up on each call, so the dialog shows the current company code and
        // record count.
        TextView tv_couriername = mDialog.findViewById(R.id.tv_courier);
        TextView tv_num = mDialog.findViewById(R.id.tv_num);
        tv_couriername.setText("" + company);
        tv_num.setText("" + mRecords.size());
        mDialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only reports the click to analytics; no other action is taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showExitDialog() {
        // Only the OK button gets a listener here, and it dismisses the dialog.
        if (mDialog == null) {
            mDialog = DialogUtil.getKiliAlertDialog(this, R.layout.dialog_exit_prompt);
            Button okBtn = mDialog.findViewById(R.id.btn_ok);
            Button cancelBtn = mDialog.findViewById(R.id.btn_cancel);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    mDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
        mDialog.show();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_return;
    }
}

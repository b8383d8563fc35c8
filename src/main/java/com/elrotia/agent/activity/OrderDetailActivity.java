/*
 * Shows one order. initView reads the "id" extra, finds the text views, sets up the goods list and
 * then asks the server for the order. The reply fills the text views and appends the agent goods
 * rows to mRecords, the list the adapter was built with. initRecycleView must run before
 * getDataList, because the callback uses mAdapter. Pull-to-refresh and load-more are both off, so
 * this single request is the only thing that fills the list.
 */
package com.elrotia.agent.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.OrderDetailGoodsAdapter;
import com.elrotia.agent.bean.AgentGoodsInfo;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.OrderDataInfo;
import com.elrotia.agent.bean.OrderInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity {
    private XRecyclerView xRecyclerView;
    private OrderDetailGoodsAdapter mAdapter;
    /**
     * Holds the rows the adapter shows. Only onResponse adds to it and nothing clears it, so a
     * second response would append its goods after the first.
     */
    private ArrayList<AgentGoodsInfo> mRecords = new ArrayList<>();

    private TextView tv_status, tv_buyername, tv_item_ordeno, tv_item_order_time, tv_item_order_paytime, tv_item_order_status, tv_item_commision, tv_item_order_amount, tv_all_commision;
    /**
     * Order id taken from the launching intent; it is null if the intent has no "id" extra.
     */
    private String   id;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonCode.initTitle(this, R.string.text_order_manage);
        id = getIntent().getStringExtra("id");
        tv_status = findViewById(R.id.tv_status);
        tv_buyername = findViewById(R.id.tv_buyername);
        tv_item_ordeno = findViewById(R.id.tv_item_ordeno);
        tv_item_order_time = findViewById(R.id.tv_item_order_time);
        tv_item_order_paytime = findViewById(R.id.tv_item_order_paytime);
        tv_item_order_status = findViewById(R.id.tv_item_order_status);
        tv_item_commision = findViewById(R.id.tv_item_commision);
        tv_item_order_amount = findViewById(R.id.tv_item_order_amount);
        tv_all_commision = findViewById(R.id.tv_all_commision);
        tv_item_order_time = findViewById(R.id.tv_item_order_time);
        tv_item_order_time.setText("Order amount " + AreaUtils.getCurrencySign());

        xRecyclerView = findViewById(R.id.rv_goods);
        initRecycleView();

        //http请求操作
        getDataList(id);
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 设置适配器
        mAdapter = new OrderDetailGoodsAdapter(mRecords);
        xRecyclerView.setAdapter(mAdapter);

        //不使用默认下拉刷新模式
        xRecyclerView.setPullRefreshEnabled(false);
        // Load-more is off as well, so the empty listener below is given no paging work.
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        // 增加监听器
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submitOrder() {
    }

    public void getDataList(String id) {
        //进行参数的拼接
        Map<String, String> map = new HashMap<>(10);
        map.put("id", this.id);
        //开始发送请求
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/order"), map, new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is logged and told, and the views keep their layout text.
                LogUtils.e("error: " + e.getMessage());
                ToastUtil.toast(getString(R.string.text_server_down));
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // A 404 whose error text says "No records" ends quietly, with no toast, and leaves
                // the layout's own text in place.
                if (response.code == 404 && response.error.contains("No records")) {
                    return;
                }
                // parseObject yields null for empty data, and that case ends here the same way; a
                // server error's text is shown.
                OrderDataInfo order = JSON.parseObject(response.data, OrderDataInfo.class);
                if (order == null) {
                    ToastUtil.toast(response.error);
                    return;
                }
                OrderInfo       order_info       = order.getOrder_info();
                ArrayList<AgentGoodsInfo> agent_goods_info = order.getAgent_goods_info();
                // Rows are added only when the reply has an agent goods list. If that list is
                // missing, the goods list stays empty but the text views below are still filled.
                if (agent_goods_info != null) {
                    mRecords.addAll(agent_goods_info);
                    // The adapter is told to redraw because mRecords changed outside it.
                    mAdapter.notifyDataSetChanged();
                }
                order.getGoods_info();
                tv_status.setText(order.getOrder_info().getState());
                tv_buyername.setText("Buyer: " + order_info.getBuyer_name());
                // Amounts are shown as the currency sign and a space followed by the raw value
                // from the reply; for example, 12.5 shows as the sign, a space and 12.5.
                tv_all_commision.setText(AreaUtils.getCurrencySignWithSpace() + order.getAgent_commission_amount());
                tv_item_ordeno.setText("Order sn: " + order_info.getOrder_sn());
                tv_item_commision.setText("Commission time: " + order.getMoney_got_time());
                tv_item_order_time.setText("Order time: " + order.getOrder_time());
                tv_item_order_amount.setText(AreaUtils.getCurrencySignWithSpace() + order.getGoods_price());
                tv_item_order_paytime.setText("Paytime: " + order.getPay_time());
                tv_item_order_status.setText("Complete time: " + order.getReceived_time());
            }
        });


    }
}

/*
 * Lists the goods of one class from a shop endpoint, with load-more paging and optional sort and
 * keyword search. Each time the fragment becomes visible, it reads the class from its arguments
 * and reloads page 1 with no sort or keywords. getDataList is public and takes a sort and
 * keywords, and it stores both so that load-more repeats the same query on the next page.
 * Responses fill goodslist, the list the adapter was built on.
 */
package com.elrotia.agent.fragment;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elrotia.agent.BaseFragment;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.WarehouseAdapter;
import com.elrotia.agent.bean.Classinfo;
import com.elrotia.agent.bean.GoodsData;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.SelectGoodsInfo;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WarehouseFragment extends BaseFragment {

    /**
     * Backing list shared with WarehouseAdapter; it is cleared when page 1 arrives and appended to
     * on later pages.
     */
    private ArrayList<GoodsData> goodslist = new ArrayList<>();
    private Classinfo classinfo;
    private WarehouseAdapter mAdapter;
    /**
     * Page of the next request, starting at 1.
     */
    int curPage = 1;
    /**
     * Last sort and keywords passed to getDataList, which onLoadMore reuses.
     */
    private String keywords, sortcondition;
    @BindView(R.id.xrv_warehouse)
    XRecyclerView xRecyclerView;
    private int hasmore;
    private boolean isRefresh = false;
    Bundle bundle;

    @Override
    protected int getContentView() {
        return R.layout.fragment_warehouse;
    }

    @Override
    protected void initView() {
        initRecycleView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            bundle = getArguments();
            // The class id for each request comes from this value; if it is null, the params block
            // throws, the catch logs it, and no request is sent.
            classinfo = (Classinfo) bundle.getSerializable("classinfo");
            isRefresh = true;
            getDataList("", "", isRefresh);
        }
    }

    private void finishLoadMore() {
        try {
            xRecyclerView.loadMoreComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sort         排序字段  空为默认排序，非空时按降序
     * @param keywords     搜索字段
     * @param isReFreshing 是否从第一页重新获取数据
     */
    public void getDataList(String sort, String keywords, Boolean isReFreshing) {
        Map<String, String> params = new HashMap<>(10);
        this.keywords = keywords;
        this.sortcondition = sort;
        // A fresh query resets the page and turns load-more back on after an earlier empty page
        // turned it off; the null check covers calls made before the view is bound.
        if (isReFreshing) {
            curPage = 1;
            if (xRecyclerView != null) {
                xRecyclerView.setNoMore(false);
            }
        }
        try {
            params.put("page", "" + curPage);// 当前页
            params.put("sort", sort);
            // When a sort field is given, results are requested in descending order; an empty sort
            // leaves out direction and gets the default order.
            if (KiliUtils.isNotEmpty(sort)) {
                params.put("direction", "desc");
            }
            params.put("key_words", keywords);
            params.put("class_id", classinfo.getGc_id());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/select_goods"), params, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
                finishLoadMore();
                // The next load-more asks for the failed page again.
                if (curPage > 1) {
                    curPage--;
                }
            }

            @Override
            public void onResponse(HttpResponseResult result, int id) {
                // Called before the try so the footer spinner stops even if parsing below throws.
                finishLoadMore();
                try {
                    if (result.isOk) {
                        SelectGoodsInfo selectGoodsInfo = JSON.parseObject(result.data, SelectGoodsInfo.class);
                        List<GoodsData> temp = selectGoodsInfo.getGoodslist().getData();
                        // Page 1 replaces the rows; an empty page stops paging.
                        if (curPage == 1) {
                            goodslist.clear();
                            mAdapter.notifyDataSetChanged();
                        }
                        if (temp != null && temp.size() > 0) {
                            goodslist.addAll(temp);
                            Log.e("dev_user",goodslist.get(0).getIn_shop()+"=========");
                            mAdapter.notifyDataSetChanged();
                        } else {
                            xRecyclerView.setNoMore(true);
                        }
                    } else {
                        ToastUtil.toast(result.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new WarehouseAdapter(goodslist);
        xRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off, so onRefresh stays empty; a reload from page 1 happens only
        // through getDataList with isReFreshing true.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingMoreProgressStyle(17);
        xRecyclerView.setFootViewText(getString(R.string.text_loading), getString(R.string.text_no_more));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // For example, after page 2 is shown this asks for page 3 with the stored sort and
                // keywords; if that request errors, onError steps back to 2.
                curPage++;
                getDataList(sortcondition, keywords, false);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean registerEventBus() {
        // No EventBus subscription; loads are driven by visibility, getDataList calls and
        // load-more.
        return false;
    }
}

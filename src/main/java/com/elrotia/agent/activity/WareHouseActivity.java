/*
 * Shows a warehouse screen where goods are grouped into category tabs, with a keyword search box
 * and a sort drop-down. initView requests the first page of goods. Its response rebuilds
 * classinfoarrayList with a leading "All" entry, turns the category names into tabs, builds the
 * tab strip and a new pager adapter, and fills sortMenu from the server's sort map. The pager
 * creates a WarehouseFragment per category and records the visible one in currentFragment. Search
 * and sort use that fragment to reload the tab with the shared sort and key fields.
 */
package com.elrotia.agent.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.elrotia.agent.BaseActivity;
import com.elrotia.agent.R;
import com.elrotia.agent.adapter.ListViewMenuAdapter;
import com.elrotia.agent.bean.Classinfo;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.SelectGoodsInfo;
import com.elrotia.agent.fragment.WarehouseFragment;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;

public class WareHouseActivity extends BaseActivity{
    /**
     * Categories in tab order. After a first-page response, index 0 is the added "All" entry.
     */
    private ArrayList<Classinfo> classinfoarrayList = new ArrayList<>();
    /**
     * Sort labels shown in the drop-down, filled from sortCondition's values.
     */
    private ArrayList<String> sortMenu = new ArrayList<>();
    /**
     * Built on the sortMenu list itself, so filling that list and calling notifyDataSetChanged
     * updates every drop-down that uses this adapter.
     */
    private ListViewMenuAdapter listViewMenuAdapter = new ListViewMenuAdapter(sortMenu);

    @BindView(R.id.mi_ware_house)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.vp_ware_house_pager)
    ViewPager vpPager;

    private MyPagerAdapter myPagerAdapter;
    private Classinfo classinfo;
    private boolean isGetClass;

    private TextView tv_sort;
    private RelativeLayout rl_sort;
    /**
     * Server's sort map from key to label, replaced on each successful response. sortMenu is
     * filled from the same map, and setSortCondition relies on that to turn a menu position into a
     * key.
     */
    private HashMap<String,String> sortCondition;

    private ImageView ic_searcj;
    private EditText edt_search;

    /**
     * Current search text and sort key, both empty at start, passed to the visible fragment on
     * each search or sort change.
     */
    private String key = "";
    private String sort = "";
    /**
     * Tab titles, replaced by the category names on each response. Their length is the count for
     * both the tab strip and the pager.
     */
    private String[] tabs= new String[]{
        "All","Not signed","Signing","All","Signing"
    };
    @Override
    protected void initView() {
        // Calls the base class first, then looks up the search and sort views and starts the first
        // request.
        super.initView();
        CommonCode.initTitle(this, R.string.text_my_recommand);

        tv_sort =findViewById(R.id.tv_goodssort);

        rl_sort =findViewById(R.id.rl_goodssort);

        edt_search =findViewById(R.id.edt_search);

        ic_searcj = findViewById(R.id.id_seach);


        ic_searcj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isGetClass=false;
                // The key is read only when the icon is tapped, so text typed afterwards has no
                // effect until the next tap.
                key=edt_search.getText().toString();
                // currentFragment is set only by setPrimaryItem, which needs the pager adapter
                // built after the first response. Before it (or when it failed) there is no tab
                // to search in.
                if (myPagerAdapter == null || myPagerAdapter.currentFragment == null) {
                    return;
                }
                // Only the tab on screen is asked to reload, with the current sort and the new
                // key.
                myPagerAdapter.currentFragment.getDataList(sort,key,true);
            }
        });
        rl_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShipTypeSelect();
            }
        });

        // Asks for the first page with an empty sort, key and category. Its response builds the
        // tabs and the sort menu.
        isGetClass=true;
        getDataList("1","","","");

    }

    /**
     * Opens a drop-down of sort options 4 dp below the sort row. A new popup is built on each
     * call, but it shares listViewMenuAdapter, so it lists whatever sortMenu held after the last
     * response.
     */
    private void showShipTypeSelect() {
        final View pop = View.inflate(this, R.layout.pop_ship_type_select, null);
        final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable, outside-touchable popup with a background drawable closes on a touch
        // outside it or on the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(rl_sort, 0, KiliUtils.dip2px(getApplicationContext(), 4));

        ListView lv_sort = pop.findViewById(R.id.lv_sorttype);
        lv_sort.setAdapter(listViewMenuAdapter);
        lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Applies the choice before closing the popup; the item position indexes sortMenu
                // directly.
                setSortCondition(position);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns a menu position into a sort key. For a map with keys a, b and labels A, B, picking
     * position 1 shows B and sets sort to b, because keySet and values of one unchanged HashMap
     * iterate in the same order. It then reloads the visible tab with that key and the current
     * search text.
     */
    private void setSortCondition(int position){
        tv_sort.setText(sortMenu.get(position));
        isGetClass=false;
        sort =  sortCondition.keySet().toArray(new String[]{})[position];
        myPagerAdapter.currentFragment.getDataList(sort, key,true);
    }

    /**
     * Requests one page of goods from the select_goods endpoint with the given sort, keywords and
     * category id, and adds direction=desc only when sort is non-empty. Here the response is used
     * only to build categories and sort options. The sort and key parameters hide the fields of
     * the same name, so passing them does not change those fields.
     */
    public void getDataList(final String page, final String sort, String key, String classid) {
        HashMap<String, String> map = new HashMap<>(10);
        map.put("page", page);
        map.put("sort", sort);
        if(KiliUtils.isNotEmpty(sort)) {
            map.put("direction", "desc");
        }
        map.put("class_id",classid);
        map.put("key_words", key);

        ApiManager.mGet(CommonCode.getApiUrl("/shops/v1/siteCode/select_goods"), map, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged. The screen keeps its earlier tabs, and if no response
                // has arrived yet, the pager has no adapter and search returns early.
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    if (response.isOk) {
                        SelectGoodsInfo selectGoodsInfo = JSON.parseObject(response.data, SelectGoodsInfo.class);
                        if (selectGoodsInfo != null) {
                            // Only page "1" clears the two lists; any other page would add to
                            // them.
                            if(page.equals("1")) {
                                classinfoarrayList.clear();
                                sortMenu.clear();
                            }
                            // Puts an "All" entry with an empty gc_id first, so tab 0 carries the
                            // same empty category id that the initial request sends as class_id.
                            Classinfo allInfo = new Classinfo();
                            allInfo.setGc_name("All");
                            allInfo.setGc_id("");


                            classinfoarrayList.add(allInfo);
                            classinfoarrayList.addAll(selectGoodsInfo.getClassinfo());

                            // Whenever the tabs are rebuilt, the selected category resets to the
                            // first entry.
                            classinfo = classinfoarrayList.get(0);
                            ArrayList<String> strTitles = new ArrayList<>();
                            for (Classinfo info : classinfoarrayList) {
                                strTitles.add(info.getGc_name());
                            }
                            // tabs must be set before initMagicIndicator, because both adapters
                            // read tabs.length for their counts.
                            tabs=strTitles.toArray(new String[]{});
                            initMagicIndicator();

                            sortCondition =  selectGoodsInfo.getSortcondition().getSort();

                            // Labels are added in the map's values order, which matches the keySet
                            // order that setSortCondition indexes.
                            sortMenu.addAll(sortCondition.values());
                            listViewMenuAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.toast(R.string.text_server_issue);
                        }
                    } else {
                        ToastUtil.toast(response.error);
                    }
                } catch (Exception e) {
                    // A parse failure, or a missing list in the data, is only printed; the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the scrollable tab strip from tabs and links it to the pager, so swiping and tapping
     * stay in step. Then it installs a new pager adapter with a copy of the current categories. It
     * runs after each successful response, so a later call replaces the earlier navigator and
     * adapter.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep their own widths and the strip scrolls, instead of
        // squeezing all titles to fit the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(tabs[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped category before switching pages; swiping by itself
                        // does not update classinfo.
                        classinfo = classinfoarrayList.get(index);
                        vpPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(8);
                indicator.setRoundRadius(4);
                return indicator;
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so page scrolls and selections move the tab highlight.
        ViewPagerHelper.bind(mMagicIndicator, vpPager);
        // The adapter copies the list in its constructor, so later changes to classinfoarrayList
        // do not reach an adapter that already exists.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), classinfoarrayList);
        vpPager.setAdapter(myPagerAdapter);
    }

    /**
     * Supplies a WarehouseFragment per category and tracks the one on screen.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Its own copy of the categories, while getCount reads the outer tabs array. Both come
         * from the same response, so they have the same length.
         */
        private ArrayList<Classinfo> classinfos = new ArrayList<>();
        // 当前显示的页面
        private WarehouseFragment currentFragment;

        MyPagerAdapter(FragmentManager fm, ArrayList<Classinfo> classinfoarrayList) {
            super(fm);
            classinfos.addAll(classinfoarrayList);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a tab's fragment and passes its category as the "classinfo" argument. The
            // fragment manager calls this only when it holds no fragment for that position.
            WarehouseFragment warehouseFragment = new WarehouseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("classinfo", classinfos.get(position));
            warehouseFragment.setArguments(bundle);

            return warehouseFragment;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Updated on each primary-item call, so it stays null until the pager first shows a
            // page and then tracks the visible tab's fragment.
            currentFragment = (WarehouseFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed when
            // notifyDataSetChanged is called on this adapter.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Fixed text; the tab strip takes its titles from tabs and does not read this.
            return "title";
        }
    }

    @Override
    protected int getContentView() {
        // Layout that BaseActivity sets as content. It must contain the ids looked up in initView
        // and the two bound views.
        return R.layout.activity_ware_house;
    }
}

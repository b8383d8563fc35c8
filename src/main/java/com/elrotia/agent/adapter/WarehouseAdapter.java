/*
 * Shows a list of goods, each with its image, name, sales price, commission, stock quantity and
 * seller count, plus a checkbox that mirrors whether the goods are in the shop (in_shop equal to
 * 1). Tapping the checkbox posts an on_sale or down_sale action for the goods' common id through
 * ApiManager. The local in_shop value changes only after the server answers ok; on a refusal or a
 * network error the whole list is rebound. The adapter keeps the caller's list reference and reads
 * from it on every bind and count.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.GoodsData;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class WarehouseAdapter extends RecyclerView.Adapter {
    private List<GoodsData> datas;
    private boolean isSelectAll;
    private boolean isNotSigned;

    public WarehouseAdapter(List<GoodsData> datas) {
        this.datas = datas;
    }

    public void setNotSigned(boolean notSigned) {
        isNotSigned = notSigned;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_warehouse, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        holder.imageView = view.findViewById(R.id.iv_item_warehouse_img);
        holder.tvGoodsName = view.findViewById(R.id.tv_goodsname);
        holder.tvCommisson = view.findViewById(R.id.tv_commission);

        holder.tvPrice = view.findViewById(R.id.tv_goodsprice);
        holder.tvSeller = view.findViewById(R.id.tv_seller);
        holder.tvQuantity = view.findViewById(R.id.tv_quantity);
        holder.tvCommisson = view.findViewById(R.id.tv_commission);

        holder.cbGoodsCheck = view.findViewById(R.id.cb_goodscheck);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mHolder = (MyViewHolder) holder;
        // The position must lie below getItemCount, so the list must not shrink without the
        // adapter being notified.
        final GoodsData goods = datas.get(position);
        Picasso.get().load(goods.getGoods_image()).into(mHolder.imageView);
        // The checkbox is set on every bind because holders are reused; any in_shop value other
        // than 1 shows as unchecked.
        if (goods.getIn_shop() == 1) {
            mHolder.cbGoodsCheck.setChecked(true);
        } else {
            mHolder.cbGoodsCheck.setChecked(false);
        }
        mHolder.tvQuantity.setText("Quantity：" + " x " + goods.getGoods_storage());
        mHolder.tvPrice.setText("Sales price：" + AreaUtils.getCurrencySignWithSpace() + goods.getGoods_price());
        mHolder.tvGoodsName.setText(goods.getGoods_name());

        mHolder.tvSeller.setText(goods.getSelected_num()+" people are selling");
        mHolder.tvCommisson.setText("Commission："
                + AreaUtils.getCurrencySignWithSpace() + goods.getGoods_commission());
        // A new listener is set on each bind, so it always refers to the goods and holder of the
        // latest binding.
        mHolder.cbGoodsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtils.e("121212" + mHolder.cbGoodsCheck.isChecked());
                // By the time onClick runs the checkbox has already toggled, so unchecked now
                // sends status 0 and checked now sends status 1.
                if (!mHolder.cbGoodsCheck.isChecked()) {
                    handleGoods(goods, goods.getGoods_common_id(), 0);
                } else {
                    handleGoods(goods, goods.getGoods_common_id(), 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    /**
     * @param goods  点击的商品
     * @param common 商品id
     * @param status 状态 1上架 0下架
     */
    private void handleGoods(final GoodsData goods, String common, final int status) {
        // The request body holds only two keys, the goods common id and the action.
        HashMap<String, String> map = new HashMap<>(10);
        map.put("goods_common_id", common);
        if (status == 0) {
            map.put("action", "down_sale");

        } else {
            map.put("action", "on_sale");

        }
        LogUtils.e(status + "action");
        // The endpoint path is turned into a full address by CommonCode.getApiUrl before posting.
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/goods/actions"), map, new CommonCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
                // The data keeps its old value, and the rebind resets the checkbox from it.
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                // Any exception thrown while handling the response is only printed, so the row
                // keeps whatever state it already shows.
                try {
                    // The local in_shop value changes only after the server accepts. Otherwise the
                    // data keeps its old value, and the rebind resets the checkbox from it.
                    if (response.isOk) {
                        goods.setIn_shop(status);
                    } else {
                        ToastUtil.toast(response.error);
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return datas == null ? 0 : datas.size();
    }

    /**
     * The view fields are filled in onCreateViewHolder, not in this constructor, so a holder built
     * anywhere else has null views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView tvGoodsName;
        private TextView tvPrice;
        private TextView tvCommisson;
        private TextView tvQuantity;
        private TextView tvSeller;
        private CheckBox cbGoodsCheck;

        public MyViewHolder(View itemView) {
            super(itemView);

        }
    }
}

/*
 * Shows the agent's shop goods in a RecyclerView; each row shows image, name, price, commission
 * and sold count and has two tap targets. Tapping the row opens the goods page in a browser with
 * the adapter's code as a query value. Tapping the share icon starts ShareProductActivity with the
 * goods object and logs a ShareClick event. The list and code are given at construction and read
 * on every bind, and a null list shows no rows. Both listeners are reattached on every bind, so a
 * recycled row acts on its current item.
 */
package com.elrotia.agent.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.activity.ShareProductActivity;
import com.elrotia.agent.bean.HttpResponseResult;
import com.elrotia.agent.bean.MyShopGoodsData;
import com.elrotia.agent.http.ApiManager;
import com.elrotia.agent.util.AreaUtils;
import com.elrotia.agent.util.CommonCallback;
import com.elrotia.agent.util.CommonCode;
import com.elrotia.agent.util.KiliTrackerUtils;
import com.elrotia.agent.util.KiliUtils;
import com.elrotia.agent.util.LogUtils;
import com.elrotia.agent.util.ToastUtil;
import com.elrotia.agent.util.UserInfoManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyshoplistAdapter extends RecyclerView.Adapter{


    private List<MyShopGoodsData> datas;
    private boolean isNotSigned,isSelectAll;
    /**
     * Appended to every goods URL as the cod query value; a null code is appended as the text
     * "null".
     */
    private String code;

    public MyshoplistAdapter(List<MyShopGoodsData> datas,String code) {
        this.datas = datas;
        this.code = code;
    }



    public void setNotSigned(boolean notSigned) {
        this.isNotSigned = notSigned;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Views are found here and assigned into the holder's fields, so MyViewHolder's
        // constructor does no lookups.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myshoplist, parent, false);
        final MyViewHolder holder = new MyViewHolder(inflate);
        holder.imageView = inflate.findViewById(R.id.iv_item_warehouse_img);
        holder.tvGoodsName = inflate.findViewById(R.id.tv_goodsname);
        holder.tvOrgin = inflate.findViewById(R.id.tv_orginsprice);
        holder.tvPrice = inflate.findViewById(R.id.tv_goodsprice);
        holder.tvSeller = inflate.findViewById(R.id.tv_quantity);
        holder.ivshare = inflate.findViewById(R.id.iv_share);

        // These two labels depend only on the currency sign, not on the item, so they are set once
        // per created row instead of on every bind.
        TextView tv_price = inflate.findViewById(R.id.tv_price);
        TextView tv_commission = inflate.findViewById(R.id.tv_commission);
        TextView tv_commission_currency = inflate.findViewById(R.id.tv_commission_currency);
        tv_price.setText("Price " + AreaUtils.getCurrencySignWithSpace());
        tv_commission_currency.setText("Commission " + AreaUtils.getCurrencySignWithSpace());


        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        MyShopGoodsData goods = datas.get(position);


        // Picasso loads asynchronously; a new load into a recycled view replaces that view's
        // pending request.
        Picasso.get().load(goods.getGoods_image()).into(myViewHolder.imageView);

       // A new listener is made on every bind, capturing this position's goods, so a recycled row
       // opens the right item.
       myViewHolder.itemView.setOnClickListener(new View.OnClickListener(){

           @SensorsDataInstrumented
           @Override
           public void onClick(View view) {
               try {
                   // With goods id 123 and code ABC the path is "/goods/123?cod=ABC", which
                   // CommonCode.getWapUrl turns into the full URL. Any exception while opening it
                   // is caught and printed, so the tap does not crash.
                   KiliUtils.enterBrowser(view.getContext(),CommonCode.getWapUrl("/goods/" + goods.getGoods_id() + "?cod=" + code));
               } catch (Exception e) {
                   e.printStackTrace();
               }

               // Reached after both success and a caught failure, so the analytics click is
               // recorded either way.
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
           }
       });







        // Price and commission strings are shown as given; the currency sign comes from the static
        // labels set in onCreateViewHolder.
        myViewHolder.tvPrice.setText(goods.getGoods_price());
        myViewHolder.tvGoodsName.setText(goods.getGoods_name());


        // Sale count with a "Sold " prefix, e.g. 42 shows as "Sold 42".
        myViewHolder.tvSeller.setText("Sold " + goods.getSale_num());
        myViewHolder.tvOrgin.setText(goods.getGoods_commission());

        //分享
        myViewHolder.ivshare.setOnClickListener(new View.OnClickListener() {
            // Captures the same goods as the row listener, so sharing always targets the item
            // bound last.
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // A null item opens no share screen and logs no event, but the tap is still
                // recorded for analytics.
                if (goods == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Intent intent = new Intent();
                // Passing the object as an extra requires MyShopGoodsData to be Serializable or
                // Parcelable.
                intent.putExtra("shareProductData", goods);
                intent.setClass(view.getContext(), ShareProductActivity.class);
                view.getContext().startActivity(intent);

                //商品代理 商品分享
                Map<String, Object> map = new HashMap<>();
                // Each tap counts as one share, tagged with the current shop's code and name.
                // getUserShopInfo() must be non-null here, or the tap throws.
                map.put("shareTimes", 1);
                map.put("shareShopcode", UserInfoManager.getInstance().getUserShopInfo().shop_code);
                map.put("shareShopname", UserInfoManager.getInstance().getUserShopInfo().shop_name);

                // The event map is built after startActivity, so the share screen is already
                // requested before the shop info is read.
                KiliTrackerUtils.trackEvent("ShareClick", map);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }


    /**
     * Fields start null and are filled by onCreateViewHolder right after construction, so a holder
     * is usable only after that.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView tvGoodsName;
        private TextView tvPrice;
        private TextView tvSeller;
        private  TextView tvOrgin;
        private ImageView ivshare;


        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void handleGoods(String goodsId,int onOrDown){
        Map<String, String> parameter = new HashMap<>(10);
        parameter.put("goods_common_id", goodsId);
        if(onOrDown == 0){
            parameter.put("action", "down_sale");
        }else{
            parameter.put("action", "on_sale");

        }


        LogUtils.e(onOrDown + "action");
        ApiManager.mPost(CommonCode.getApiUrl("/shops/v1/siteCode/goods/actions"), parameter, new CommonCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("error: " + e.getMessage());
            }

            @Override
            public void onResponse(HttpResponseResult response, int id) {
                try {
                    if (!response.isOk) {
                        ToastUtil.toast(response.error);
                        return;



                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return null == datas ? 0 : datas.size();
    }


}

/*
 * Renders the goods of one order in a RecyclerView, one item_order_detail row per AgentGoodsInfo.
 * Each bind fills name, price with the current currency sign, quantity, a spec line and the goods
 * image. The list is read by reference, and a null list gives zero rows.
 */
package com.elrotia.agent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.AgentGoodsInfo;
import com.elrotia.agent.util.AreaUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderDetailGoodsAdapter extends RecyclerView.Adapter {
    private List<AgentGoodsInfo> datas;

    /**
     * Held by reference; changes need a notify call on this adapter to show.
     */
    public OrderDetailGoodsAdapter(List<AgentGoodsInfo> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_detail, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        AgentGoodsInfo itemOrderDetail = datas.get(position);
        myViewHolder.tvName.setText(itemOrderDetail.getGoods_name());
        // The currency sign is looked up on every bind and prefixed to the raw price string, so a
        // change of area shows on the next bind.
        myViewHolder.tvPrice.setText(AreaUtils.getCurrencySignWithSpace() + itemOrderDetail.getGoods_price());
        // Quantity with " item" appended, so 3 shows as "3 item".
        myViewHolder.tvitemnum.setText(itemOrderDetail.getGoods_num()+" item");
        // 商品规格
        StringBuffer specBuffer=new StringBuffer();
        // Each spec is followed by two spaces, so ["Red", "XL"] becomes "Red  XL  ", trailing
        // spaces included. An empty or null list sets empty text.
        if(itemOrderDetail.getSpec()!=null){
            for(String spec:itemOrderDetail.getSpec()){
                specBuffer.append(spec).append("  ");
            }
        }
        myViewHolder.tvSpec.setText(specBuffer.toString());
        // Loaded asynchronously by Picasso; a new load into a recycled view replaces its pending
        // request.
        Picasso.get().load(itemOrderDetail.getGoods_image()).into(myViewHolder.ivimage);


    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return null == datas ? 0 : datas.size();
    }

    /**
     * Finds the row's five views by id once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private final TextView tvName;
        private final TextView tvPrice;
        private final TextView tvitemnum;
        private final TextView tvSpec;
        private final ImageView ivimage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_goodsname);
            tvPrice = itemView.findViewById(R.id.tv_item_price);
            tvitemnum = itemView.findViewById(R.id.tv_item_num);
            tvSpec = itemView.findViewById(R.id.tv_spec);
            ivimage = itemView.findViewById(R.id.iv_item_order_manage_img_1);

        }
    }
}

/*
 * Shows invited shop members in a RecyclerView, one item_invite_member row each, with name, opened
 * time, status and commission. The caller's list is read by reference on every bind and count, and
 * a null list gives no rows. Row views are found once per created holder and reused on recycling.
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
import com.elrotia.agent.bean.InviteShopMemberData;

import java.util.List;

public class InviteMemberListAdapter extends RecyclerView.Adapter {
    private List<InviteShopMemberData> datas;

    public void setDelClickListener(DelClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    /**
     * Optional; stays null until setDelClickListener is called.
     */
    private DelClickListener delClickListener;

  /**
   * Callback contract that receives a member's user code as a string.
   */
  public interface DelClickListener{
       void deltheData(String usercode);
   }

    public InviteMemberListAdapter(List<InviteShopMemberData> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_member, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // position comes from RecyclerView and stays below getItemCount, so get() is in range as
        // long as the list is not changed without notifying the adapter.
        InviteShopMemberData member = datas.get(position);
        myViewHolder.tvid.setText(member.getMember_name());
        myViewHolder.tvtime.setText(member.getOpened_time());
        // Status and commission get an English label prefix by string concatenation, so a null
        // value shows as the text "null", e.g. "Status:null".
        myViewHolder.tvclass.setText("Status:"+member.getStatus());
        myViewHolder.tvcommission.setText("Commission:"+member.getSub_commission());



    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return null == datas ? 0 : datas.size();
    }

    /**
     * Finds the row's views by id once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvid;
        private final TextView tvtime;
        private final TextView tvclass;
        private final ImageView ivavtar;
        private final TextView tvcommission;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvid = itemView.findViewById(R.id.tv_id);
            tvclass = itemView.findViewById(R.id.tv_class);
            tvtime = itemView.findViewById(R.id.tv_time);
            ivavtar = itemView.findViewById(R.id.iv_avatar);
            tvcommission = itemView.findViewById(R.id.tv_commission);
        }
    }
}

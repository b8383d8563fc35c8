/*
 * Shows a list of images in a RecyclerView, each row loading the URL string at its position into
 * one ImageView through Glide. updateData swaps in a new list and redraws every row, and a null
 * list shows no rows.
 */
package com.elrotia.agent.adapter.aftersale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrotia.agent.R;

import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter {

    private List<String> mImageUrlList;

    private Context mContext;

    public ImagesAdapter(Context context, List<String> data) {
        this.mImageUrlList = data;
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and rebinds all rows.
     */
    public void updateData(List<String> dataList) {
        this.mImageUrlList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_imagelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        if (mImageUrlList != null) {
            String imageUrl = mImageUrlList.get(position);
            // Glide replaces any earlier request on this recycled ImageView, so an image still
            // loading for an old position does not appear in the reused row.
            Glide.with(mContext).load(imageUrl).into(viewHolder.mIvImage);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is not called for it.
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    /**
     * Caches the single image view from item_imagelist.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImage;

        MyViewHolder(View itemView) {
            super(itemView);
            mIvImage = itemView.findViewById(R.id.iv_image);
        }
    }

}

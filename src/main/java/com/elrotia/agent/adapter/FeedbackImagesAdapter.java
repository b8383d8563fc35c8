/*
 * Shows feedback images in a RecyclerView by handing each URL to Glide, which loads it into the
 * row's image view. updateData swaps the list reference and redraws every row, and a null list
 * yields zero rows.
 */
package com.elrotia.agent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrotia.agent.R;

import java.util.List;

public class FeedbackImagesAdapter extends RecyclerView.Adapter {
    private List<String> mImageUrlList;
    private Context mContext;

    public FeedbackImagesAdapter(Context context, List<String> imageUrlList) {
        mImageUrlList = imageUrlList;
        mContext = context;
    }

    public void updateData(List<String> imageUrlList) {
        mImageUrlList = imageUrlList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context stored at construction.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_imagelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // This check matches getItemCount, which reports zero rows for a null list, so binding
        // normally happens only when a list is present.
        if (null != mImageUrlList) {
            String imageUrl = mImageUrlList.get(position);
            // Glide is tied to the constructor's context, so loads follow that context's
            // lifecycle.
            Glide.with(mContext).load(imageUrl).into(myHolder.mIvFeedbackImage);
        }
    }

    @Override
    public int getItemCount() {
        return mImageUrlList == null ? 0 : mImageUrlList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvFeedbackImage;

        MyViewHolder(View view) {
            super(view);
            mIvFeedbackImage = view.findViewById(R.id.iv_feedback_image);
        }
    }
}

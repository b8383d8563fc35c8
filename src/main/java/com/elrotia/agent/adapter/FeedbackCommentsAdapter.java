/*
 * Lists feedback items in a RecyclerView, showing each item's text, a status rendered from HTML
 * markup, and a time that switches to the reply time once the apply status is "3". Rows forward
 * taps to an optional listener and to Sensors Data analytics. updateData replaces the list
 * reference and redraws everything. A static helper formats epoch milliseconds as day/month/year
 * with 24-hour time.
 */
package com.elrotia.agent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrotia.agent.R;
import com.elrotia.agent.bean.FeedbackListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FeedbackCommentsAdapter extends RecyclerView.Adapter {
    private List<FeedbackListBean> mFeedbackList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public FeedbackCommentsAdapter(Context context, List<FeedbackListBean> feedbackList) {
        mFeedbackList = feedbackList;
        mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the context given at construction rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        final FeedbackListBean feedbackListBean = mFeedbackList.get(position);
        if (feedbackListBean != null) {
            myHolder.mTvProblemDes.setText(feedbackListBean.getNotice());
            // "3".equals(...) keeps a null status from throwing and sends it to the created-at
            // branch. Any status other than "3" shows the creation time.
            if ("3".equals(feedbackListBean.getApply_status())) {
                myHolder.mTvReplyTime.setText(feedbackListBean.getReplied_at());
            } else {
                myHolder.mTvReplyTime.setText(feedbackListBean.getCreated_at());
            }
            String status = feedbackListBean.getStatus();
            // The status string is parsed as HTML, so any markup in it styles the text.
            myHolder.mTvFeedbackStatus.setText(Html.fromHtml(status));
        }
        // Only the last row hides its divider. For example, with 4 items, position 3 hides it and
        // positions 0 to 2 show it. The visibility is set on both branches because holders are
        // reused.
        if (position == mFeedbackList.size() - 1) {
            myHolder.mDividerLine.setVisibility(View.GONE);
        } else {
            myHolder.mDividerLine.setVisibility(View.VISIBLE);
        }
        myHolder.mLlFeedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional. With none set, the tap is only tracked.
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClicked(feedbackListBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFeedbackList == null ? 0 : mFeedbackList.size();
    }

    public void updateData(List<FeedbackListBean> newData) {
        mFeedbackList = newData;
        notifyDataSetChanged();
    }

    public static String getDateToString(long time) {
        Date d = new Date(time);
        // Day and month are not zero-padded. A new formatter is created per call and uses the
        // device's default time zone and locale.
        SimpleDateFormat sf = new SimpleDateFormat("d/M/yyyy HH:mm");
        return sf.format(d);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlFeedbackContainer;
        private TextView mTvProblemDes;
        private TextView mTvFeedbackStatus;
        private TextView mTvReplyTime;
        View mDividerLine;

        MyViewHolder(View view) {
            super(view);
            mLlFeedbackContainer = view.findViewById(R.id.ll_feedback_container);
            mTvProblemDes = view.findViewById(R.id.tv_problem_des);
            mTvFeedbackStatus = view.findViewById(R.id.tv_feedback_status);
            mTvReplyTime = view.findViewById(R.id.tv_reply_time);
            mDividerLine = view.findViewById(R.id.view_divider_line);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(FeedbackListBean feedbackListBean);
    }
}

// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview): a RecyclerView that asks for more when scrolled to its end, refreshes on a pull at the top, and shows a loading / no-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {

    private static final int TYPE_FOOTER = -0x58F00;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingMore;
    private boolean refreshing;
    private boolean noMore;
    private String loadingHint = "Loading...";
    private String noMoreHint = "No more";
    private LoadingListener loadingListener;
    private View emptyView;
    private WrapAdapter wrapAdapter;
    private final LinearLayout footerView;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private float downY;
    private boolean atTopOnDown;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }
    };

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = dp(10);
        footerProgress = new ProgressBar(context);
        footerProgress.setLayoutParams(new LinearLayout.LayoutParams(dp(20), dp(20)));
        footerText = new TextView(context);
        footerText.setPadding(pad, pad, pad, pad);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerView.addView(footerProgress);
        footerView.addView(footerText);
        updateFooter();
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The style number chose a spinner drawing; the one platform spinner serves every style here. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setFootViewText(String loading, String noMore) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        updateEmptyView();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    public void destroy() {
        loadingListener = null;
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrapAdapter != null) {
            wrapAdapter.inner.unregisterAdapterDataObserver(dataObserver);
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
        updateEmptyView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                atTopOnDown = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                if (pullRefreshEnabled && atTopOnDown && !canScrollVertically(-1)
                        && ev.getRawY() - downY > dp(60) && !refreshing && loadingListener != null) {
                    refreshing = true;
                    loadingMore = false;
                    updateFooter();
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    private void checkLoadMore() {
        if (!loadingMoreEnabled || loadingMore || refreshing || noMore || loadingListener == null || wrapAdapter == null) {
            return;
        }
        if (!(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int count = wrapAdapter.inner.getItemCount();
        if (count == 0 || manager.getChildCount() == 0) {
            return;
        }
        if (manager.findLastVisibleItemPosition() >= count - 1) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (noMore) {
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(noMoreHint);
        } else if (loadingMore) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(loadingHint);
        } else {
            footerProgress.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || wrapAdapter == null) {
            return;
        }
        boolean empty = wrapAdapter.inner.getItemCount() == 0;
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
        }

        boolean isFooter(int position) {
            return loadingMoreEnabled && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                if (footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footerView.getParent()).removeView(footerView);
                }
                return new ViewHolder(footerView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}

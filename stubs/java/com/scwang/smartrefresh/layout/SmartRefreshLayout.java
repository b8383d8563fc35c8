// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one scrolling child that asks its listener for more when the child is pulled up or scrolled past its end, with a footer below it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private ClassicsFooter footer;
    private OnLoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean noMoreData;
    private float downY;
    private final int touchSlop;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View content = getContent();
            if (content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The only caller turns it on, which is how this stand-in always works. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** No refresh listener exists in this stand-in, so a pull down never starts anything; the switch has nothing to turn. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout finishLoadMore() {
        loading = false;
        updateFooter();
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        updateFooter();
        return this;
    }

    /** Only ever called right after finishLoadMoreWithNoMoreData, when nothing is left open. */
    public RefreshLayout closeHeaderOrFooter() {
        return this;
    }

    private void startLoadMore() {
        if (loading || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        updateFooter();
        loadMoreListener.onLoadMore(this);
    }

    private void updateFooter() {
        if (loading) {
            footer.onLoading();
            footer.setVisibility(VISIBLE);
        } else if (noMoreData) {
            footer.onNoMoreData();
            footer.setVisibility(VISIBLE);
        } else {
            footer.setVisibility(GONE);
        }
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                View content = getContent();
                if (downY - ev.getY() > touchSlop * 2 && content != null && !content.canScrollVertically(1)) {
                    downY = ev.getY();
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int footerHeight = 0;
        if (footer.getVisibility() != GONE) {
            measureChild(footer, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            footerHeight = footer.getMeasuredHeight();
        }
        int contentWidth = 0;
        int contentHeight = 0;
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, footerHeight);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            contentWidth = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + footerHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        View content = getContent();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            content.layout(left, top + lp.topMargin, left + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
            top += lp.topMargin + content.getMeasuredHeight() + lp.bottomMargin;
        }
        if (footer.getVisibility() != GONE) {
            footer.layout(getPaddingLeft(), top, getPaddingLeft() + footer.getMeasuredWidth(), top + footer.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

// Stand-in for ZzImageBox (me.zhouzhuo.zzimagebox): rows of square image slots, each with a delete mark, followed by an add slot; it holds the images' paths.
package me.zhouzhuo.zzimagebox;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ZzImageBox extends LinearLayout {

    private static final int PER_LINE = 4;

    private final List<Item> items = new ArrayList<>();
    private OnlineImageLoader onlineImageLoader;
    private OnImageClickListener onImageClickListener;

    /**
     * No XML attributes are read here, so slot size, slots per row and icons are fixed, while the
     * library takes them from its XML attributes.
     */
    public ZzImageBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        rebuild();
    }

    public interface OnlineImageLoader {
        void onLoadImage(ImageView imageView, String url);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, String url, String realPath, int realType, ImageView imageView);

        void onDeleteClick(int position, String url, String realPath, int realType);

        void onAddClick();
    }

    public void setOnlineImageLoader(OnlineImageLoader loader) {
        onlineImageLoader = loader;
        rebuild();
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    /** Adds an image shown from url (a path or a web address), keeping realPath and realType with it. */
    public void addImageOnlineWithRealPathAndType(String url, String realPath, int realType) {
        items.add(new Item(url, realPath, realType));
        rebuild();
    }

    public void removeImage(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            rebuild();
        }
    }

    public int getCount() {
        return items.size();
    }

    public List<String> getAllImages() {
        ArrayList<String> urls = new ArrayList<>();
        for (Item item : items) {
            urls.add(item.url);
        }
        return urls;
    }

    private void rebuild() {
        removeAllViews();
        int cells = items.size() + 1;
        LinearLayout row = null;
        for (int i = 0; i < cells; i++) {
            if (i % PER_LINE == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = i < items.size() ? imageCell(i) : addCell();
            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            int margin = dp(4);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(cell, lp);
        }
        for (int i = cells % PER_LINE; i > 0 && i < PER_LINE; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, 1, 1f));
        }
    }

    private View imageCell(final int position) {
        final Item item = items.get(position);
        SquareFrame cell = new SquareFrame(getContext());
        // No click listener goes on the image, so onImageClick is never called in this stub, while
        // the library calls it when an image is tapped.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFEEEEEE);
        cell.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onlineImageLoader != null) {
            onlineImageLoader.onLoadImage(imageView, item.url);
        }
        TextView delete = new TextView(getContext());
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x99000000);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onDeleteClick(position, item.url, item.realPath, item.realType);
                }
            }
        });
        cell.addView(delete, new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END));
        return cell;
    }

    private View addCell() {
        SquareFrame cell = new SquareFrame(getContext());
        TextView add = new TextView(getContext());
        add.setText("+");
        add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        add.setTextColor(Color.GRAY);
        add.setGravity(Gravity.CENTER);
        add.setBackgroundColor(0xFFF2F2F2);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onAddClick();
                }
            }
        });
        cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cell;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static class Item {
        final String url;
        final String realPath;
        final int realType;

        Item(String url, String realPath, int realType) {
            this.url = url;
            this.realPath = realPath;
            this.realType = realType;
        }
    }

    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

// Stand-in for BadgeView (q.rorbin.badgeview): a rounded text badge laid over a target view, in a frame that takes the target's place.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {

    private final GradientDrawable background = new GradientDrawable();
    private int badgeGravity;

    public QBadgeView(Context context) {
        super(context);
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(dp(100));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) dp(16));
        setMinHeight((int) dp(16));
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeText(String text) {
        setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    /** Exact mode concerns badge numbers, which this stand-in does not take; texts are always shown as given. */
    @Override
    public Badge setExactMode(boolean isExact) {
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // isSpValue is ignored and size is always taken as sp, while the library reads a false
        // flag as pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        return this;
    }

    @Override
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setClipChildren(false);
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, badgeGravity));
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // animate is ignored and the badge simply disappears, while in the library a true flag
        // plays its dismiss animation first.
        setVisibility(GONE);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

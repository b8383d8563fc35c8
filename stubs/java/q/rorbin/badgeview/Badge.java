// Stand-in for BadgeView (q.rorbin.badgeview): a small text badge shown over a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge setBadgeText(String text);

    Badge setExactMode(boolean isExact);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setBadgeGravity(int gravity);

    Badge bindTarget(View view);

    void hide(boolean animate);
}

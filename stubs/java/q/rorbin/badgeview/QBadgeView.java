package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for the QBadgeView library (q.rorbin.badgeview.QBadgeView): a red badge (a dot, or white text in a
 * rounded pill) drawn in the bound target's overlay at its top-right corner, moved in by the gravity offset.
 */
public class QBadgeView implements Badge {

    private final float density;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private String text;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        drawable.textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * Unlike the library, where QBadgeView is itself a View that bindTarget places over the
     * target, this stub is not a View and only draws a Drawable added to the target's overlay.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
        target = targetView;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> drawable.setBounds(0, 0, r - l, b - t));
        drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The stub ignores animate, while the library's QBadgeView plays a dismiss animation when
        // animate is true.
        setBadgeText(null);
    }

    private class BadgeDrawable extends Drawable {
        final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BadgeDrawable() {
            fillPaint.setColor(0xFFE84E40);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            if (text == null) {
                return;
            }
            Rect bounds = getBounds();
            float right = bounds.right - offsetX;
            float top = bounds.top + offsetY;
            if (text.isEmpty()) {
                float radius = 4 * density;
                canvas.drawCircle(right - radius, top + radius, radius, fillPaint);
                return;
            }
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float height = metrics.descent - metrics.ascent + 2 * density;
            float width = Math.max(height, textPaint.measureText(text) + 8 * density);
            RectF pill = new RectF(right - width, top, right, top + height);
            canvas.drawRoundRect(pill, height / 2, height / 2, fillPaint);
            canvas.drawText(text, pill.centerX(), pill.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

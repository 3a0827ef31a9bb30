// A small replacement for the android-ui library's ActionView, which no registry serves as a jar:
// draws the lines of its action (a drawer icon at first) and, when the action changes, morphs the
// old lines into the new ones while turning half a circle. The line colour is android:color from
// the layout, white when unset.
package at.markushi.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import at.markushi.ui.action.Action;
import at.markushi.ui.action.DrawerAction;

public class ActionView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] from;
    private float[] to;
    private float progress = 1f;
    private int direction = 1;
    private ValueAnimator animator;

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.color});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        from = to = new DrawerAction().lineData;
    }

    /** Morphs to action; rotation 0 turns clockwise, 1 counter-clockwise. */
    public void setAction(Action action, int rotation) {
        if (animator != null) {
            animator.cancel();
        }
        from = frame(progress);
        to = action.lineData;
        direction = rotation == 1 ? -1 : 1;
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The lines at progress p: from moves toward the target turned by half a circle while the whole
     * icon turns by p half circles, so at p = 1 the target stands upright.
     */
    private float[] frame(float p) {
        double angle = direction * Math.PI * p;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float[] out = new float[to.length];
        for (int i = 0; i < out.length; i += 2) {
            float x = from[i] + (1f - to[i] - from[i]) * p - 0.5f;
            float y = from[i + 1] + (1f - to[i + 1] - from[i + 1]) * p - 0.5f;
            out[i] = 0.5f + x * cos - y * sin;
            out[i + 1] = 0.5f + x * sin + y * cos;
        }
        return out;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        float left = getPaddingLeft() + (w - size) / 2;
        float top = getPaddingTop() + (h - size) / 2;
        paint.setStrokeWidth(size / 12);
        float[] lines = frame(progress);
        for (int i = 0; i < lines.length; i += 4) {
            canvas.drawLine(left + lines[i] * size, top + lines[i + 1] * size,
                    left + lines[i + 2] * size, top + lines[i + 3] * size, paint);
        }
    }
}

// A small replacement for the support library's SwipeRefreshLayout, which no registry serves as a
// jar (support-v4 r7 lacks it): it holds one child; pulling down while the child is scrolled to its
// top shows a growing arc, and letting go past the threshold starts a refresh (spinning arc in the
// colour scheme) and calls the listener until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private OnRefreshListener listener;
    private int[] colors = {Color.DKGRAY};
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float pull;

    /**
     * Only the two-argument constructor used by layout inflation exists here; the support library
     * class also has SwipeRefreshLayout(Context).
     */
    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        pull = 0;
        invalidate();
    }

    private boolean canPull() {
        View child = getChildAt(0);
        return isEnabled() && !refreshing && (child == null || !child.canScrollVertically(-1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        if (getChildCount() > 0) {
            getChildAt(0).measure(
                    MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /** Starts a drag once the finger has gone down by more than the touch slop while pulling is possible. */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        int action = ev.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE) {
            pull = Math.max(0, (ev.getY() - downY) / 2);
            invalidate();
        } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            boolean start = action == MotionEvent.ACTION_UP && pull > threshold();
            dragging = false;
            // A release short of the threshold sets pull to 0 at once, so the arc vanishes; the
            // support library animates the circle back to its start.
            setRefreshing(start);
            if (start && listener != null) {
                listener.onRefresh();
            }
        }
        return action != MotionEvent.ACTION_DOWN || canPull();
    }

    private float threshold() {
        return 64 * density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pull <= 0) {
            return;
        }
        float radius = 14 * density;
        float cx = getWidth() / 2f;
        float cy = refreshing ? 2 * radius : Math.min(pull, threshold()) - radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        float inner = radius * 0.6f;
        long now = SystemClock.uptimeMillis();
        paint.setColor(colors[refreshing ? (int) (now / 1000 % colors.length) : 0]);
        float start = refreshing ? now % 1000 * 0.36f : -90;
        float sweep = refreshing ? 270 : 300 * Math.min(1f, pull / threshold());
        canvas.drawArc(new RectF(cx - inner, cy - inner, cx + inner, cy + inner), start, sweep, false, paint);
        if (refreshing) {
            postInvalidateOnAnimation();
        }
    }
}

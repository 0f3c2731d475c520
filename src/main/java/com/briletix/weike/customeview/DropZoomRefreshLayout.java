/*
 * A RefreshLayout that enlarges a header view while the user pulls down at the top of its content,
 * then animates it back to its original size on release. onTouchEvent lazily records the view's
 * measured size and turns pull distance into extra width through setZoom, which also scales the
 * height and recenters the view. springBack drives setZoom from the current extra width down to
 * zero. onInterceptTouchEvent stops intercepting a gesture once it turns horizontal, and
 * onScrollChanged forwards scroll positions to an optional listener.
 */
package com.briletix.weike.customeview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.briletix.weike.util.ViewUtils;

/**
 * 下拉放大、回弹的RefreshLayout
 *
 */
public class DropZoomRefreshLayout extends RefreshLayout {
    /**
     * 下拉时拉伸View
     */
    private View zoomView;
    /**
     * 控制缩放敏感度，其值范围应为 (0, 1] ,其值越大则越敏感
     */
    private float scaleRatio = 0.4f;
    /**
     * 最大放大倍数
     */
    private float maxScaleTimes = 2f;
    /**
     * 控制回弹速度，其值越大则回弹时间越长，值范围应为 (0, +∞)
     */
    private float replyRatio = 0.5f;
    /**
     * Extra width in pixels for the current pull, derived from finger travel times scaleRatio.
     */
    private int pullDistance;
    private int touchSlop; // 最小的拖动距离，小于等于此距离时将不能拖动
    private float touchStartY = 0; // 手势开始的Y值
    private int originalWidth = 0;
    private int originalHeight = 0;
    private boolean isZooming = false; // 当前是否处于拉伸状态
    private ScrollListener scrollListener;

    /**
     * Receives the same four values as onScrollChanged, after the superclass has handled them.
     */
    public interface ScrollListener {
        void onScroll(int scrollX, int scrollY, int oldl, int oldt);
    }

    public DropZoomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The progress indicator offsets run from 20dp to three times that, 60dp, converted to
        // pixels.
        int progressDistance = ViewUtils.dp2px(context, 20.0f);
        setProgressViewOffset(true, progressDistance, progressDistance * 3);
        // The single-argument constructor comes here too, so both set the offset and the slop.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DropZoomRefreshLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Disables the overscroll effect on the layout itself.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 1.获得下拉放大的view
        if (getChildAt(0) != null
                && getChildAt(0) instanceof ViewGroup
                && zoomView == null) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            if (viewGroup.getChildCount() > 0) {
                zoomView = viewGroup.getChildAt(0);
            }
        }
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    public void setmScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * The int argument is stored in a float field.
     */
    public void setmScaleTimes(int maxScaleTimes) {
        this.maxScaleTimes = maxScaleTimes;
    }

    public void setmReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The size is captured on the first touch after layout and kept; until the view is
        // measured, events go straight to the superclass.
        if (zoomView != null && (originalWidth <= 0 || originalHeight <= 0)) {
            originalWidth = zoomView.getMeasuredWidth();
            originalHeight = zoomView.getMeasuredHeight();
        }
        if (zoomView == null || originalWidth <= 0 || originalHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!isZooming) {
                    // A zoom may only start while the layout is scrolled to the very top; the
                    // start Y is fixed once per zoom.
                    if (getScrollY() != 0) {
                        break;
                    }
                    touchStartY = ev.getY();
                }
                // Example: a 100px drag with scaleRatio 0.4 gives 40px of extra width.
                pullDistance = (int) ((ev.getY() - touchStartY) * scaleRatio);
                // Upward movement changes nothing and does not mark the layout as zooming.
                if (pullDistance < 0) {
                    break;
                }
                isZooming = true;
                setZoom(pullDistance);
                return super.onTouchEvent(ev);

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isZooming = false;
                // Springs the view back after release, or when a parent takes the gesture.
                springBack();
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(final float scale) {
        // Example: with width 300 and maxScaleTimes 2, any scale above 300 is ignored, leaving the
        // view at its last applied size rather than clamping it.
        if ((float) ((originalWidth + scale) / (originalWidth * 1.0)) > maxScaleTimes) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.width = (int) (originalWidth + scale);
        // Height grows in proportion, keeping the aspect ratio: a 300x200 view with scale 60
        // becomes 360x240.
        layoutParams.height = (int) (originalHeight * ((originalWidth + scale) / originalWidth));
        ((MarginLayoutParams) layoutParams).setMargins(-(layoutParams.width - originalWidth) / 2,
                0, 0, 0);
        zoomView.setLayoutParams(layoutParams);
    }

    private void springBack() {
        // Example: a view measured 60px wider than original with replyRatio 0.5 springs back over
        // 30ms.
        float measuredWidth = zoomView.getMeasuredWidth() - originalWidth;
        ValueAnimator animator = ObjectAnimator
                .ofFloat(measuredWidth, 0f)
                .setDuration((long) (measuredWidth * replyRatio));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame reapplies a shrinking width; the final value 0 restores the original
                // size and zero margin.
                setZoom((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldl, int oldt) {
        super.onScrollChanged(scrollX, scrollY, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(scrollX, scrollY, oldl, oldt);
        }
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    private float downY;
    private float downX;
    private boolean isDragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Resets the drag flag and records where the gesture began, for the direction test on
            // later moves.
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downY = ev.getY();
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float y = ev.getY();
                    float x = ev.getX();

                    float dx = Math.abs(x - downX);
                    float dy = Math.abs(y - downY);
                    // 横向滑动时不拦截
                    if (dx > touchSlop && dx > dy) {
                        isDragging = true;
                        return false;
                    }
                    break;
                }
                // Once a gesture is known to be horizontal, none of its remaining moves are
                // intercepted.
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

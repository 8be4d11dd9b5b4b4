package com.jalrenix.app;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.jalrenix.app.animation.AnimationHost;
import com.jalrenix.app.animation.GirlView;
import com.jalrenix.app.animation.Rect2;
import com.jalrenix.app.animation.behaviors.AnimationCallback;
import com.jalrenix.app.animation.behaviors.BaseAnimation;
import com.jalrenix.app.animation.behaviors.RotateAnimation2;
import com.jalrenix.app.animation.behaviors.SwipeDownAnimation;
import com.jalrenix.app.animation.behaviors.SwipeLeftAltAnimation;
import com.jalrenix.app.animation.behaviors.SwipeLeftAnimation;
import com.jalrenix.app.animation.behaviors.SwipeRightAltAnimation;
import com.jalrenix.app.animation.behaviors.SwipeRightIdleAnimation;
import com.jalrenix.app.animation.behaviors.TickleAnimation;
import com.jalrenix.app.animation.behaviors.TouchAnimation;
import com.jalrenix.app.service.AnimationService;
import com.jalrenix.app.view.ViewUtil;

/**
 * Touches on the assistant start her gestures: a tap plays the touch clip of the touched region,
 * a double tap the tickle clip, a long press followed by a horizontal drag turns her, a drag down
 * pulls her down (released on lift), a fling left or right plays the swipe scripts (the
 * alternative ones for an alternative character). One gesture runs at a time; its later touches
 * go to it until it completes. The touch point is mapped into the 320 px image through the
 * inverse of the girl's matrix and cut into Rect2.CELL squares.
 */
final class GirlTouchHandler extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener, AnimationCallback {
    private final Main main;
    private final GirlView girlView;
    private final AnimationHost host;
    private final int width;
    private final int height;
    private final Matrix inverse = new Matrix();
    private final GestureDetector detector;
    private BaseAnimation gesture;
    private boolean enabled = true;

    GirlTouchHandler(Main main, GirlView girlView, AnimationHost host, int width, int height, Matrix matrix) {
        this.main = main;
        this.girlView = girlView;
        this.host = host;
        this.width = width > 0 ? width : main.getResources().getDisplayMetrics().widthPixels;
        this.height = height > 0 ? height : main.getResources().getDisplayMetrics().heightPixels;
        matrix.invert(inverse);
        detector = new GestureDetector(main, this);
    }

    final void enable() {
        enabled = true;
    }

    /**
     * The running gesture is finished; touches are ignored until enable().
     */
    final void disable() {
        enabled = false;
        BaseAnimation current = gesture;
        gesture = null;
        if (current != null) {
            current.finishAnimation();
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (!enabled || host == null || !host.isRunning() || girlView.getVisibility() != View.VISIBLE) {
            return false;
        }
        BaseAnimation current = gesture;
        if (current != null) {
            current.handleTouch(event);
        } else {
            detector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public final void onComplete() {
        gesture = null;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        int[] cell = toCell(event);
        return cell != null && start(new TouchAnimation(host, cell[0], cell[1]));
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        int[] cell = toCell(event);
        return cell != null && start(new TickleAnimation(host, cell[0], cell[1]));
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        start(new RotateAnimation2(host, event));
    }

    @Override
    public final boolean onScroll(MotionEvent first, MotionEvent event, float distanceX, float distanceY) {
        if (first == null) {
            return false;
        }
        float dx = event.getX() - first.getX();
        float dy = event.getY() - first.getY();
        return dy > height / 8 && dy > 2 * Math.abs(dx) && start(new SwipeDownAnimation(host, true));
    }

    @Override
    public final boolean onFling(MotionEvent first, MotionEvent event, float velocityX, float velocityY) {
        if (first == null) {
            return false;
        }
        float dx = event.getX() - first.getX();
        if (Math.abs(dx) < width / 4 || Math.abs(dx) < Math.abs(event.getY() - first.getY())) {
            return false;
        }
        boolean alternative = isAlternative();
        if (dx < 0) {
            return start(alternative ? (BaseAnimation) new SwipeLeftAltAnimation(host) : new SwipeLeftAnimation(host, width / 4));
        }
        return start(alternative ? (BaseAnimation) new SwipeRightAltAnimation(host) : new SwipeRightIdleAnimation(host));
    }

    private boolean start(BaseAnimation animation) {
        if (gesture != null || !animation.isEnabled()) {
            return false;
        }
        animation.setCallback(this);
        gesture = animation;
        animation.start();
        return true;
    }

    /**
     * Column and row of the touched cell, or null outside the image. A girl moved up (text input)
     * is drawn the slide distance higher.
     */
    private int[] toCell(MotionEvent event) {
        float[] point = { event.getX(), event.getY() };
        if (ViewUtil.getInstance().isGirlUp()) {
            point[1] += ViewUtil.getInstance().getSlideDistance();
        }
        inverse.mapPoints(point);
        if (point[0] < 0 || point[1] < 0) {
            return null;
        }
        int col = (int) (point[0] / Rect2.CELL);
        int row = (int) (point[1] / Rect2.CELL);
        return col > 9 ? null : new int[] { col, row };
    }

    private boolean isAlternative() {
        MAssistantService service = main.assistantService;
        AnimationService animations = service == null ? null : (AnimationService) service.getService("animations");
        return animations != null && animations.isAlternative();
    }
}

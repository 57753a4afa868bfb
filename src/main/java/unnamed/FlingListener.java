/*
 * Gesture listener that forwards each fling to the wheel view it was built with.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mimevik.pickerview.contrarywind.view.WheelView;

public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    private final WheelView wheelView;

    public FlingListener(final WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Only the vertical velocity is passed on; returning true marks the fling as handled.
        wheelView.a(velocityY);
        return true;
    }
}

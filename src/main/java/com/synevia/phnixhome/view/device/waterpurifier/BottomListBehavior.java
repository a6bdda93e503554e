/*
 * Positions one sheet view inside a CoordinatorLayout between two tops computed at each layout,
 * and moves it two ways. Touches on the sheet go to a ViewDragHelper driven by
 * BottomListDragCallback, while touches that start on the nested scrolling list stay with the list
 * and reach the sheet as nested pre-scrolls. Both paths report through setState and
 * dispatchOnSlide, so the single BottomSheetCallback hears every state change and slide offset.
 * BottomListDragCallback and BottomListSettleRunnable are handed this behavior and share its
 * package-private fields. onLayoutChild must run first, since it creates the helper and the view
 * references the other methods read.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.synevia.phnixhome.R;

import java.lang.ref.WeakReference;

/**
 * Bottom sheet behavior: the sheet rests collapsed (behavior_peekHeight showing) or expanded, and is moved by dragging it (BottomListDragCallback) or by scrolling its list.
 * Slide offsets run from 0 (collapsed) to 1 (expanded). Dragging can be switched off.
 */
public class BottomListBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Current rest or motion state as a BottomSheetBehavior constant; onLayoutChild places the
     * sheet from it.
     */
    int state = BottomSheetBehavior.STATE_COLLAPSED;

    /**
     * True while the current gesture started on the nested scrolling list.
     */
    boolean touchingScrollingChild;

    /**
     * Pointer of a gesture that began on the list, or INVALID_POINTER_ID when it began elsewhere.
     */
    int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Refreshed on every layout; weak so the behavior does not keep a removed list alive.
     */
    WeakReference<View> nestedScrollingChildRef;

    WeakReference<View> viewRef;

    /**
     * Sheet tops at rest in parent pixels, set in onLayoutChild; expandedOffset is never greater
     * than collapsedOffset.
     */
    int collapsedOffset;

    int expandedOffset;

    /**
     * The last vertical move of the sheet; below 0 means moving up.
     */
    int dragDistance;

    ViewDragHelper viewDragHelper;

    /**
     * From behavior_hideable; lets a list-driven drag push the sheet down as far as parentHeight
     * instead of stopping at collapsedOffset.
     */
    boolean hideable;

    int parentHeight;

    /**
     * Pixels of the sheet left visible when collapsed, from behavior_peekHeight, 0 when unset.
     */
    private int peekHeight;

    /**
     * When false, touches and nested scrolls are all refused, so the sheet stays where it is.
     */
    private boolean draggable = true;

    /**
     * Set when a down lands on neither the list nor the sheet, so the rest of that gesture is
     * neither intercepted nor consumed.
     */
    private boolean ignoreEvents;

    /**
     * Whether the current nested scroll actually moved the sheet; onStopNestedScroll settles only
     * then.
     */
    private boolean nestedScrolled;

    /**
     * Y of the previous touch event, the base for dragDistance.
     */
    private int lastY;

    private BottomSheetBehavior.BottomSheetCallback callback;

    public BottomListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the same attribute set as BottomSheetBehavior, so layouts use behavior_peekHeight
        // and behavior_hideable as they would there.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomSheetBehavior_Layout);
        peekHeight = a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0);
        hideable = a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);
        a.recycle();
    }

    public void setBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    /**
     * Notifies only on a real change, so repeated calls with the same state stay silent.
     */
    void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        View sheet = viewRef.get();
        if (sheet != null && callback != null) {
            callback.onStateChanged(sheet, state);
        }
    }

    void dispatchOnSlide(int top) {
        View sheet = viewRef.get();
        if (sheet != null && callback != null) {
            // Example: collapsedOffset 1620 and expandedOffset 720 with top 1170 give (1620 -
            // 1170) / 900 = 0.5; a top below collapsedOffset, possible when hideable, gives a
            // negative value.
            callback.onSlide(sheet, (float) (collapsedOffset - top) / (collapsedOffset - expandedOffset));
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Read before the parent lays the child out, because that layout resets the child's top.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        // Example: parent 1920, child 1200 and peek 300 give expandedOffset 720 and
        // collapsedOffset 1620; a peek taller than the sheet clamps collapsed to expanded.
        expandedOffset = Math.max(0, parentHeight - child.getHeight());
        collapsedOffset = Math.max(parentHeight - peekHeight, expandedOffset);
        // Dragging or settling keeps the pre-layout top, so a relayout in mid-gesture does not
        // make the sheet jump.
        int top = state == BottomSheetBehavior.STATE_EXPANDED ? expandedOffset
                : state == BottomSheetBehavior.STATE_COLLAPSED ? collapsedOffset : savedTop;
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        // The helper is created once and reused across layouts.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, new BottomListDragCallback(this));
        }
        viewRef = new WeakReference<>(child);
        // Looked up again on each layout, so a list added later is found; holds null when there is
        // none.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        // true tells CoordinatorLayout the behavior has laid out the child itself.
        return true;
    }

    /**
     * Depth-first search returning the first view, the given one included, that has nested
     * scrolling enabled, or null if none does.
     */
    private View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollingChild(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Before the first layout there is nothing to drag.
        if (!draggable || !child.isShown() || viewDragHelper == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a clean slate.
                lastY = y;
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                View scroll = nestedScrollingChildRef.get();
                // Drags that start on the list move the sheet through nested scrolling instead.
                if (scroll != null && parent.isPointInChildBounds(scroll, x, y)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // A down on neither the list nor the sheet marks the whole gesture as ignored.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // The ignored gesture ends here; clearing the flag lets the next gesture be judged
                // afresh.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
        }
        // Otherwise ViewDragHelper decides from touch slop and the drag callback whether to take
        // over the gesture.
        return !ignoreEvents && viewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Before the first layout there is nothing to drag.
        if (!draggable || !child.isShown() || viewDragHelper == null) {
            return false;
        }
        // CoordinatorLayout hands a down to the touch behavior twice; the second would drop the capture.
        if (state == BottomSheetBehavior.STATE_DRAGGING && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && (int) event.getY() != lastY) {
            // Example: lastY 800 and a move to 760 give dragDistance -40, an upward move; moves
            // with unchanged y keep the previous distance.
            dragDistance = (int) event.getY() - lastY;
            lastY = (int) event.getY();
        }
        viewDragHelper.processTouchEvent(event);
        // Consumes the gesture unless its down was marked ignored.
        return !ignoreEvents;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, View child, View directTargetChild, View target, int axes, int type) {
        // Only finger-driven vertical scrolls are accepted; flings delivered as non-touch scrolls
        // are left entirely to the list.
        if (!draggable || type != ViewCompat.TYPE_TOUCH || (axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
            return false;
        }
        // Per-gesture values reset before the first pre-scroll arrives.
        dragDistance = 0;
        nestedScrolled = false;
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, View child, View target, int dx, int dy, int[] consumed, int type) {
        // Scrolls from any view other than the list found at layout never move the sheet.
        if (target != nestedScrollingChildRef.get()) {
            return;
        }
        // dy > 0 is an upward finger move, so subtracting it raises the sheet.
        int top = child.getTop() - dy;
        if (dy > 0) {
            // Moving up: the sheet rises until expanded, then the list scrolls.
            top = Math.max(top, expandedOffset);
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Moving down with the list at its start: the sheet falls until collapsed.
            top = Math.min(top, hideable ? parentHeight : collapsedOffset);
        } else {
            // Zero dy, or a downward scroll the list can still take itself, leaves the sheet
            // alone.
            return;
        }
        // Example: top 1620, expandedOffset 720 and dy 1000 clamp to 720, so 900 is consumed and
        // the list scrolls the remaining 100.
        consumed[1] = child.getTop() - top;
        // At a limit nothing is consumed and the state is left as it is.
        if (consumed[1] == 0) {
            return;
        }
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        dispatchOnSlide(top);
        // Same sign rule as the touch path: a negative value means the sheet went up.
        dragDistance = -dy;
        nestedScrolled = true;
        // Only an exact rest top switches to that state; with hideable, a top below
        // collapsedOffset stays DRAGGING.
        setState(top == expandedOffset ? BottomSheetBehavior.STATE_EXPANDED
                : top == collapsedOffset ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_DRAGGING);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, View child, View target, int type) {
        // A scroll that never moved the sheet, or that ended exactly at a rest, needs no settling.
        if (!nestedScrolled || state != BottomSheetBehavior.STATE_DRAGGING) {
            return;
        }
        nestedScrolled = false;
        // Left between the two rests: settle in the direction of the last move.
        int targetState = dragDistance < 0 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
        // smoothSlideViewTo returns false when the sheet already sits at the target top; otherwise
        // BottomListSettleRunnable is posted for the next animation frame with the target state.
        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), targetState == BottomSheetBehavior.STATE_EXPANDED ? expandedOffset : collapsedOffset)) {
            setState(BottomSheetBehavior.STATE_SETTLING);
            ViewCompat.postOnAnimation(child, new BottomListSettleRunnable(this, child, targetState));
        } else {
            setState(targetState);
        }
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        // Only the state is saved; the offsets are recomputed at the next layout.
        return new SavedState(super.onSaveInstanceState(parent, child), state);
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable saved) {
        SavedState ss = (SavedState) saved;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        // A drag or settle that was cut off restarts collapsed.
        state = ss.state == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
    }

    /**
     * Parcel layout is the superclass state first, then the int, and the Parcel constructor reads
     * them back in that order.
     */
    static class SavedState extends AbsSavedState {

        /**
         * Parcelable requires a static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new BottomListSavedStateCreator();

        final int state;

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            state = in.readInt();
        }

        SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }
}

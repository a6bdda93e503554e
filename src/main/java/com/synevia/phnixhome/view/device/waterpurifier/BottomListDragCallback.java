/*
 * Turns ViewDragHelper's touch events into BottomListBehavior state. It reads the behavior's
 * state, offsets, hideable flag and view references, and writes changes back through setState and
 * dispatchOnSlide. A drag is captured only when the sheet is not already dragging, the touch is
 * not on a scrolling child, and an expanded list cannot still scroll up. Movement is clamped
 * vertically and held fixed horizontally. On release it chooses expanded or collapsed from the
 * drag direction and distance. It then either animates there through BottomListSettleRunnable,
 * staying in STATE_SETTLING meanwhile, or sets the target state at once.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.math.MathUtils;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * ViewDragHelper callback for BottomListBehavior, in BottomSheetBehavior's states.
 */
class BottomListDragCallback extends ViewDragHelper.Callback {

    /**
     * Shared with the behavior that created this callback; every decision here reads or changes
     * that behavior's fields.
     */
    final BottomListBehavior behavior;

    int lastDy;

    BottomListDragCallback(BottomListBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // already being dragged
        if (behavior.state == BottomSheetBehavior.STATE_DRAGGING) {
            return false;
        }
        if (behavior.touchingScrollingChild) {
            return false;
        }
        // When the sheet is expanded and the nested scrolling child can still scroll up, the
        // gesture goes to the child, so its list scrolls instead of the sheet moving.
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED && behavior.activePointerId == pointerId) {
            View scroll = behavior.nestedScrollingChildRef.get();
            if (scroll != null && scroll.canScrollVertically(-1)) {
                // Let the content scroll up
                return false;
            }
        }
        // Only the sheet view held in viewRef can be captured; with no viewRef, no capture is ever
        // allowed.
        return behavior.viewRef != null && behavior.viewRef.get() == child;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // Runs on every position change, including the frames of a settle animation, so slide
        // listeners follow the sheet all the way.
        behavior.dispatchOnSlide(top);
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_DRAGGING) {
            // Only the start of a drag is mirrored here; onViewReleased and the settle runnable
            // set the later states.
            behavior.setState(BottomSheetBehavior.STATE_DRAGGING);
        }
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Example: with collapsedOffset 800 and expandedOffset 200, span is 600 and the threshold
        // span / 3 is 200 px.
        int span = behavior.collapsedOffset - behavior.expandedOffset;
        int top;
        int targetState;
        // With dragDistance negative, distance is measured from the collapsed offset: top 550
        // gives 250 > 200, so the sheet expands, while top 700 gives 100 and it falls back to
        // collapsed. With dragDistance zero or positive, distance is measured from the expanded
        // offset: top 350 gives 150, so it returns to expanded.
        if ((behavior.dragDistance < 0 ? Math.abs(releasedChild.getTop() - behavior.collapsedOffset) : Math.abs(releasedChild.getTop() - behavior.expandedOffset))
                > (span / 3)) {
            top = behavior.dragDistance < 0 ? behavior.expandedOffset : behavior.collapsedOffset;
            targetState = behavior.dragDistance < 0 ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            top = behavior.dragDistance < 0 ? behavior.collapsedOffset : behavior.expandedOffset;
            targetState = behavior.dragDistance < 0 ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED;
        }
        // Returns true only if the view still has to move; when it is already at the target, the
        // state is set at once without animating.
        if (behavior.viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
            behavior.setState(BottomSheetBehavior.STATE_SETTLING);
            // The runnable keeps the animation going frame by frame and sets targetState when it
            // ends.
            ViewCompat.postOnAnimation(releasedChild,
                    new BottomListSettleRunnable(behavior, releasedChild, targetState));
        } else {
            behavior.setState(targetState);
        }
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        lastDy = dy;
        // Top can range from expandedOffset down to parentHeight when hideable, or only down to
        // collapsedOffset otherwise.
        return MathUtils.clamp(
                top,
                behavior.expandedOffset,
                behavior.hideable ? behavior.parentHeight : behavior.collapsedOffset);
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Returning the current left stops all horizontal movement.
        return child.getLeft();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // Matches the vertical clamp limits. For example, parentHeight 1000 and expandedOffset 200
        // give a range of 800.
        if (behavior.hideable) {
            return behavior.parentHeight - behavior.expandedOffset;
        } else {
            return behavior.collapsedOffset - behavior.expandedOffset;
        }
    }
}

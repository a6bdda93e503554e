/*
 * Tracks the fragment's bottom sheet as it moves. Each state change is logged and stored in the
 * fragment's sheetState. Each slide step fades the up arrow out and the work-time layout in, and
 * tints the state layout's background. At the fully open end it removes a colored status prefix
 * from the state text, and at the fully closed end it adds one.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.synevia.baselib.util.Logger;
import com.synevia.phnixhome.R;

class WaterPurifierSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    final WaterPurifieri8Fragment fragment;

    WaterPurifierSheetCallback(WaterPurifieri8Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        Logger.log(WaterPurifieri8Fragment.TAG, "newState: " + newState);
        fragment.sheetState = newState;

    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        Logger.log(WaterPurifieri8Fragment.TAG, "slideOffset: " + slideOffset);
        fragment.mUpArrowImv.setAlpha(1 - slideOffset);
        fragment.mWorkTimeLayout.setAlpha(slideOffset);
        // Example: offset 0.5 gives 127.5, applied as 127. Above about 0.714 the value passes 182,
        // so the background keeps the last alpha set.
        float alpha = 255 * slideOffset;

        if (alpha <= 182) {
            fragment.mStateLayout.getBackground().setAlpha((int) alpha);
        }
        // Checking for the status prefix stops it from being stripped twice when expanded or
        // added twice when collapsed, whatever the status's length.
        boolean prefixed = TextUtils.indexOf(fragment.mStateTv.getText(), fragment.getString(R.string.dev_now_status) + "・") == 0;
        if (slideOffset == 1.0f && prefixed) {
            // The prefix is taken to be 5 characters: the text from index 5 on is kept here, and
            // the span added below colors the same first 5 characters.
            fragment.mStateTv.setText(TextUtils.substring(fragment.mStateTv.getText(), 5, fragment.mStateTv.getText().length()));
        } else if (slideOffset == 0.0f && !prefixed) {
            SpannableString ss = new SpannableString(fragment.getString(R.string.dev_now_status) + "・" + fragment.mStateTv.getText());
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(fragment.getContext(), R.color.quality_good)), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            fragment.mStateTv.setText(ss);
        }

    }
}

/*
 * Text view that draws one bitmap as a compound drawable on a chosen side, optionally scaled to a
 * set size and tinted, with press and disable alpha feedback from QMUIAlphaViewHelper. The
 * constructor reads attributes into the source bitmap, tint, size and side. updateDrawable then
 * builds a fresh BitmapDrawable from sourceBitmap whenever the bitmap or the filter state changes.
 * setColorFilter and resetDrawable set the two filter flags, which updateDrawable applies only
 * when no tint is set. setColorState switches between a filtered active look and a reset inactive
 * one.
 */
package com.synevia.phnixhome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaViewHelper;

// TextView with a compound drawable and press/disable alpha feedback, like QMUIAlphaImageButton.

@SuppressWarnings({"unused", "SameParameterValue", "WeakerAccess"})
public class MyAlphaImvTextView extends AppCompatTextView {
    // 0 puts the drawable on the left, 1 on top, 2 on the right and 3 on the bottom. Any other
    // value leaves the compound drawables unchanged.
    private int drawablePosition;
    private QMUIAlphaViewHelper alphaHelper;
    // Every rebuild starts from this bitmap, so repeated scaling never compounds.
    private Bitmap sourceBitmap;
    // Once tint is enabled from the drawableColor attribute, it takes precedence and the filter
    // flags are never applied.
    private boolean tintEnabled = false;
    private int tintColor;
    // A 0 in either size keeps the bitmap's own dimensions.
    private int targetWidth;
    private int targetHeight;
    private ColorFilter colorFilter = null;
    // setColorFilter and resetDrawable each set one of these two flags and clear the other, so
    // they are never both true.
    private boolean applyColorFilter = false;

    private boolean clearColorFilter = false;

    public MyAlphaImvTextView(Context context) {
        this(context, null);
    }

    public MyAlphaImvTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public MyAlphaImvTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tint colour also turns tint on.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyAlphaImvTextView, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int index = a.getIndex(i);
            switch (index) {
                case R.styleable.MyAlphaImvTextView_drawable:
                    // decodeResource returns null for a resource it cannot decode as a bitmap,
                    // which leaves updateDrawable with nothing to show.
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), a.getResourceId(index, 0));
                    break;
                case R.styleable.MyAlphaImvTextView_drawableColor:
                    tintColor = a.getColor(index, ContextCompat.getColor(getContext(), R.color.main));
                    tintEnabled = true;
                    break;
                case R.styleable.MyAlphaImvTextView_drawableHeight:
                    // Defaults set to 0.
                    targetHeight = a.getDimensionPixelSize(index, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
                    break;
                case R.styleable.MyAlphaImvTextView_drawablePosition:
                    drawablePosition = a.getInt(index, 0);
                    break;
                case R.styleable.MyAlphaImvTextView_drawableWidth:
                    // Defaults set to 0.
                    targetWidth = a.getDimensionPixelSize(index, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();
        // The drawable is built only after every attribute is read, so the attribute order in the
        // XML does not matter.
        updateDrawable();
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Separate x and y factors stretch the bitmap to exactly targetWidth by targetHeight,
        // ignoring the aspect ratio. Example: a 48x48 bitmap with targets 24 and 36 scales by 0.5
        // and 0.75.
        float scaleWidth = ((float) targetWidth) / width;
        float scaleHeight = ((float) targetHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private void applyFilterState(Drawable drawable) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the filter does not reach other
            // drawables that share its constant state.
            drawable = drawable.mutate();
            if (applyColorFilter) {
                drawable.setColorFilter(colorFilter);
            }
            if (clearColorFilter) {
                drawable.clearColorFilter();
            }
        }
    }

    private void updateDrawable() {
        if (sourceBitmap == null) {
            return;
        }

        Drawable resultDrawable;

        // When either target size is 0, the bitmap keeps its source dimensions.
        if (targetHeight == 0 || targetWidth == 0) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), true);
            resultDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        } else {
            Bitmap scaledBitmap = scaleBitmap(sourceBitmap);
            resultDrawable = new BitmapDrawable(getResources(), scaledBitmap);
        }

        // With tintEnabled, the filter from setColorState has no effect on the drawable; only the
        // text colour changes.
        if (tintEnabled) {
            resultDrawable.setTint(tintColor);
        } else {
            applyFilterState(resultDrawable);
        }

        switch (drawablePosition) {
            case 0:
                setCompoundDrawablesWithIntrinsicBounds(resultDrawable, null, null, null);
                break;
            case 1:
                setCompoundDrawablesWithIntrinsicBounds(null, resultDrawable, null, null);
                break;
            case 2:
                setCompoundDrawablesWithIntrinsicBounds(null, null, resultDrawable, null);
                break;
            case 3:
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, resultDrawable);
                break;
            default:
        }
    }

    // Created on first use and reused afterwards.
    private QMUIAlphaViewHelper getAlphaViewHelper() {
        if (alphaHelper == null) {
            alphaHelper = new QMUIAlphaViewHelper(this);
        }
        return alphaHelper;
    }

    public final void resetDrawable() {
        if (sourceBitmap == null) {
            return;
        }
        // The drawable is rebuilt without the filter. The colorFilter field keeps its last value.
        applyColorFilter = false;
        clearColorFilter = true;
        updateDrawable();
    }

    public void setColorState(boolean enable, int activeColor, int inactiveTextColor) {
        if (enable) {
            // A new filter object is built on each call, so setColorFilter's identity check always
            // lets it through and the drawable is rebuilt.
            setColorFilter(new PorterDuffColorFilter(activeColor, PorterDuff.Mode.SRC_ATOP));
            setTextColor(activeColor);
        } else {
            // The inactive state sets the text colour first, then rebuilds the drawable without
            // the filter.
            setTextColor(inactiveTextColor);
            resetDrawable();
        }
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        // Compared by reference: passing the current object again skips both the rebuild and the
        // invalidate.
        if (this.colorFilter != colorFilter) {
            this.colorFilter = colorFilter;
            applyColorFilter = true;
            clearColorFilter = false;
            updateDrawable();
            invalidate();
        }
    }

    public void setDrawable(@DrawableRes int image) {
        // Replaces the source and rebuilds it with the current size, tint, side and filter state.
        sourceBitmap = BitmapFactory.decodeResource(getResources(), image);
        updateDrawable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The new enabled state is forwarded to the alpha helper, which handles the disable alpha.
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // The new pressed state is forwarded to the alpha helper, which handles the press alpha.
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}

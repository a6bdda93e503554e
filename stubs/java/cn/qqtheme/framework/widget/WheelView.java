// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework, not served by the registry): a
// vertical wheel of text items drawn on a View. Dragging moves the items, and on release the row
// nearest the centre (or a tapped row) becomes selected and is reported to the
// OnItemSelectListener. Setting items or an index from code reports nothing.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    private String label = "";
    private int normalColor = 0xFFBBBBBB;
    private int selectedColor = 0xFF000000;
    private float lineSpaceMultiplier = 2.0F;
    private int textPadding;
    private int offset = 2;
    private boolean cycleDisable;
    private boolean useWeight;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;
    /** Pixels the items are dragged down from the selected position. */
    private float dragOffset;
    private float downY;
    private float lastY;

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        int color = 0xFFDDDDDD;
        int alpha = 220;
        float ratio;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Share of the width left blank, half at each end of the divider lines. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    public WheelView(Context context) {
        super(context);
        setTextSize(16);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItems(List<String> items, int index) {
        this.items = new ArrayList<>(items);
        dragOffset = 0;
        setSelectedIndex(index);
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        requestLayout();
    }

    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpaceMultiplier(float multiplier) {
        this.lineSpaceMultiplier = multiplier;
        requestLayout();
    }

    /** Pixels added on each side of the widest item when the width wraps the text; below 0 counts as 0. */
    public void setPadding(int padding) {
        this.textPadding = Math.max(padding, 0);
        requestLayout();
    }

    /** Rows shown above and below the selected one when the height wraps the wheel. */
    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** True: take the whole width the parent offers (as a weighted child) instead of wrapping the text. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
        requestLayout();
    }

    /** Drawn after the selected item's text. */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        requestLayout();
    }

    public void setDividerConfig(DividerConfig config) {
        this.dividerConfig = config;
        invalidate();
    }

    private float itemHeight() {
        return textPaint.getTextSize() * lineSpaceMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item + label));
        }
        int desiredWidth = (int) textWidth + 2 * textPadding + getPaddingLeft() + getPaddingRight();
        int width = useWeight && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(widthMeasureSpec) : resolveSize(desiredWidth, widthMeasureSpec);
        int desiredHeight = (int) (itemHeight() * (2 * offset + 1));
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    /** The item index at a wheel position, wrapped when cycling, or -1 outside the list. */
    private int indexAt(int position) {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        if (!cycleDisable) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        float position = selectedIndex - dragOffset / itemHeight;
        int base = (int) Math.floor(position);
        float fraction = position - base;
        int rows = (int) Math.ceil(centerY / itemHeight) + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        for (int k = -rows; k <= rows; k++) {
            int index = indexAt(base + k);
            if (index < 0) {
                continue;
            }
            float distance = k - fraction;
            boolean centre = Math.abs(distance) < 0.5F;
            textPaint.setColor(centre ? selectedColor : normalColor);
            float baseline = centerY + distance * itemHeight - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(centre ? items.get(index) + label : items.get(index), centerX, baseline, textPaint);
        }
        dividerPaint.setColor(dividerConfig.color);
        dividerPaint.setAlpha(dividerConfig.alpha);
        float inset = getWidth() * dividerConfig.ratio / 2;
        canvas.drawLine(inset, centerY - itemHeight / 2, getWidth() - inset, centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(inset, centerY + itemHeight / 2, getWidth() - inset, centerY + itemHeight / 2, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (cycleDisable) {
                    // Keeps the centre row inside the list.
                    dragOffset = Math.max((selectedIndex - items.size() + 1) * itemHeight,
                            Math.min(dragOffset, selectedIndex * itemHeight));
                }
                invalidate();
                return true;
            // Release settles on a row at once, with no fling or snap animation, unlike
            // AndroidPicker's WheelView, which keeps scrolling with a fling's speed before it
            // stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps;
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < itemHeight / 4) {
                    // A tap selects the row under the finger.
                    steps = Math.round((event.getY() - getHeight() / 2F) / itemHeight);
                } else {
                    steps = -Math.round(dragOffset / itemHeight);
                }
                dragOffset = 0;
                int target = cycleDisable ? selectedIndex + steps : indexAt(selectedIndex + steps);
                int previous = selectedIndex;
                setSelectedIndex(target);
                if (selectedIndex != previous && onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}

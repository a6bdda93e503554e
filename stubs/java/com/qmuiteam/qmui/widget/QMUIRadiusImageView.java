// Stand-in for QMUI's QMUIRadiusImageView (the registry has only 2.x, on AndroidX): an ImageView
// clipped to rounded corners or a circle, with an optional border.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class QMUIRadiusImageView extends AppCompatImageView {
    private boolean circle;
    private int cornerRadius;
    private int borderWidth;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QMUIRadiusImageView(Context context) {
        this(context, null);
    }

    /**
     * The circle, corner radius and border are not read from XML here, unlike QMUI's view, which
     * reads its styleable attributes, so they must be set in code.
     */
    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border colour is fixed and has no setter here, unlike QMUI, which has
        // setBorderColor.
        borderPaint.setColor(0x1A000000);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A circle uses the largest centred square.
        float size = Math.min(width, height);
        if (circle) {
            rect.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        } else {
            rect.set(0, 0, width, height);
        }
        float radius = circle ? size / 2 : cornerRadius;
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
        if (borderWidth > 0) {
            float half = borderWidth / 2f;
            rect.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(rect, Math.max(0, radius - half), Math.max(0, radius - half), borderPaint);
        }
    }
}

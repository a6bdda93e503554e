/*
 * Draws a scanner viewfinder overlay: a translucent mask around a rectangular frame, thin border
 * lines, thick corner brackets and a moving scan-line image. The constructor sets colours and
 * sizes, then initFrame inflates the scanner layout into this view and works out frameRect from
 * the scanner child's layout params, centred on the screen width. onDraw paints the mask, the
 * border, the corners and the scan line in that order. It then schedules a redraw of only the
 * frame area after about 10 ms, so scanLineOffset moves 6 px per redraw.
 */
package com.quanoto.qrcodescanner.qrcode.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.synevia.phnixhome.R;
import com.quanoto.qrcodescanner.qrcode.image.ScreenUtils;

/**
 * 二维码扫描取景器
 */
public final class QrCodeFinderView extends RelativeLayout {

    // 画笔
    private Paint paint = new Paint();
    // 扫描线偏移值
    private int scanLineOffset = 0;

    /**
     * 四边阴影颜色
     */
    private int maskColor;

    /**
     * 扫描框边框颜色
     */
    private int lineColor;

    /**
     * 四角及扫描线颜色
     */
    private int laserColor;

    /**
     * 扫描框线宽
     */
    private int lineWidth;

    /**
     * 扫描框线角宽
     */
    private int cornerStrokeWidth;

    /**
     * 扫描框线角长度
     */
    private int cornerLength;

    /**
     * 扫描框区域
     */
    private Rect frameRect;

    public QrCodeFinderView(Context context) {
        this(context, null);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodeFinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The half-transparent black mask and the sizes below are fixed values; the sizes are raw
        // pixels not passed through dpToPx, so unlike the 10 dp scan line they don't scale with
        // screen density.
        maskColor = Color.parseColor("#80000000");
        lineColor = Color.parseColor("#FFFFFFFF");
        laserColor = Color.parseColor("#76ee00");
        lineWidth = 1;
        cornerStrokeWidth = 8;
        cornerLength = 40;
        initFrame(context);
    }

    /**
     * 将dp转换为像素
     */
    private int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which casts to 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据布局中扫描框的宽高和上边距计算扫描框区域，扫描框在屏幕中水平居中。
     */
    private void initFrame(Context context) {
        // In the layout editor nothing is inflated and frameRect stays null, which makes onDraw
        // return at once.
        if (isInEditMode()) {
            return;
        }
        // 允许ViewGroup执行onDraw
        setWillNotDraw(false);
        // 加载布局并读取扫描框的位置、宽高信息
        RelativeLayout rl_container = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_qr_code_scanner, this);
        FrameLayout flScanner = (FrameLayout) rl_container.findViewById(R.id.qr_code_fl_scanner);
        frameRect = new Rect();
        // The scanner child needs fixed pixel width and height; MATCH_PARENT and WRAP_CONTENT are
        // negative constants and would give a wrong rectangle. Example: screen width 1080 and
        // width 600 give left 240 and right 840. Top comes straight from topMargin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flScanner.getLayoutParams();
        frameRect.left = (ScreenUtils.getScreenWidth(getContext()) - layoutParams.width) / 2;
        frameRect.top = layoutParams.topMargin;
        frameRect.right = frameRect.left + layoutParams.width;
        frameRect.bottom = frameRect.top + layoutParams.height;
    }

    /**
     * 绘制四边的边框线
     */
    private void drawFrameLines(Canvas canvas, Rect frame) {
        // Each side stops cornerLength short of both ends and leaves those ends to drawCorners;
        // each is a band lineWidth thick along the inner edge of the frame.
        paint.setColor(lineColor);
        // 上方
        canvas.drawRect(frame.left + cornerLength, frame.top, frame.right - cornerLength, frame.top + lineWidth, paint);
        // 左侧
        canvas.drawRect(frame.left, frame.top + cornerLength, frame.left + lineWidth, frame.bottom - cornerLength, paint);
        // 右侧
        canvas.drawRect(frame.right - lineWidth, frame.top + cornerLength, frame.right, frame.bottom - cornerLength, paint);
        // 下侧
        canvas.drawRect(frame.left + cornerLength, frame.bottom - lineWidth, frame.right - cornerLength, frame.bottom, paint);
    }

    /**
     * 绘制扫描框四角
     */
    private void drawCorners(Canvas canvas, Rect frame) {
        // Each corner is an L made of two filled rectangles, cornerLength long and
        // cornerStrokeWidth thick, inside the frame edges.
        paint.setColor(laserColor);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(cornerStrokeWidth);
        int left = frame.left;
        int top = frame.top;
        int right = frame.right;
        int bottom = frame.bottom;
        // 左上
        canvas.drawRect(left, top, left + cornerLength, top + cornerStrokeWidth, paint);
        canvas.drawRect(left, top, left + cornerStrokeWidth, top + cornerLength, paint);
        // 右上
        canvas.drawRect(right - cornerLength, top, right, top + cornerStrokeWidth, paint);
        canvas.drawRect(right - cornerStrokeWidth, top, right, top + cornerLength, paint);
        // 左下
        canvas.drawRect(left, bottom - cornerLength, left + cornerStrokeWidth, bottom, paint);
        canvas.drawRect(left, bottom - cornerStrokeWidth, left + cornerLength, bottom, paint);
        // 右下
        canvas.drawRect(right - cornerLength, bottom - cornerStrokeWidth, right, bottom, paint);
        canvas.drawRect(right - cornerStrokeWidth, bottom - cornerLength, right, bottom, paint);
    }

    /**
     * 绘制扫描线
     */
    private void drawScanLine(Canvas canvas, Rect rect) {
        paint.setColor(laserColor);
        // 扫描线到达底部（扫描框高度减去扫描线高度）时
        if (scanLineOffset > (rect.bottom - rect.top) - dpToPx(10)) {
            // 重置激光线初始位置
            scanLineOffset = 0;
            // 本次不绘制扫描线
            return;
        }
        // The offset grows 6 px per drawn frame. Example: a 600 px frame at density 3 (10 dp = 30
        // px) draws at offsets 6 through 576. The next call sees 576 > 570, resets the offset to 0
        // and draws no line that frame.
        scanLineOffset += 6;
        // 绘制扫描线位置矩形
        Rect rc = new Rect();
        rc.left = rect.left;
        rc.top = rect.top + scanLineOffset;
        rc.right = rect.right;
        rc.bottom = rect.top + dpToPx(10) + scanLineOffset;
        // 绘制扫描线图片
        Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.scanline)).getBitmap();
        canvas.drawBitmap(bitmap, null, rc, paint);
    }

    /**
     * 四周阴影，采用矩形拼接的形式。
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }
        // 取景框信息为扫描框信息，初始化不完整时不进行绘制。
        Rect frame = frameRect;
        if (frame == null) {
            return;
        }
        // 获得画布的宽高信息。
        int width = canvas.getWidth();
        // The four mask rectangles below don't overlap, so the translucent colour is applied once
        // to each point outside the frame.
        int height = canvas.getHeight();
        // 绘制扫描框的四周的阴影
        paint.setColor(maskColor);
        // 画激光扫描框上面的阴影
        canvas.drawRect(0, 0, width, frame.top, paint);
        // 画激光扫描框左边的阴影
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        // 画激光扫描框右边的阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        // 画激光扫描框下面的阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        // 扫描框边角和外边界的绘制。
        drawFrameLines(canvas, frame);
        drawCorners(canvas, frame);
        // Drawn last so it lies over the other parts. The delayed invalidate then reruns onDraw
        // for the frame area only, and that rerun is what moves the line.
        drawScanLine(canvas, frame);
        // 采用此方式可以缩小刷新局域的大小
        postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
    }
}

/*
 * Custom FrameLayout that shows a temperature as three digit images (tens, units, tenths) and lets
 * the user set a target with left and right arrow buttons. RxView watches touches on each arrow. A
 * press enters a setting mode in which setTemperature and setTargetTemp leave the display and
 * target alone. A quick release performs the arrow's click, handled by DecrementClickListener or
 * IncrementClickListener. A held press posts a message to RepeatAdjustHandler after the long-press
 * timeout. Each release re-arms message 690 for 5 s. If pendingChange is set, the release also
 * reports targetTemp once to the ValueChangeListener.
 */
package com.synevia.phnixhome.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.synevia.baselib.util.DensityUtils;
import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.ResourceUtils;
import com.synevia.phnixhome.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class EcommerceTmpView extends FrameLayout {
    private ImageView tenDigit, bitDigit, decimalDigit, degreeImage;
    private TextView titleView;
    private QMUIAlphaImageButton leftArrow, rightArrow;
    /**
     * temperature holds the last reading passed to setTemperature. targetTemp is the value
     * reported to the listener on release.
     */
    float temperature, targetTemp;
    /**
     * userSettingTemp is set on any arrow press. The skip flags, when set, swallow the click on
     * the next release. pendingChange marks a target change that is still to be reported.
     */
    boolean skipLeftClick = false, skipRightClick = false, pendingChange = false, userSettingTemp = false;
    /**
     * The target range defaults to 0 to 70 and can be changed through the two setters.
     */
    float maxSetTemp = 70.0f, minSetTemp = 0f;
    private ValueChangeListener listener;
    private RepeatAdjustHandler handler;

    public EcommerceTmpView(Context context) {
        this(context, null);
    }

    public EcommerceTmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_ecommercetmp, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 200)));
        // The handler must exist before the touch subscriptions below post messages to it.
        handler = new RepeatAdjustHandler(this);
        leftArrow = findViewById(R.id.view_ecommerce_left_arrow);
        rightArrow = findViewById(R.id.view_ecommerce_right_arrow);
        tenDigit = findViewById(R.id.view_ecommerce_ten);
        bitDigit = findViewById(R.id.view_ecommerce_bit);
        decimalDigit = findViewById(R.id.view_ecommerce_decimal);
        degreeImage = findViewById(R.id.view_ecommerce_degree);
        titleView = findViewById(R.id.view_ecommerce_title);
        TextView tips = findViewById(R.id.view_ecommerce_tips);
        int degreeImageSize = DensityUtils.dp2px(getContext(), 20);
        degreeImage.getLayoutParams().height = degreeImageSize;
        degreeImage.getLayoutParams().width = degreeImageSize;
        int arrowSize = DensityUtils.dp2px(getContext(), 30);
        leftArrow.getLayoutParams().width = arrowSize;
        leftArrow.getLayoutParams().height = arrowSize;
        rightArrow.getLayoutParams().width = arrowSize;
        rightArrow.getLayoutParams().height = arrowSize;
        // Both arrow backgrounds are tinted with the main colour, drawn only over their existing
        // pixels (SRC_ATOP).
        leftArrow.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.main), PorterDuff.Mode.SRC_ATOP);
        rightArrow.getBackground().setColorFilter(ContextCompat.getColor(getContext(), R.color.main), PorterDuff.Mode.SRC_ATOP);
        // The digit views are sized before any temperature is shown. setNumViewSize does not use
        // its argument.
        setNumViewSize(1);
        // Handler messages: 438 / 176 follow a long press on the left / right arrow, 690 ends the setting mode.
        RxView.touches(leftArrow).subscribe(m -> {
            switch (m.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    userSettingTemp = true;
                    // Pressing cancels a queued 690, so the setting mode cannot end while a finger
                    // is down.
                    handler.removeMessages(690);
                    titleView.setText(R.string.dev_set_temp);
                    // Message 438 waits for the platform long-press timeout. Only a press held
                    // that long reaches the handler.
                    handler.sendMessageDelayed(handler.obtainMessage(438), ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Logger.debug("eview", "right up");
                    // A release before the timeout removes the queued 438. If skipLeftClick is
                    // set, the flag is cleared instead of the release counting as a click. A
                    // cancelled press ends like a release, without the click.
                    handler.removeMessages(438);
                    if (!skipLeftClick && m.getAction() == MotionEvent.ACTION_UP)
                        leftArrow.performClick();
                    else skipLeftClick = false;
                    // Every release restarts the countdown, so the mode ends 5 s after the last
                    // release, not the first.
                    handler.removeMessages(690);
                    handler.sendMessageDelayed(handler.obtainMessage(690), 5_000);
                    // The target is reported at most once per release and only when a listener is
                    // set. With no listener, pendingChange stays true.
                    if (pendingChange && listener != null) {
                        pendingChange = false;
                        listener.onValueChanged(targetTemp);
                    }
            }
        });
        leftArrow.setOnClickListener(new DecrementClickListener(this));
        // Mirrors the left arrow, using message 176 and skipRightClick in place of 438 and
        // skipLeftClick.
        RxView.touches(rightArrow).subscribe(m -> {
            switch (m.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    userSettingTemp = true;
                    handler.removeMessages(690);
                    titleView.setText(R.string.dev_set_temp);
                    handler.sendMessageDelayed(handler.obtainMessage(176), ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    handler.removeMessages(176);
                    if (!skipRightClick && m.getAction() == MotionEvent.ACTION_UP)
                        rightArrow.performClick();
                    else skipRightClick = false;
                    handler.removeMessages(690);
                    handler.sendMessageDelayed(handler.obtainMessage(690), 5_000);
                    if (pendingChange && listener != null) {
                        pendingChange = false;
                        listener.onValueChanged(targetTemp);
                    }
                    break;
            }
        });
        rightArrow.setOnClickListener(new IncrementClickListener(this));
        // The tips text fades from 1 to 0 over 1 s after a 0.5 s delay. With 4 reversing repeats
        // it runs 5 passes, about 5.5 s in all, and ends at alpha 0.
        ObjectAnimator oa = ObjectAnimator.ofFloat(tips, "alpha", 1f, 0f);
        oa.setStartDelay(500L);
        oa.setDuration(1000L);
        oa.setRepeatCount(4);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.start();
    }

    final void showTemperature(float temp) {
        Logger.debug("tmp", "change: " + temp);
        // The value is truncated to tenths, not rounded, and then split into digits. Example:
        // 45.67 gives temp10 = 456, so ten = 4, bit = 5, decimal = 6. 23.99 shows as 23.9. ten has
        // no modulus, so a reading of 100 or more gives a tens value of 10 or higher.
        int temp10 = (int) (temp * 10);
        int ten = temp10 / 100;
        int bit = temp10 / 10 % 10;
        int decimal = temp10 % 10;
        setDigitImage(ten, 0);
        setDigitImage(bit, 1);
        setDigitImage(decimal, 2);
    }

    /**
     * Each image is looked up by resource name: the position's prefix plus the digit. Example: 7
     * in position 1 loads ic_bit_7. A position outside 0 to 2 changes no image.
     */
    private void setDigitImage(int num, int digit) {
        String name;
        switch (digit) {
            case 0:
                name = "ic_ten_" + num;
                tenDigit.setImageResource(ResourceUtils.getIdentifier(getContext(), name));
                break;
            case 1:
                name = "ic_bit_" + num;
                bitDigit.setImageResource(ResourceUtils.getIdentifier(getContext(), name));
                break;
            case 2:
                name = "ic_decimal_" + num;
                decimalDigit.setImageResource(ResourceUtils.getIdentifier(getContext(), name));
                break;
        }
        // Sizes are re-applied after every digit change. num has no effect on them.
        setNumViewSize(num);
    }


    private void setNumViewSize(int num) {
        int base = DensityUtils.dp2px(getContext(), 80);
        // The digit views keep a 19:26 width-to-height ratio: 80 dp high for tens and units, 70 dp
        // for tenths. Example: if 80 dp is 240 px, the width is 240 * 19 / 26 = 175 px after
        // truncation.
        int width = (int) (base * 19 / 26f);
        int decimalBase = DensityUtils.dp2px(getContext(), 70);
        int decimalWidth = (int) (decimalBase * 19 / 26f);
        tenDigit.getLayoutParams().width = width;
        tenDigit.getLayoutParams().height = base;
        bitDigit.getLayoutParams().width = width;
        bitDigit.getLayoutParams().height = base;
        decimalDigit.getLayoutParams().width = decimalWidth;
        decimalDigit.getLayoutParams().height = decimalBase;
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxSetTemp(float maxSetTemp) {
        this.maxSetTemp = maxSetTemp;
    }

    public void setMinSetTemp(float minSetTemp) {
        this.minSetTemp = minSetTemp;
    }

    /**
     * Ignored while the user is adjusting, so a value pushed in from outside cannot overwrite the
     * target being set.
     */
    public void setTargetTemp(float targetTemp) {
        if (!userSettingTemp) {
            this.targetTemp = targetTemp;
        }
    }

    /**
     * The reading is always stored. The title and digits switch back to the tank temperature only
     * outside the setting mode; during it the display is left unchanged.
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
        if (!userSettingTemp) {
            titleView.setText(R.string.dev_tank_temp);
            showTemperature(temperature);
        }
    }
}

// Stand-in for QMUI's QMUIRoundButton (the registry has only 2.x, on AndroidX): a button drawn on a
// QMUIRoundButtonDrawable. Its fill is the plain colour given as android:background; without one it
// is an outline in the text colour. Callers set other fills with QMUIRoundButtonDrawable.setBgData.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

public class QMUIRoundButton extends QMUIAlphaButton {

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable background = getBackground();
        QMUIRoundButtonDrawable roundBackground = new QMUIRoundButtonDrawable();
        if (background instanceof ColorDrawable) {
            roundBackground.setBgData(ColorStateList.valueOf(((ColorDrawable) background).getColor()));
        } else {
            roundBackground.setBgData(ColorStateList.valueOf(Color.TRANSPARENT));
            roundBackground.setStroke(QMUIDisplayHelper.dpToPx(1), getTextColors());
        }
        QMUIViewHelper.setBackgroundKeepingPadding(this, roundBackground);
    }
}

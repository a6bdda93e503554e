// Stand-in for QMUI's QMUIDialogAction (the registry has only 2.x, on AndroidX): one button in a
// QMUIDialog's action row.
package com.qmuiteam.qmui.widget.dialog;

import android.widget.Button;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;

public class QMUIDialogAction {
    /** The plain action; its text has the theme's accent colour. */
    static final int ACTION_PROP_NEUTRAL = 1;
    /** A destructive action; its text is red. */
    public static final int ACTION_PROP_NEGATIVE = 2;
    private static final int NEGATIVE_COLOR = 0xFFE53935;

    private final int iconResId;
    private final CharSequence text;
    private final int prop;
    private final ActionListener listener;

    QMUIDialogAction(int iconResId, CharSequence text, int prop, ActionListener listener) {
        this.iconResId = iconResId;
        this.text = text;
        this.prop = prop;
        this.listener = listener;
    }

    /** index is the action's position in the row, passed back to the listener. */
    Button buildActionView(QMUIDialog dialog, int index) {
        Button button = new QMUIAlphaButton(dialog.getContext());
        button.setBackground(null);
        button.setAllCaps(false);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        int padding = QMUIDisplayHelper.dpToPx(14);
        button.setPadding(padding, 0, padding, 0);
        button.setText(text);
        button.setTextColor(prop == ACTION_PROP_NEGATIVE ? NEGATIVE_COLOR
                : QMUIResHelper.getAttrColor(dialog.getContext(), android.support.v7.appcompat.R.attr.colorAccent));
        if (iconResId != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
        }
        button.setOnClickListener(v -> listener.onClick(dialog, index));
        return button;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}

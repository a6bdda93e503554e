// Stand-in for QMUI's QMUITipDialog (the registry has only 2.x, on AndroidX): a small dark box with a
// spinner or a mark above a short text.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import static com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder.dp;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        /** One of the ICON_TYPE_ values; any other value shows the text alone. */
        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setMinimumWidth(dp(120));
            box.setPadding(dp(20), dp(20), dp(20), dp(20));
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(dp(12));
            box.setBackground(background);
            if (iconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(context));
            } else if (iconType == ICON_TYPE_SUCCESS || iconType == ICON_TYPE_FAIL) {
                // Success and fail show a white text character as the mark, where the library's
                // tip dialog shows drawable icons.
                TextView mark = new TextView(context);
                mark.setText(iconType == ICON_TYPE_SUCCESS ? "\u2713" : "\u2715");
                mark.setTextSize(36);
                mark.setTextColor(Color.WHITE);
                box.addView(mark);
            }
            if (tipWord != null) {
                TextView tipView = new TextView(context);
                tipView.setText(tipWord);
                tipView.setTextColor(Color.WHITE);
                tipView.setGravity(Gravity.CENTER);
                tipView.setPadding(0, box.getChildCount() > 0 ? dp(10) : 0, 0, 0);
                box.addView(tipView);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}

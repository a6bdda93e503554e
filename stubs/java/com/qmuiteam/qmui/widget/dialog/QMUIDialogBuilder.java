// Stand-in for QMUI's QMUIDialogBuilder (the registry has only 2.x, on AndroidX): builds a QMUIDialog
// from a title, the content a subclass adds, and a row of actions. The setters return the subclass.
package com.qmuiteam.qmui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder<T>> {
    protected final Context context;
    private CharSequence title;
    private final List<QMUIDialogAction> actions = new ArrayList<>();

    public QMUIDialogBuilder(Context context) {
        this.context = context;
    }

    public T setTitle(String title) {
        this.title = title;
        return self();
    }

    public T setTitle(int resId) {
        return setTitle(context.getString(resId));
    }

    public T addAction(int strResId, QMUIDialogAction.ActionListener listener) {
        return addAction(0, strResId, QMUIDialogAction.ACTION_PROP_NEUTRAL, listener);
    }

    /** iconResId 0 means no icon; prop is one of QMUIDialogAction's ACTION_PROP_ values. */
    public T addAction(int iconResId, int strResId, int prop, QMUIDialogAction.ActionListener listener) {
        actions.add(new QMUIDialogAction(iconResId, context.getString(strResId), prop, listener));
        return self();
    }

    /** Adds this dialog's own views to parent, a vertical LinearLayout, below the title. */
    protected abstract void onCreateContent(QMUIDialog dialog, ViewGroup parent);

    public QMUIDialog create() {
        QMUIDialog dialog = new QMUIDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, dp(20), 0, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(0xFF333333);
            titleView.setPadding(dp(24), 0, dp(24), dp(12));
            root.addView(titleView);
        }
        onCreateContent(dialog, root);
        if (!actions.isEmpty()) {
            LinearLayout actionRow = new LinearLayout(context);
            actionRow.setGravity(Gravity.END);
            actionRow.setPadding(dp(8), dp(8), dp(8), 0);
            for (int i = 0; i < actions.size(); i++) {
                actionRow.addView(actions.get(i).buildActionView(dialog, i),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dp(44)));
            }
            root.addView(actionRow);
        }
        dialog.setContentView(root);
        dialog.getWindow().setLayout(QMUIDisplayHelper.getScreenWidth(context) - dp(64), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public QMUIDialog show() {
        QMUIDialog dialog = create();
        dialog.show();
        return dialog;
    }

    static int dp(int dp) {
        return QMUIDisplayHelper.dpToPx(dp);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}

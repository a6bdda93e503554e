// Stand-in for QMUI's QMUIDialog (the registry has only 2.x, on AndroidX): a dialog without a window
// frame, built by the QMUIDialogBuilder subclasses below (a message, a text input, a single choice).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import static com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder.dp;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder setMessage(int resId) {
            return setMessage(context.getString(resId));
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            TextView messageView = new TextView(parent.getContext());
            messageView.setText(message);
            messageView.setTextColor(0xFF666666);
            messageView.setPadding(dp(24), 0, dp(24), dp(12));
            parent.addView(messageView);
        }
    }

    /** The EditText exists from construction on, so callers may fill it before create(). */
    public static class EditTextDialogBuilder extends QMUIDialogBuilder<EditTextDialogBuilder> {
        private final EditText editText;

        public EditTextDialogBuilder(Context context) {
            super(context);
            // QMUI creates its EditText only in onCreateContent, so there getEditText gives null
            // before create(). Here the view exists at once, and setPlaceholder and setInputType
            // act on it directly.
            editText = new AppCompatEditText(context);
        }

        public EditTextDialogBuilder setPlaceholder(String placeholder) {
            editText.setHint(placeholder);
            return this;
        }

        public EditTextDialogBuilder setInputType(int inputType) {
            editText.setInputType(inputType);
            return this;
        }

        public EditText getEditText() {
            return editText;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = dp(24);
            parent.addView(editText, params);
        }
    }

    /** One radio row per item; a tap passes the row's index to the listener. */
    public static class CheckableDialogBuilder extends QMUIDialogBuilder<CheckableDialogBuilder> {
        private int checkedIndex = -1;
        private CharSequence[] items = new CharSequence[0];
        private DialogInterface.OnClickListener listener;

        public CheckableDialogBuilder(Context context) {
            super(context);
        }

        /** -1 checks no item. */
        public CheckableDialogBuilder setCheckedIndex(int checkedIndex) {
            this.checkedIndex = checkedIndex;
            return this;
        }

        public CheckableDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.listener = listener;
            return this;
        }

        @Override
        protected void onCreateContent(QMUIDialog dialog, ViewGroup parent) {
            RadioGroup group = new RadioGroup(parent.getContext());
            group.setPadding(dp(20), 0, dp(24), 0);
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                RadioButton item = new RadioButton(parent.getContext());
                item.setText(items[i]);
                item.setChecked(i == checkedIndex);
                item.setOnClickListener(v -> listener.onClick(dialog, index));
                group.addView(item, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            }
            parent.addView(group);
        }
    }
}

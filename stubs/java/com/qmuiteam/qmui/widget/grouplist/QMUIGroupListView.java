// Stand-in for QMUI's QMUIGroupListView (the registry has only 2.x, on AndroidX): a vertical list of
// QMUICommonListItemView rows, added section by section.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIGroupListView extends LinearLayout {
    private static final int DIVIDER_COLOR = 0xFFE5E5E5;

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The row is not added yet (see Section); its LinearLayout.LayoutParams are set: full width, 50dp. */
    public QMUICommonListItemView createItemView(CharSequence title) {
        QMUICommonListItemView itemView = new QMUICommonListItemView(getContext());
        itemView.getTextView().setText(title);
        itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(50)));
        return itemView;
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public static class Section {
        private final Context context;
        private final List<QMUICommonListItemView> itemViews = new ArrayList<>();

        Section(Context context) {
            this.context = context;
        }

        /** A null listener leaves the row not clickable. */
        public Section addItemView(QMUICommonListItemView itemView, OnClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            itemViews.add(itemView);
            return this;
        }

        /** Adds a gap, then the rows with a 1px line between each two. */
        public void addTo(QMUIGroupListView groupListView) {
            groupListView.addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dpToPx(16)));
            for (int i = 0; i < itemViews.size(); i++) {
                if (i > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(DIVIDER_COLOR);
                    groupListView.addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                groupListView.addView(itemViews.get(i));
            }
        }
    }
}

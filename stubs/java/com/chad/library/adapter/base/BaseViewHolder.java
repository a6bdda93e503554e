// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.chad.library, not served by the
// registry): a RecyclerView.ViewHolder with the chainable view setters the app's adapters call.
package com.chad.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(int viewId, int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /** VISIBLE when true, INVISIBLE otherwise. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** A click on each view goes to the adapter's OnItemChildClickListener with the data position. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            // A view id that is not in the row gives a NullPointerException in this stub, while
            // the library skips an id it cannot find.
            getView(viewId).setOnClickListener(v -> {
                if (adapter != null && adapter.getOnItemChildClickListener() != null
                        && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                            getAdapterPosition() - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }
}

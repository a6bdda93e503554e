/*
 * Rebuilds BottomListBehavior.SavedState from a parcel. It passes the given class loader through,
 * or null from the overload without a loader. newArray sizes the arrays used for parcelled arrays.
 */
package com.synevia.phnixhome.view.device.waterpurifier;

import android.os.Parcel;
import android.os.Parcelable;

final class BottomListSavedStateCreator implements Parcelable.ClassLoaderCreator<BottomListBehavior.SavedState> {

    @Override
    public BottomListBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new BottomListBehavior.SavedState(in, loader);
    }

    @Override
    public BottomListBehavior.SavedState createFromParcel(Parcel in) {
        return new BottomListBehavior.SavedState(in, null);
    }

    @Override
    public BottomListBehavior.SavedState[] newArray(int size) {
        return new BottomListBehavior.SavedState[size];
    }
}

/*
 * Forwards a debounced click to the scan fragment's flashClick; ButterKnife's debouncing base
 * drops repeat clicks that arrive before it re-enables on its next main-thread post.
 */
package com.synevia.phnixhome.view.addDev;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanCodeFlashClickListener extends DebouncingOnClickListener {
    final AddScanDevCodeFragment_ViewBinding binding;
    final AddScanDevCodeFragment fragment;

    ScanCodeFlashClickListener(AddScanDevCodeFragment_ViewBinding binding, AddScanDevCodeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.flashClick();
    }
}

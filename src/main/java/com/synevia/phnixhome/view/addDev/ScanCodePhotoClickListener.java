/*
 * Passes a debounced click to the scan fragment's photoClick; the ButterKnife base class swallows
 * repeat clicks until its re-enable post has run, so one tap gives one call.
 */
package com.synevia.phnixhome.view.addDev;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanCodePhotoClickListener extends DebouncingOnClickListener {
    final AddScanDevCodeFragment_ViewBinding binding;
    final AddScanDevCodeFragment fragment;

    ScanCodePhotoClickListener(AddScanDevCodeFragment_ViewBinding binding, AddScanDevCodeFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.photoClick();
    }
}

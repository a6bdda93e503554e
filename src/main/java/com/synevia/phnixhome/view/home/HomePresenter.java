package com.synevia.phnixhome.view.home;

import com.synevia.baselib.base.LoadingView;

/**
 * Adds nothing beyond LoadingView and BaseView's presenter type.
 */
public interface HomePresenter extends LoadingView {

}

package com.synevia.phnixhome.view.home;

import com.synevia.baselib.base.BasePresenter;

/**
 * Adds nothing beyond BasePresenter and BaseView's presenter type.
 */
public interface HomePresenter extends BasePresenter {

}

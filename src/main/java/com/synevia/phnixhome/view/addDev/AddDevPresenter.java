package com.synevia.phnixhome.view.addDev;

import com.synevia.baselib.base.BaseView;

public interface AddDevPresenter extends BaseView<AddDevConnectView> {


    /**
     * Declared in addition to the BaseView members.
     */
    public void refresh();

}

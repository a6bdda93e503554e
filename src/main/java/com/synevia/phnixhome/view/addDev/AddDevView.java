/*
 * Screen contract bound to AddDevPresenter, adding one refresh call the presenter can trigger.
 */
package com.synevia.phnixhome.view.addDev;

import com.synevia.baselib.base.BaseView;

public interface AddDevView extends BaseView<AddDevPresenter> {


    /**
     * Declared in addition to the BaseView members.
     */
    public void refresh();

}

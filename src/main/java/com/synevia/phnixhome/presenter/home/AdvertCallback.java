/*
 * Feeds the home banner from advert results, showing the saved path list first and replacing it
 * once the request succeeds. The list lives in the preference store under the key "advert". Only
 * onSuccess writes it, and both onStart and onError read it, so a failed request leaves the last
 * saved banners on screen.
 */
package com.synevia.phnixhome.presenter.home;

import com.synevia.baselib.util.Logger;
import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.model.http.ApiException;
import com.synevia.phnixhome.model.http.bean.AdvertisingResult;
import com.synevia.phnixhome.model.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.List;

class AdvertCallback implements HttpCallback<List<AdvertisingResult>> {
    final HomePresenter presenter;

    AdvertCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        // Shows the saved paths before the request completes, so banners appear without waiting on
        // the network.
        List<String> list = PreferenceStoreProvider.getInstance(App.appContext).getStringList("advert");
        presenter.view.showBanners(list);
    }

    @Override
    public void onError(ApiException e) {
        List<String> list = PreferenceStoreProvider.getInstance(App.appContext).getStringList("advert");
        presenter.view.showBanners(list);
        Logger.error(HomePresenter.TAG, e.getDisplayMessage());
    }

    @Override
    public void onSuccess(List<AdvertisingResult> datas) {
        List<String> list = new ArrayList<>();
        for (AdvertisingResult data : datas) {
            list.add(data.getPath());
        }
        PreferenceStoreProvider.getInstance(App.appContext).putStringList("advert", list);
        presenter.view.showBanners(list);
    }
}

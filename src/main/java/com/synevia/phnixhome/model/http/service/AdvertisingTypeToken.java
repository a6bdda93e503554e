/*
 * Gives Gson the type BaseAppHttpResult<List<AdvertisingResult>> through TypeToken's generic
 * superclass. The owner field only stores the service passed in.
 */
package com.synevia.phnixhome.model.http.service;

import com.google.gson.reflect.TypeToken;
import com.synevia.phnixhome.model.http.bean.AdvertisingResult;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;

import java.util.List;

class AdvertisingTypeToken extends TypeToken<BaseAppHttpResult<List<AdvertisingResult>>> {
    final AdvertisingService owner;

    AdvertisingTypeToken(AdvertisingService service) {
        super();
        this.owner = service;
    }
}

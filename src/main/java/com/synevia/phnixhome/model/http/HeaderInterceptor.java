package com.synevia.phnixhome.model.http;

import a.al;
import a.am;
import a.bd;

import com.synevia.baselib.util.LanguageHelper;

import java.io.IOException;

class HeaderInterceptor implements al {
    final ApiClient apiClient;
    HeaderInterceptor( ApiClient apiClient ){
        this.apiClient = apiClient;
    }
    @Override
    public bd a(am chain) throws IOException {
        return chain.a(
                chain.a().e()
                        .b("Accept-Language", LanguageHelper.getLanguage())
                        .b("Content-Type", "application/json")
                        .a()
        );
    }
}

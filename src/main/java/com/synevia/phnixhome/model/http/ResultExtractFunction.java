/*
 * Unwraps object_result from a successful BaseAppHttpResult for an Rx chain, and fails the same
 * way as ResultCheckFunction when the result reports an error.
 */
package com.synevia.phnixhome.model.http;

import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;

import io.reactivex.functions.Function;

public class ResultExtractFunction<T> implements Function<BaseAppHttpResult<T>, T> {

    public T extractResult(BaseAppHttpResult<T> result) throws Exception{
        if(result.isIs_reuslt_suc()){
            return result.getObject_result();
        }else{
            throw new ApiException(result.getError_msg(), Integer.valueOf(result.getError_code()));
        }
    }
    @Override
    public T apply(BaseAppHttpResult<T> result) throws Exception{
        return extractResult( result );
    }
}

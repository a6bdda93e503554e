/*
 * Lets an Rx chain pass a successful BaseAppHttpResult through unchanged and turn a failed one
 * into an ApiException holding the server's message and code.
 */
package com.synevia.phnixhome.model.http;

import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;

import io.reactivex.functions.Function;

public class ResultCheckFunction<T extends BaseAppHttpResult> implements Function<T, T> {

    public T checkResult(T result) throws Exception{
        if(result.isIs_reuslt_suc()){
            return result;
        }else{
            // A non-numeric error_code makes Integer.valueOf throw NumberFormatException instead,
            // which fromThrowable maps to 100005.
            throw new ApiException(result.getError_msg(), Integer.valueOf(result.getError_code()));
        }
    }

    @Override
    public T apply(T result) throws Exception{
        return checkResult( result );
    }
}

/*
 * Turns failures into one exception type that carries a numeric code, and maps that code to a
 * message for the user. fromThrowable sorts arbitrary throwables into fixed codes, server errors
 * arrive through the message-and-code constructor, and getDisplayMessage appends the code to the
 * text shown.
 */
package com.synevia.phnixhome.model.http;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.R;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends RuntimeException {
    private int errorCode = -1;
    public ApiException(int errorCode){
        super("Error");
        this.errorCode = errorCode;
    }
    public ApiException(String message, int errorCode){
        super(message);
        this.errorCode = errorCode;
    }
    /**
     * Checks run top to bottom; a socket timeout is an InterruptedIOException and gets 100006, an
     * existing ApiException passes through with its own code, and anything unmatched becomes
     * 100005.
     */
    public static ApiException fromThrowable(Throwable e){
        if( e instanceof HttpException){
            return new ApiException(100007);// http错误
        }else if(e instanceof ConnectException || e instanceof UnknownHostException){
            return new ApiException(100002);// 网络异常
        }else if(e instanceof InterruptedIOException){
            return new ApiException(100006);// 请求时间过期
        }else if(e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException || e instanceof MalformedJsonException ){
            return new ApiException(100003);
        }else if( e instanceof ApiException ){
            return (ApiException) e;
        }else {
            return new ApiException(100005);
        }
    }
    public int getErrorCode(){
        return errorCode;
    }
    public String getDisplayMessage(){
        String msg = this.getMessage();
        // A code with no case keeps the exception's message, e.g. 100003 from a parse failure
        // displays "Error(100003)".
        if( errorCode !=-1 ){
            switch (errorCode){
                case 100001: msg = App.appContext.getString(R.string.tips_no_network);
                    break;
                case 100010: msg = App.appContext.getString(R.string.tips_account_unregister);
                    break;
                case 100011: msg = App.appContext.getString(R.string.tips_account_exist);
                    break;
                case 100002: msg = App.appContext.getString(R.string.tips_network_expection);
                    break;
                case 100005: msg = "Unknow Exception";
                    break;
                case 100006: msg = App.appContext.getString(R.string.reqTimeOut);
                    break;
                case 100007: msg= App.appContext.getString(R.string.tips_http_error);
                    break;
            }
            // The code is appended in every branch, e.g. 100005 shows "Unknow Exception(100005)".
            msg =msg+"("+errorCode+")";
        }
        return msg;
    }
}

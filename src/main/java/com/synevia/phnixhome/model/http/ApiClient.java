package com.synevia.phnixhome.model.http;

import a.al;
import a.at;
import a.b.b_2;

import android.content.Context;

import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.baselib.util.RxSchedulers;
import com.synevia.phnixhome.model.http.callback.HttpObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private volatile static ApiClient instance = null;
    private at okHttpClient;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    private Context context;
    public static void init(Context context){
        ApiClient.getInstance().setContext(context);
    }
    private ApiClient(){
    }
    public static ApiClient getInstance(){
        if( instance == null ){
            synchronized( ApiClient.class ){
                if(instance == null){
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public static <T> void subscribeWithLifecycle(Observable<T> observable, HttpObserver<T> observer, LifecycleTransformer<T> lifecycleTransformer){
        observable.compose(RxSchedulers.applySchedulers())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    private void initClient(){
        okHttpClient = new at()
                .a( 10, TimeUnit.SECONDS )
                .b( 10, TimeUnit.SECONDS )
                .c( 10, TimeUnit.SECONDS )
                .a( headerInterceptor() )
                .a( tokenInterceptor() )
                .a( loggingInterceptor() )
                .a(true);//失败重连--不包括5xx错误和请求超时的连接
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl( "http://203.0.113.10:8080/cloudservice/api/app/")
                .client(okHttpClient.a())
                .addConverterFactory( GsonConverterFactory.create() )
                .addCallAdapterFactory( RxJava2CallAdapterFactory.create() );
        retrofit = retrofitBuilder.build();
    }
    private al loggingInterceptor(){
        a.b.a_2 httpLoggingInterceptor = new a.b.a_2();
        httpLoggingInterceptor.a( b_2.BODY );
        return httpLoggingInterceptor;
    }
    private al headerInterceptor(){
        return new HeaderInterceptor( this );
    }
    private al tokenInterceptor(){
        return chain->chain.a(
                chain.a().e()
                        .b("x-token", PreferenceStoreProvider.getInstance(context).getString("token")).a()
        );
    }
    public Retrofit getRetrofit(){
        return retrofit;
    }
    public void setContext(Context context){
        this.context = context;
        initClient();
    }
}

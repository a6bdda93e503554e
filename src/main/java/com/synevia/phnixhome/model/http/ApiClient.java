/*
 * Builds one shared Retrofit instance for the app server and offers a helper that subscribes an
 * Observable with schedulers and a lifecycle binding. init must run first: setting the context
 * builds the OkHttp client, whose logging level and token header both read that context, and
 * getRetrofit returns null until then. Every request passes the header, token and logging
 * interceptors in that order, with 10 second timeouts.
 */
package com.synevia.phnixhome.model.http;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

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
    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private volatile static ApiClient instance = null;
    private OkHttpClient.Builder okHttpClientBuilder;
    private Retrofit.Builder retrofitBuilder;
    private Retrofit retrofit;
    private Context context;
    /**
     * Fixed address of the app server. The system property phnix.server (e.g.
     * http://127.0.0.1:8080/, with the trailing slash), when set, takes its place here and in
     * front of the WeChat URLs, so runs and tests can point at a local server.
     */
    public static final String SERVER = "http://203.0.113.10:8080/";

    /**
     * Swaps the prefix for the phnix.server property by cutting prefix.length() characters off
     * url, so url must start with prefix; with the property set to S, withServer(SERVER, SERVER +
     * "cloudservice/api/app/") gives S + "cloudservice/api/app/", and an unset or empty property
     * returns url unchanged.
     */
    public static String withServer(String prefix, String url){
        String server = System.getProperty("phnix.server");
        return server == null || server.isEmpty() ? url : server + url.substring(prefix.length());
    }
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

    /**
     * Schedulers are applied before the lifecycle transformer, so the subscription ends when the
     * bound lifecycle does.
     */
    public static <T> void subscribeWithLifecycle(Observable<T> observable, HttpObserver<T> observer, LifecycleTransformer<T> lifecycleTransformer){
        observable.compose(RxSchedulers.applySchedulers())
                .compose(lifecycleTransformer)
                .subscribe(observer);
    }
    private void initClient(){
        okHttpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout( 10, TimeUnit.SECONDS )
                .readTimeout( 10, TimeUnit.SECONDS )
                .writeTimeout( 10, TimeUnit.SECONDS )
                .addInterceptor( headerInterceptor() )
                .addInterceptor( tokenInterceptor() )
                .addInterceptor( loggingInterceptor() )
                .retryOnConnectionFailure(true);//失败重连--不包括5xx错误和请求超时的连接
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl( withServer(SERVER, SERVER + "cloudservice/api/app/"))
                .client(okHttpClientBuilder.build())
                .addConverterFactory( GsonConverterFactory.create() )
                .addCallAdapterFactory( RxJava2CallAdapterFactory.create() );
        retrofit = retrofitBuilder.build();
    }
    private Interceptor loggingInterceptor(){
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Headers and bodies carry the token and credentials: they are logged by debuggable builds only.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        httpLoggingInterceptor.setLevel( debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE );
        return httpLoggingInterceptor;
    }
    private Interceptor headerInterceptor(){
        return new HeaderInterceptor( this );
    }
    private Interceptor tokenInterceptor(){
        // The token is read from preferences on every request, so a token saved after login is
        // sent without rebuilding the client.
        return chain->chain.proceed(
                chain.request().newBuilder()
                        .addHeader("x-token", PreferenceStoreProvider.getInstance(context).getString("token")).build()
        );
    }
    public Retrofit getRetrofit(){
        return retrofit;
    }
    /**
     * Each call builds a new client and Retrofit, so a Retrofit taken earlier from getRetrofit
     * keeps the old settings.
     */
    public void setContext(Context context){
        this.context = context;
        initClient();
    }
}

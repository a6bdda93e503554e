/*
 * Wraps DeviceApi so that callers pass device codes and strings instead of request beans. Each
 * method fills a bean, calls the matching endpoint and maps the reply. ResultExtractFunction turns
 * the envelope into its payload type, while ResultCheckFunction keeps the BaseAppHttpResult type.
 * Methods returning an Observable leave subscription to the caller. The Async variants wrap the
 * callback in an HttpObserver and pass the chain, with its lifecycle transformer, to
 * ApiClient.subscribeWithLifecycle. Single-item helpers build a one-element list and delegate to
 * the list methods, so both paths send the same request shape.
 */
package com.synevia.phnixhome.model.http.service;

import com.synevia.baselib.util.PreferenceStoreProvider;
import com.synevia.phnixhome.App;
import com.synevia.phnixhome.model.http.ResultCheckFunction;
import com.synevia.phnixhome.model.http.ResultExtractFunction;
import com.synevia.phnixhome.model.http.ApiClient;
import com.synevia.phnixhome.model.http.api.DeviceApi;
import com.synevia.phnixhome.model.http.bean.BaseAppHttpResult;
import com.synevia.phnixhome.model.http.bean.BoundDeviceRequestBean;
import com.synevia.phnixhome.model.http.bean.CtrlDeviceRequestBean;
import com.synevia.phnixhome.model.http.bean.DeviceAnalysisItemObjectResult;
import com.synevia.phnixhome.model.http.bean.DeviceAnalysisRequestBean;
import com.synevia.phnixhome.model.http.bean.DeviceItemObjectResult;
import com.synevia.phnixhome.model.http.bean.DeviceStatusObjectResult;
import com.synevia.phnixhome.model.http.bean.GetDeviceStatusRequestBean;
import com.synevia.phnixhome.model.http.bean.UnBoundRequestBean;
import com.synevia.phnixhome.model.http.bean.UpdateDeviceRequestBean;
import com.synevia.phnixhome.model.http.callback.HttpCallback;
import com.synevia.phnixhome.model.http.callback.HttpObserver;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备相关后台服务
 */
public class DeviceService {
    /**
     * Retrofit proxy from the shared client, created once in the constructor.
     */
    private DeviceApi api;

    /**
     * Returns the holder's instance, which is built on first use and is the same object on every
     * call.
     */
    public static DeviceService getInstance() {
        return DeviceServiceHolder.instance;
    }

    /**
     * Package-private, so DeviceServiceHolder alone constructs the shared instance.
     */
    DeviceService() {
        this.api = ApiClient.getInstance().getRetrofit().create(DeviceApi.class);
    }

    /**
     * 查询单个设备状态
     *
     * @param code     设备编号
     * @param protocol 属性码
     */
    public Observable<List<DeviceStatusObjectResult>> getDeviceStatus(String code, String protocol) {
        // Querying one property is the list query with a single code. For example, ("D1", "T01")
        // sends protocal_codes ["T01"].
        List<String> protocals = new ArrayList<>();
        protocals.add(protocol);
        return getDeviceStatusByCodes(code, protocals);
    }

    /**
     * Builds one control parameter and reuses controlDevices, so a single command and a batch of
     * one send identical requests.
     */
    public Observable<BaseAppHttpResult> controlDevice(String deviceCode, String protocolCode, String value) {
        CtrlDeviceRequestBean.ParamBean p = new CtrlDeviceRequestBean.ParamBean();
        p.setDevice_code(deviceCode);
        p.setProtocol_code(protocolCode);
        p.setValue(value);
        List<CtrlDeviceRequestBean.ParamBean> params = new ArrayList<>();
        params.add(p);
        return controlDevices(params);
    }

    /**
     * The dates and property code are passed through as given; no format is checked here. The
     * result is the list unwrapped by ResultExtractFunction.
     */
    public Observable<List<DeviceAnalysisItemObjectResult>> getDeviceAnalysis(String deviceCode, String startDate, String endDate, String protocolCode) {
        DeviceAnalysisRequestBean req = new DeviceAnalysisRequestBean();
        req.setDevice_code(deviceCode);
        req.setStart_date(startDate);
        req.setEnd_date(endDate);
        req.setProtocol_code(protocolCode);
        return this.api.getDeviceAnalysis(req).map(new ResultExtractFunction<>());
    }

    /**
     * Sends the device code with every requested property code in one request, and returns the
     * status entries unwrapped from the envelope.
     */
    public Observable<List<DeviceStatusObjectResult>> getDeviceStatusByCodes(String deviceCode, List<String> protocolCodes) {
        GetDeviceStatusRequestBean req = new GetDeviceStatusRequestBean();
        req.setDevice_code(deviceCode);
        req.setProtocal_codes(protocolCodes);
        return this.api.getDeviceStatus(req).map(new ResultExtractFunction<>());
    }


    /**
     * The parameters are appended in order to the list that getParam returns, so that list must
     * already exist. A null params argument makes addAll throw NullPointerException before any
     * request is built.
     */
    public Observable<BaseAppHttpResult> controlDevices(List<CtrlDeviceRequestBean.ParamBean> params) {
        CtrlDeviceRequestBean req = new CtrlDeviceRequestBean();
        req.getParam().addAll(params);
        return this.api.controlDevice(req).map(new ResultCheckFunction<>());
    }

    /**
     * Sends the unbind request and reports success or failure to the callback. The subscription
     * follows the lifecycle transformer.
     */
    public void unbindDevice(String deviceCode, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        UnBoundRequestBean req = new UnBoundRequestBean();
        req.setDevice_code(deviceCode);
        Observable<BaseAppHttpResult> ob = this.api.unbindDevice(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    /**
     * Only the nickname is sent with the device code; other device details are not part of this
     * request.
     */
    public void updateDevice(String deviceCode, String newNickName, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        UpdateDeviceRequestBean req = new UpdateDeviceRequestBean();
        req.setDevice_code(deviceCode);
        req.setDevice_nick_name(newNickName);
        Observable<BaseAppHttpResult> ob = this.api.updateDevice(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }

    /**
     * 查询一段时间里的设备数据
     *
     * @param deviceCode   设备编号
     * @param startDateStr 开始时间
     * @param endDateStr   结束时间
     * @param protocolCode 属性码
     */

    public void getDeviceAnalysisAsync(String deviceCode, String startDateStr, String endDateStr, String protocolCode, HttpCallback<List<DeviceAnalysisItemObjectResult>> cb, LifecycleTransformer<List<DeviceAnalysisItemObjectResult>> lt) {
        // Reuses getDeviceAnalysis, so this path and the Observable path build the same request.
        HttpObserver<List<DeviceAnalysisItemObjectResult>> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(getDeviceAnalysis(deviceCode, startDateStr, endDateStr, protocolCode), ho, lt);
    }


    /**
     * 设置添加设备信息
     */
    public void bindDeviceAsync(String deviceCode,
                                String county,
                                String address,
                                String deviceType,
                                String deviceNickName,
                                HttpCallback<BaseAppHttpResult> cb,
                                LifecycleTransformer<BaseAppHttpResult> lt) {
        // Binding attaches the device to the user whose id is stored under the preference key
        // "userid".
        BoundDeviceRequestBean req = new BoundDeviceRequestBean();
        req.setDevice_code(deviceCode);
        req.setCounty(county);
        req.setAddress(address);
        req.setDevice_type(deviceType);
        req.setDevice_nick_name(deviceNickName);
        // The id is read when this method runs, so it reflects whatever value was saved there
        // last.
        req.setUser_id(PreferenceStoreProvider.getInstance(App.appContext).getString("userid"));
        Observable<BaseAppHttpResult> ob = this.api.bindDevice(req).map(new ResultCheckFunction<>());
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(ob, ho, lt);
    }


    /**
     * Same request as controlDevices, but subscribed for the caller with the callback and
     * lifecycle transformer.
     */
    public void controlDevicesAsync(List<CtrlDeviceRequestBean.ParamBean> params, HttpCallback<BaseAppHttpResult> cb, LifecycleTransformer<BaseAppHttpResult> lt) {
        HttpObserver<BaseAppHttpResult> ho = new HttpObserver<>(cb);
        ApiClient.subscribeWithLifecycle(controlDevices(params), ho, lt);
    }

    /**
     * 从后台查询设备列表
     */
    public Observable<List<DeviceItemObjectResult>> getDeviceList() {
        // Body-less GET; ResultExtractFunction yields the device list from the envelope.
        return this.api.getDeviceList().map(new ResultExtractFunction<>());
    }
}

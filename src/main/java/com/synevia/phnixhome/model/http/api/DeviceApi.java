/*
 * Retrofit interface for the device endpoints. Paths are relative, so they resolve against the
 * base URL of the Retrofit instance that creates the proxy. Calls that carry data wrap it in
 * BaseAppHttpResult typed with that payload, such as the device list, analysis points or status
 * entries. Calls that only report success or failure use the raw BaseAppHttpResult, so callers
 * read just its status envelope. Each request is described by a dedicated bean sent as the body,
 * except the list query, which is a body-less GET.
 */
package com.synevia.phnixhome.model.http.api;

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

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Every method returns a cold Observable, so nothing is sent before subscription, and each
 * subscription issues its own HTTP request.
 */
public interface DeviceApi {
    /**
     * 查询用户设备列表
     */
    @GET("device/deviceList.json")
    Observable<BaseAppHttpResult<List<DeviceItemObjectResult>>> getDeviceList();

    /**
     * 设备绑定
     */
    @POST("device/bound.json")
    Observable<BaseAppHttpResult> bindDevice(@Body BoundDeviceRequestBean req);

    /**
     * 设备控制
     */
    @POST("device/control.json")
    Observable<BaseAppHttpResult> controlDevice(@Body CtrlDeviceRequestBean req);

    /**
     * 设备分析
     */
    @POST("device/analysis.json")
    Observable<BaseAppHttpResult<List<DeviceAnalysisItemObjectResult>>> getDeviceAnalysis(@Body DeviceAnalysisRequestBean req);

    /**
     * 单设备状态查询
     */
    @POST("device/getDataByCode.json")
    Observable<BaseAppHttpResult<List<DeviceStatusObjectResult>>> getDeviceStatus(@Body GetDeviceStatusRequestBean req);

    /**
     * 设备解除绑定
     */
    @POST("device/unbound.json")
    Observable<BaseAppHttpResult> unbindDevice(@Body UnBoundRequestBean req);

    /**
     * 设备资料修改
     */
    @POST("device/updateDevice.json")
    Observable<BaseAppHttpResult> updateDevice(@Body UpdateDeviceRequestBean req);
}

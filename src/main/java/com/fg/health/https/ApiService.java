/*
 * Declares the Retrofit endpoints, each returning an RxJava Observable of a response bean.
 * Relative paths resolve under ApiClient's base URL. Paths with a leading slash resolve from the
 * host root and drop the base path.
 */
package com.fg.health.https;

import com.fg.health.bean.AdConfigBean;
import com.fg.health.bean.BaseBean;
import com.fg.health.bean.DrainageBean;
import com.fg.health.bean.SignBean;
import com.fg.health.bean.WithDrawCodeBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @Description: 网络接口
 */

public interface ApiService {
	@GET("spread/{pkName}")
	Observable<DrainageBean> getDrainage(@Path("pkName") String pkName);


	@Headers("Content-Type: application/json;charset=UTF-8")
	@POST("user/app/sign")
	Observable<SignBean> sign(@Body Map<String, Object> map);

	/**
	 * Because of the leading slash this posts to /api/user/app/sign on the host, not under the
	 * base path that sign uses.
	 */
	@Headers("Content-Type: application/json;charset=UTF-8")
	@POST("/api/user/app/sign")
	Observable<BaseBean> collectUserInfo(@Body Map<String, Object> map);

	@POST("cash/apply")
	Observable<WithDrawCodeBean> getWithDrawCode(@Body Map<String, Object> map);


	/**
	 * 上报服务器
	 */
	@POST("point/save")
	Observable<BaseBean> pointSave(@Body Map<String, Object> b);

	/**
	 * 获取广告配置
	 */
	@GET("/api/dspSwitch/")
	Observable<AdConfigBean> getAdConfig(@Query("packageName") String packageName);
}

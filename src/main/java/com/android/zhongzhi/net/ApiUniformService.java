/*
 * Declares the Retrofit endpoints under api/v3.0 plus generic calls that take their URL at run
 * time. Fixed form posts use relative paths resolved against the Retrofit instance's base URL,
 * except configUrl, whose absolute URL ignores that base. The generic methods cover raw GET and
 * POST, JSON bodies, single- and multi-part uploads and a streamed download. Two of them return an
 * RxJava Flowable instead of an Observable.
 */
package com.android.zhongzhi.net;

import com.android.zhongzhi.bean.entry.EntryNumberResp;
import com.android.zhongzhi.bean.response.AcountModifyResp;
import com.android.zhongzhi.bean.response.AppConfigUrlResp;
import com.android.zhongzhi.bean.response.LoginResp;
import com.android.zhongzhi.bean.response.MsgListdetailResp;
import com.android.zhongzhi.bean.response.MsgTypeListResp;
import com.android.zhongzhi.bean.response.UnReadMsgNumResp;
import com.android.zhongzhi.bean.response.UserCompanyResp;
import com.android.zhongzhi.bean.response.UserInfoResp;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiUniformService {

    @POST("https://hrauth.example/api/v3.0/initConfig.action")
    Observable<AppConfigUrlResp> configUrl();

    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String path);//支持下载文件

    @FormUrlEncoded
    @POST("api/v3.0/verifyRegistCheckCode.action")
    Observable<BaseResponse> checkEntrySmsCode(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/getCusInfo.action")
    Observable<EntryNumberResp> getCusInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/sendRegistCheckCode.action")
    Observable<BaseResponse> getEntrySmsCode(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/userLogon.action")
    Observable<LoginResp> pwdLogin(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/updateAccount.action")
    Observable<AcountModifyResp> changeUserPhone(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/verifyCheckCode.action")
    Observable<BaseResponse> verifyCheckCode(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/sendCheckCode.action")
    Observable<BaseResponse> sendCheckCode(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/resetAccountPwd.action")
    Observable<BaseResponse> resetPwd(@FieldMap Map<String, String> requestMap);

    /**
     * Returns the same LoginResp as pwdLogin, so both ways of logging in can feed the same
     * handling of the reply.
     */
    @FormUrlEncoded
    @POST("api/v3.0/userCodeLogon.action")
    Observable<LoginResp> smsLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/userSelect.action")
    Observable<UserCompanyResp> selectUserCompany(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/userLogout.action")
    Observable<BaseResponse> logout(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/loadUnReadMsgNum.action")
    Observable<UnReadMsgNumResp> loadUnReadMsgNum(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/msgList.action")
    Observable<MsgListdetailResp> getMsgListDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/loadPerInfo.action")
    Observable<UserInfoResp> getUserInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST(value = "api/v3.0/updateMsgStatus.action")
    Observable<MsgTypeListResp> updateMsgStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/msgTypeList.action")
    Observable<MsgTypeListResp> getMsgTypeList(@FieldMap Map<String, String> params);

    @GET
    Observable<ResponseBody> get(@Url String path, @QueryMap Map<String, String> params);//支持get请求

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, String> params);//支持post请求

    /**
     * Overloads get by argument count: with only a path, the reply is converted into BaseResponse
     * instead of being returned raw.
     */
    @GET
    Observable<BaseResponse> get(@Url String path);

    @Multipart
    @POST
    Observable<ResponseBody> upLoadFile(@Url String url, @Part MultipartBody.Part file);//上传文件

    @POST
    Observable<ResponseBody> json(@Url String path, @Body RequestBody json);

    /**
     * The header map is added to this request only. The description String goes through the
     * configured converter as a part named filename, and each PartMap entry becomes a part named
     * by its key.
     */
    @Multipart
    @POST
    Flowable<ResponseBody> uploadFiles(@Url String fileUploadUrl,
                                       @HeaderMap Map<String, String> headers,
                                       @Part("filename") String description,
                                       @PartMap() Map<String, RequestBody> maps);

}

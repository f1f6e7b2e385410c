/*
 * Declares Retrofit endpoints grouped under the vacn, basic, news and atnd segments of api/v3.0,
 * each returning an RxJava Observable that a Retrofit instance built elsewhere turns into an HTTP
 * call. Almost every method posts a form-encoded map of string fields to a fixed relative path.
 * The Retrofit instance's converter then turns the reply body into the declared bean, a
 * BaseResponse or a raw fastjson JSONObject. A few generic methods take the URL as an argument for
 * raw GET and POST and streamed downloads, and one sends a single multipart file part. Methods
 * share no state, and each call stands alone.
 */
package com.android.zhongzhi.net;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.bean.AdjustClassResp;
import com.android.zhongzhi.bean.CompensationResp;
import com.android.zhongzhi.bean.entry.EntryInfoResp;
import com.android.zhongzhi.bean.response.ApplyAvailableOffLeaveResp;
import com.android.zhongzhi.bean.response.ApplyDetailResp;
import com.android.zhongzhi.bean.response.ApplyListResp;
import com.android.zhongzhi.bean.response.ApplyVacationLengthResp;
import com.android.zhongzhi.bean.response.ApplyWorkMealResp;
import com.android.zhongzhi.bean.response.ApprovalListResp;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
import com.android.zhongzhi.bean.response.AttendanceRulesResp;
import com.android.zhongzhi.bean.response.CheckVersionResp;
import com.android.zhongzhi.bean.response.GetNewsListResp;
import com.android.zhongzhi.bean.response.GetServerTimeResp;
import com.android.zhongzhi.bean.response.GetVersionInfoResp;
import com.android.zhongzhi.bean.response.IdTypeResp;
import com.android.zhongzhi.bean.response.MyAttendanceResponse;
import com.android.zhongzhi.bean.response.OthersApplyResp;
import com.android.zhongzhi.bean.response.OverTimeAmountResp;
import com.android.zhongzhi.bean.response.QueryNextApprovalPerResp;
import com.android.zhongzhi.bean.response.QueryPersonResp;
import com.android.zhongzhi.bean.response.RegisterResp;
import com.android.zhongzhi.bean.response.SameTypeApplyResp;
import com.android.zhongzhi.bean.response.SelfApplyForHomeResp;
import com.android.zhongzhi.bean.response.SelfResultDetailResponse;
import com.android.zhongzhi.bean.response.SelfVacationResp;
import com.android.zhongzhi.bean.response.SubordinateAndLeaveResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceDetailResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceResp;
import com.android.zhongzhi.bean.response.SubordinateVacationResp;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.bean.response.VacationTypeForApplyResp;
import com.android.zhongzhi.bean.response.WaitApprovalFormsResp;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation from these annotations. Calling a method sends nothing;
 * the request goes out when the returned Observable is subscribed, and each further subscription
 * sends it again.
 */
public interface ApiHRService {

    /**
     * 员工查询
     */
    @FormUrlEncoded
    @POST("api/v3.0/vacn/queryCCPerson.action")
    Observable<QueryPersonResp> queryCCPerson(@FieldMap Map<String, String> params);

    /**
     * 我的值班员
     */
    @FormUrlEncoded
    @POST("api/v3.0/vacn/queryReserveStaff.action")
    Observable<QueryPersonResp> queryReserveStaff(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/querySubAndLeave.action")
    Observable<SubordinateAndLeaveResp> getSubordinateAndLeave(@FieldMap Map<String, String> requestMap);

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path. A base path of
     * /app/ gives /app/api/v3.0/vacn/vacnQuery.action, while a leading slash would drop /app/.
     */
    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnQuery.action")
    Observable<SelfVacationResp> getSelfVacation(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnSubQuery.action")
    Observable<SubordinateVacationResp> getSubordinateVacation(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnApplyWithType.action")
    Observable<VacationTypeForApplyResp> getVacationTypeForApply(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/querySubApproval.action")
    Observable<QueryNextApprovalPerResp> querySubApproval(@FieldMap Map<String, String> requestMap);

    /**
     * A non-2xx HTTP status reaches the subscriber's onError as an HttpException instead of as an
     * ApplyListResp, because only successful bodies are converted.
     */
    @FormUrlEncoded
    @POST("api/v3.0/vacn/getVacnByStatus.action")
    Observable<ApplyListResp> getApplyList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnEndingAll.action")
    Observable<ApplyAvailableOffLeaveResp> getEndingApplyList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/getApproval.action")
    Observable<ApprovalListResp> getApprovalList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/loadApprPer.action")
    Observable<ApprovalPerResp> getApprovalPer(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnLeaveAccount.action")
    Observable<ApplyVacationLengthResp> getVacatoionApplyLength(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/getOthersApply.action")
    Observable<OthersApplyResp> getOthersApply(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnDetailWithMarriageDate.action")
    Observable<ApplyDetailResp> getApplyDetail(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/vacnList.action")
    Observable<SameTypeApplyResp> getSameTypeApply(@FieldMap Map<String, String> requestMap);

    /**
     * Submissions like this one are parsed only into BaseResponse, so callers can read no more of
     * the reply than that class declares.
     */
    @FormUrlEncoded
    @POST("api/v3.0/vacn/commitApplyFormWithMarriageType.action")
    Observable<BaseResponse> commitApplyVacation(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/delApplyForm.action")
    Observable<BaseResponse> delApplyForm(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/commitDestoryForm.action")
    Observable<BaseResponse> commitApplyOffLeave(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/approveApplyForm.action")
    Observable<BaseResponse> approveApplyForm(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/savePayOff.action")
    Observable<BaseResponse> commitApplyAdjust(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/payOffQueryClass.action")
    Observable<AdjustClassResp> queryAdjustClass(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/overtimeSave.action")
    Observable<BaseResponse> commitApplyOvertime(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/cusConfig.action")
    Observable<ApplyWorkMealResp> cusConfigMeal(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/forMyApply.action")
    Observable<SelfApplyForHomeResp> selfApplyForHome(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/forMyApproval.action")
    Observable<WaitApprovalFormsResp> waitApprovalFormList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/overTimeAmount.action")
    Observable<OverTimeAmountResp> calculateOverTimeAmount(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/vacn/overtimeCompensation.action")
    Observable<CompensationResp> overtimeCompensation(@FieldMap Map<String, String> requestMap);

    /**
     * ApiSalaryService.getIdType parses into the same IdTypeResp but posts to a different path on
     * a different service, so the two calls are not interchangeable.
     */
    @FormUrlEncoded
    @POST("api/v3.0/basic/loadIDTypes.action")
    Observable<IdTypeResp> getYunIdType(@FieldMap Map<String, String> requestMap);

    /**
     * RegisterResp is also the reply type of ApiSalaryService.salaryRegister, whose request goes
     * to another path.
     */
    @FormUrlEncoded
    @POST("api/v3.0/basic/registAccount.action")
    Observable<RegisterResp> yunRegister(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/basic/getVersionList.action")
    Observable<CheckVersionResp> checkVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/basic/getVersionInfo.action")
    Observable<GetVersionInfoResp> getVersionInfo(@FieldMap Map<String, String> params);

    @GET
    Observable<ResponseBody> get(@Url String path, @QueryMap Map<String, String> params);//支持get请求

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String path, @FieldMap Map<String, String> params);//支持post请求

    /**
     * Overloads get by argument count. With only a path, the reply is converted into BaseResponse
     * instead of being handed over raw, and only query parameters already written in the path are
     * sent.
     */
    @GET
    Observable<BaseResponse> get(@Url String path);//支持get请求


    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String path);//支持下载文件

    @Multipart
    @POST("api/v3.0/basic/uploadAttachment.action")
    Observable<UploadImageResp> upLoadImage(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("api/v3.0/news/loadNewList.action")
    Observable<GetNewsListResp> getNewsList(@FieldMap Map<String, String> params);

    /**
     * Returns fastjson's untyped JSONObject, as getNewsDetail below also does. The caller reads
     * keys by name, and no bean checks the shape of the reply.
     */
    @FormUrlEncoded
    @POST("api/v3.0/news/loadCarouselMap.action")
    Observable<JSONObject> getNewsCarouselMap(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/news/loadNewInfo.action")
    Observable<JSONObject> getNewsDetail(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/basic/loadEntryInfoSet.action")
    Observable<EntryInfoResp> getEntryInfoCollectItem(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/basic/saveEntryInfoSet.action")
    Observable<BaseResponse> submitEntryInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/myAttendanceList.action")
    Observable<MyAttendanceResponse> getMyAttendance(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/signIn.action")
    Observable<BaseResponse> signIn(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/signOut.action")
    Observable<BaseResponse> signOut(@FieldMap Map<String, String> requestMap);

    /**
     * Being a POST, this request is never answered from an OkHttp cache even if one is configured,
     * so each subscription reaches the server for a fresh time.
     */
    @FormUrlEncoded
    @POST("api/v3.0/atnd/getServerTime.action")
    Observable<GetServerTimeResp> getServerTimeAndSignTime(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/selfResultDetail.action")
    Observable<SelfResultDetailResponse> selfResultDetail(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/selfConfirm.action")
    Observable<BaseResponse> selfConfirmAttendance(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/selfComplaint.action")
    Observable<BaseResponse> selfComplainAttendance(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/externalClock.action")
    Observable<BaseResponse> requestExternalClock(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/employeeResultList.action")
    Observable<SubordinateAttendanceResp> getSubordinateAttendanceList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/getRuleNameList.action")
    Observable<AttendanceRulesResp> getAttendanceRules(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/employeeResultDetail.action")
    Observable<SubordinateAttendanceDetailResp> getSubordinateAttendanceDetail(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("api/v3.0/atnd/confirmEmployeeResult.action")
    Observable<BaseResponse> confirmSubordinateAttendance(@FieldMap Map<String, String> requestMap);

    /**
     * Has the same request shape as confirmSubordinateAttendance. Which records get confirmed
     * depends only on the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @POST("api/v3.0/atnd/batchConfirmEmployeeResult.action")
    Observable<BaseResponse> confirmSubordinateAttendanceAll(@FieldMap Map<String, String> requestMap);


}

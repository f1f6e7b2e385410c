/*
 * Declares the Retrofit endpoints of a backend whose every POST goes to one of just two relative
 * paths, httpInterface.do or dataInterface.do. Requests to one path differ only in their fields,
 * so the operation performed is chosen entirely by the entries the caller puts in the map. The
 * method picked on this interface only decides how the reply is converted: into a bean, a
 * BaseResponse or a raw fastjson JSONObject. One GET takes its full URL at call time, and one
 * multipart method uploads an attachment alongside extra text parts.
 */
package com.android.zhongzhi.net;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.bean.response.DeductionBankCardResp;
import com.android.zhongzhi.bean.response.DeductionItemsListResp;
import com.android.zhongzhi.bean.response.DeductionSpouseResp;
import com.android.zhongzhi.bean.response.GetContactListResp;
import com.android.zhongzhi.bean.response.GetEmploymentInfoResp;
import com.android.zhongzhi.bean.response.IdTypeResp;
import com.android.zhongzhi.bean.response.InfoCollectItemResp;
import com.android.zhongzhi.bean.response.NationalityInfoResp;
import com.android.zhongzhi.bean.response.RegisterResp;
import com.android.zhongzhi.bean.response.SalarySummaryResp;
import com.android.zhongzhi.bean.response.TaxDeductionStatusAndAmountResponse;
import com.android.zhongzhi.bean.response.TaxpayerInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * The annotations fix only the path, so a map built for one method can be sent through another
 * method on the same path, and the reply is then parsed into that other method's type.
 */
public interface ApiSalaryService {

    @FormUrlEncoded
    @POST("httpInterface.do")
    Observable<RegisterResp> salaryRegister(@FieldMap Map<String, String> requestMap);

    /**
     * Sends exactly the same kind of request to httpInterface.do as salaryRegister. The two differ
     * only in parsing the reply as BaseResponse or as RegisterResp.
     */
    @FormUrlEncoded
    @POST("httpInterface.do")
    Observable<BaseResponse> register(@FieldMap Map<String, String> requestMap);

    /**
     * The reply stays a fastjson JSONObject, so callers read its keys by name; calculateSalary,
     * getContactDetail and getSalaryComposition work the same way.
     */
    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<JSONObject> wageQuery(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<SalarySummaryResp> salarySummary(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("httpInterface.do")
    Observable<IdTypeResp> getIdType(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("httpInterface.do")
    Observable<BaseResponse> getRegisterSmsCode(@FieldMap Map<String, String> requestMap);

    @GET
    Observable<ResponseBody> getTaxCommonInfo(@Url String path);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<InfoCollectItemResp> getInfoCollectItem(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> submitTaxInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<GetContactListResp> getContactList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<JSONObject> getContactDetail(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<DeductionItemsListResp> getDeductionItemsList(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<JSONObject> calculateSalary(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<DeductionBankCardResp> getDeductionBankCardInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> saveDeductionBankCardInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> deleteDeductionItems(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> deprecateDeductionItems(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<DeductionSpouseResp> getDeductionSpouseInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> saveDeductionSpouseInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> saveDeductionItems(@FieldMap Map<String, String> requestMap);

    /**
     * Each PartMap key becomes a form-data part name, with its RequestBody giving both content and
     * content type. These parts are sent alongside the file part, which must already carry its own
     * name. A null key or value in the map makes Retrofit throw.
     */
    @Multipart
    @POST("dataInterface.do")
    Observable<JSONObject> uploadDeductionAttach(@PartMap Map<String, RequestBody> params,
                                                 @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> deleteDeductionAttach(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<NationalityInfoResp> getNationalityInfo(@FieldMap Map<String, String> requestMap);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<GetEmploymentInfoResp> getTaxDeductionEmploymentInfoList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<TaxpayerInfoResponse> getTaxDeductionTaxpayerInfo(@FieldMap Map<String, String> params);

    /**
     * One request returns both the status and the declared amounts, parsed together into
     * TaxDeductionStatusAndAmountResponse.
     */
    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<TaxDeductionStatusAndAmountResponse> getDeductionItemsStatusAndDeclaredAmount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> saveTaxDeductionEmploymentInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<BaseResponse> saveTaxDeductionTaxpayerInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("dataInterface.do")
    Observable<JSONObject> getSalaryComposition(@FieldMap Map<String, String> requestMap);

}

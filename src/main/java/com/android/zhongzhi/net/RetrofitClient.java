/*
 * Static entry points for the app's network calls, each returning an RxJava Observable of a typed
 * response bean, a fastjson JSONObject or a raw ResponseBody. Most methods take a request bean or
 * JSONObject, or build a new BaseRequest, and pass it through RequestHelper.requestTransfer. The
 * result goes to one of three service objects from RetrofitFracory (uniform, salary or HR), and
 * RxSchedulers.applySchedulers is composed onto the returned stream. Several tax methods first
 * turn a BaseRequest into a JSONObject and add a fixed actId string. The exceptions build
 * multipart uploads from a file path, fetch a constant-data file by absolute URL with inline
 * schedulers, or subscribe to a download themselves.
 */
package com.android.zhongzhi.net;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.bean.AdjustClassResp;
import com.android.zhongzhi.bean.CompensationResp;
import com.android.zhongzhi.bean.entry.EntryInfoResp;
import com.android.zhongzhi.bean.entry.EntryNumberResp;
import com.android.zhongzhi.bean.request.ApplyListReq;
import com.android.zhongzhi.bean.request.ApplyVacationLengthReq;
import com.android.zhongzhi.bean.request.ApprovalListReq;
import com.android.zhongzhi.bean.request.ApprovalPerReq;
import com.android.zhongzhi.bean.request.ApproveApplyFormReq;
import com.android.zhongzhi.bean.request.CalculateIncomeTaxReq;
import com.android.zhongzhi.bean.request.CommitApplyAdjustReq;
import com.android.zhongzhi.bean.request.CommitApplyOffLeaveReq;
import com.android.zhongzhi.bean.request.CommitApplyOverTimeReq;
import com.android.zhongzhi.bean.request.CommitApplyVacationReq;
import com.android.zhongzhi.bean.request.ConfirmSubordinateAttendanceReq;
import com.android.zhongzhi.bean.request.DeductionItemsListReq;
import com.android.zhongzhi.bean.request.DeleteDeductionItemsReq;
import com.android.zhongzhi.bean.request.EditDeductionBankCardInfoReq;
import com.android.zhongzhi.bean.request.EditDeductionItemsReq;
import com.android.zhongzhi.bean.request.EditDeductionSpouseInfoReq;
import com.android.zhongzhi.bean.request.GetContactDetailReq;
import com.android.zhongzhi.bean.request.GetContactListReq;
import com.android.zhongzhi.bean.request.GetMessageListReq;
import com.android.zhongzhi.bean.request.GetNewsCarouselMapReq;
import com.android.zhongzhi.bean.request.GetNewsDetailReq;
import com.android.zhongzhi.bean.request.GetNewsListReq;
import com.android.zhongzhi.bean.request.GetSalaryCompositionReq;
import com.android.zhongzhi.bean.request.IdTypeReq;
import com.android.zhongzhi.bean.request.OthersApplyReq;
import com.android.zhongzhi.bean.request.PwdLoginReq;
import com.android.zhongzhi.bean.request.RegisterReq;
import com.android.zhongzhi.bean.request.RegisterSmsReq;
import com.android.zhongzhi.bean.request.ResetPwdReq;
import com.android.zhongzhi.bean.request.SalarySummaryReq;
import com.android.zhongzhi.bean.request.SameTypeApplyReq;
import com.android.zhongzhi.bean.request.SelfComplainAttendanceReq;
import com.android.zhongzhi.bean.request.SelfVacationReq;
import com.android.zhongzhi.bean.request.SendCheckCodeReq;
import com.android.zhongzhi.bean.request.SmsLoginReq;
import com.android.zhongzhi.bean.request.SubmitEntryInfoReq;
import com.android.zhongzhi.bean.request.SubmitTaxInfoReq;
import com.android.zhongzhi.bean.request.SubordinateAttendanceReq;
import com.android.zhongzhi.bean.request.SubordinateVacationReq;
import com.android.zhongzhi.bean.request.UpdateMsgStatusReq;
import com.android.zhongzhi.bean.request.UploadDeductionAttachReq;
import com.android.zhongzhi.bean.request.UserCompanyReq;
import com.android.zhongzhi.bean.request.VerifyCheckCodeReq;
import com.android.zhongzhi.bean.request.WageQueryReq;
import com.android.zhongzhi.bean.response.AcountModifyResp;
import com.android.zhongzhi.bean.response.AppConfigUrlResp;
import com.android.zhongzhi.bean.response.ApplyAvailableOffLeaveResp;
import com.android.zhongzhi.bean.response.ApplyDetailResp;
import com.android.zhongzhi.bean.response.ApplyListResp;
import com.android.zhongzhi.bean.response.ApplyVacationLengthResp;
import com.android.zhongzhi.bean.response.ApplyWorkMealResp;
import com.android.zhongzhi.bean.response.ApprovalListResp;
import com.android.zhongzhi.bean.response.ApprovalPerResp;
import com.android.zhongzhi.bean.response.AttendanceRulesResp;
import com.android.zhongzhi.bean.response.CheckVersionResp;
import com.android.zhongzhi.bean.response.DeductionBankCardResp;
import com.android.zhongzhi.bean.response.DeductionItemsListResp;
import com.android.zhongzhi.bean.response.DeductionSpouseResp;
import com.android.zhongzhi.bean.response.GetContactListResp;
import com.android.zhongzhi.bean.response.GetEmploymentInfoResp;
import com.android.zhongzhi.bean.response.GetNewsListResp;
import com.android.zhongzhi.bean.response.GetServerTimeResp;
import com.android.zhongzhi.bean.response.GetVersionInfoResp;
import com.android.zhongzhi.bean.response.IdTypeResp;
import com.android.zhongzhi.bean.response.InfoCollectItemResp;
import com.android.zhongzhi.bean.response.LoginResp;
import com.android.zhongzhi.bean.response.MsgListdetailResp;
import com.android.zhongzhi.bean.response.MsgTypeListResp;
import com.android.zhongzhi.bean.response.MyAttendanceResponse;
import com.android.zhongzhi.bean.response.NationalityInfoResp;
import com.android.zhongzhi.bean.response.OthersApplyResp;
import com.android.zhongzhi.bean.response.OverTimeAmountResp;
import com.android.zhongzhi.bean.response.QueryNextApprovalPerResp;
import com.android.zhongzhi.bean.response.QueryPersonResp;
import com.android.zhongzhi.bean.response.RegisterResp;
import com.android.zhongzhi.bean.response.SalarySummaryResp;
import com.android.zhongzhi.bean.response.SameTypeApplyResp;
import com.android.zhongzhi.bean.response.SelfApplyForHomeResp;
import com.android.zhongzhi.bean.response.SelfResultDetailResponse;
import com.android.zhongzhi.bean.response.SelfVacationResp;
import com.android.zhongzhi.bean.response.SubordinateAndLeaveResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceDetailResp;
import com.android.zhongzhi.bean.response.SubordinateAttendanceResp;
import com.android.zhongzhi.bean.response.SubordinateVacationResp;
import com.android.zhongzhi.bean.response.TaxDeductionStatusAndAmountResponse;
import com.android.zhongzhi.bean.response.TaxpayerInfoResponse;
import com.android.zhongzhi.bean.response.UnReadMsgNumResp;
import com.android.zhongzhi.bean.response.UploadImageResp;
import com.android.zhongzhi.bean.response.UserCompanyResp;
import com.android.zhongzhi.bean.response.UserInfoResp;
import com.android.zhongzhi.bean.response.VacationTypeForApplyResp;
import com.android.zhongzhi.bean.response.WaitApprovalFormsResp;
import com.android.zhongzhi.encrypt.EncryptUtils;
import com.android.zhongzhi.util.CalendarUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Has no fields of its own. The service objects and SERVER_URL_HR are read from RetrofitFracory on
 * every call rather than cached here, so each request uses whatever RetrofitFracory returns at
 * that moment.
 */
public class RetrofitClient {


    public static void init(Context context) {
        // Builds the services through RetrofitFracory, then registers ServiceSwitchReceiver with
        // the same Context. Nothing here checks whether init already ran, so a second call repeats
        // both steps.
        RetrofitFracory.initAllService(context);
        ServiceSwitchReceiver.registerServerChangeReceiver(context);
    }

    /**
     * 获取配置文件地址+版本
     */
    public static Observable<AppConfigUrlResp> configUrl() {
        // The only request in this class that sends no body: the uniform service method takes no
        // argument, so neither RequestHelper nor a BaseRequest is involved. Only the scheduler
        // composition is shared with the others.
        return RetrofitFracory.getUniformService().configUrl().compose(RxSchedulers.<AppConfigUrlResp>applySchedulers());
    }

    /**
     * 密码登录
     */
    public static Observable<LoginResp> pwdLogin(PwdLoginReq req) {
        // Pattern used by most methods below. The bean goes through RequestHelper.requestTransfer,
        // the result is handed to the service method, and RxSchedulers.applySchedulers is composed
        // onto its Observable. The explicit type argument on applySchedulers keeps the stream
        // typed as LoginResp instead of widening it.
        return RetrofitFracory.getUniformService().pwdLogin(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<LoginResp>applySchedulers());

    }

    /**
     * 短信登录
     */
    public static Observable<LoginResp> smsLogin(SmsLoginReq req) {
        // Returns the same LoginResp type as pwdLogin, so one piece of handling code can process
        // the result of either login route.
        return RetrofitFracory.getUniformService().smsLogin(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<LoginResp>applySchedulers());
    }

    /**
     * 找回密码
     */
    public static Observable<BaseResponse> resetPwd(ResetPwdReq req) {
        // Only a BaseResponse comes back, so the caller learns whether the reset was accepted and
        // receives no other payload.
        return RetrofitFracory.getUniformService().resetPwd(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 发送短信验证码
     */
    public static Observable<BaseResponse> sendCheckCode(SendCheckCodeReq req) {
        // Goes to the uniform service like the other login calls. The registration SMS code
        // further down is requested from the salary service through getRegisterSmsCode instead.
        return RetrofitFracory.getUniformService().sendCheckCode(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 校验短信验证码
     */
    public static Observable<BaseResponse> verifyCheckCode(VerifyCheckCodeReq req) {
        // The verification is a separate round trip from sendCheckCode; this method keeps no state
        // about earlier sends, so any pairing of the two calls is up to the caller.
        return RetrofitFracory.getUniformService().verifyCheckCode(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 选择公司
     */
    public static Observable<UserCompanyResp> selectUserCompany(UserCompanyReq req) {
        // The chosen company travels in UserCompanyReq. The response is a typed UserCompanyResp,
        // unlike the JSONObject results used in the salary section.
        return RetrofitFracory.getUniformService().selectUserCompany(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<UserCompanyResp>applySchedulers());

    }

    /**
     * 获取用户个人，公司信息
     */
    public static Observable<UserInfoResp> getUserInfo() {
        // Takes no caller input: a new BaseRequest with no fields set by this method is sent.
        // Whatever identifies the user therefore comes from BaseRequest itself or from
        // RequestHelper.requestTransfer, not from here.
        return RetrofitFracory.getUniformService().getUserInfo(RequestHelper.requestTransfer(new BaseRequest())).compose(RxSchedulers.<UserInfoResp>applySchedulers());

    }

    /**
     * 登出
     */
    public static Observable<BaseResponse> logout() {
        // Uses the same empty BaseRequest pattern as getUserInfo. This method only issues the
        // request; it clears nothing on the device.
        return RetrofitFracory.getUniformService().logout(RequestHelper.requestTransfer(new BaseRequest())).compose(RxSchedulers.<BaseResponse>applySchedulers());

    }


    /**
     * 获取消息类型列表
     */
    public static Observable<MsgTypeListResp> getMessageTypeList() {
        // Another no-argument call built on a fresh BaseRequest, answered with the list of message
        // types.
        return RetrofitFracory.getUniformService().getMsgTypeList(RequestHelper.requestTransfer(new BaseRequest())).compose(RxSchedulers.<MsgTypeListResp>applySchedulers());
    }

    /**
     * 更新消息状态（已读）
     */
    public static Observable<MsgTypeListResp> updateMsgStatus(UpdateMsgStatusReq req) {
        // The response is typed as MsgTypeListResp, the same type getMessageTypeList returns, so
        // both results can be read with the same bean.
        return RetrofitFracory.getUniformService().updateMsgStatus(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<MsgTypeListResp>applySchedulers());
    }

    /**
     * 获取消息列表
     */
    public static Observable<MsgListdetailResp> getMsgListDetails(GetMessageListReq req) {
        // The page or type filter comes from GetMessageListReq. The result is the detail list for
        // that request.
        return RetrofitFracory.getUniformService().getMsgListDetails(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<MsgListdetailResp>applySchedulers());
    }

    /**
     * 获取未读类型消息数
     */
    public static Observable<UnReadMsgNumResp> loadUnReadMsgNum() {
        // Uses the fresh-BaseRequest pattern and reads unread counts into UnReadMsgNumResp.
        return RetrofitFracory.getUniformService().loadUnReadMsgNum(RequestHelper.requestTransfer(new BaseRequest())).compose(RxSchedulers.<UnReadMsgNumResp>applySchedulers());

    }

    // =================薪税注册接口==============================

    /**
     * 注册
     */
    public static Observable<BaseResponse> register(RegisterReq req) {
        // The salary service is used from here on. register returns a plain BaseResponse, while
        // salaryRegister further down goes to the same service and returns a RegisterResp with
        // data.
        return RetrofitFracory.getSalaryService().register(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 根据身份证号获取短信验证码
     */
    public static Observable<BaseResponse> getRegisterSmsCode(RegisterSmsReq req) {
        // The SMS code for registration goes through the salary service, separate from the
        // uniform-service sendCheckCode used for login.
        return RetrofitFracory.getSalaryService().getRegisterSmsCode(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取登陆用户证件类型
     */
    public static Observable<IdTypeResp> getIdType(IdTypeReq req) {
        // Also returns IdTypeResp, like getYunIdType in the entry section, but that call goes to
        // the HR service and takes a plain BaseRequest.
        return RetrofitFracory.getSalaryService().getIdType(RequestHelper.requestTransfer(req)).compose(RxSchedulers.<IdTypeResp>applySchedulers());
    }

    /**
     * 获取登陆用户公司所属通讯录列表
     */
    public static Observable<GetContactListResp> getContactList(GetContactListReq req) {
        // The contact list comes back as a typed bean, while getContactDetail just below returns
        // an untyped JSONObject.
        return RetrofitFracory.getSalaryService().getContactList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<GetContactListResp>applySchedulers());
    }

    /**
     * 获取登陆用户通讯录信息
     */
    public static Observable<JSONObject> getContactDetail(GetContactDetailReq req) {
        // The result is a fastjson JSONObject rather than a bean, so callers read fields by key. A
        // renamed server field shows up only at run time as a missing key, not as a compile error.
        return RetrofitFracory.getSalaryService().getContactDetail(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 薪酬构成配置信息
     */
    public static Observable<JSONObject> getSalaryComposition(GetSalaryCompositionReq req) {
        // Also yields a JSONObject; the composition configuration is read by key in the same way
        // as getContactDetail.
        return RetrofitFracory.getSalaryService().getSalaryComposition(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 获取公共常量数据
     */
    public static Observable<ResponseBody> getTaxCommonInfo(String code) {
        // Builds an absolute URL from SERVER_URL_HR, a "code/" segment, the code and a v query
        // parameter set to the current time in milliseconds, so every call yields a different URL.
        // For example, code "abc" gives SERVER_URL_HR + "code/abc.json?v=" followed by the
        // millisecond count. The code is concatenated as-is, so a null code becomes the text
        // "null".
        String url = RetrofitFracory.SERVER_URL_HR + "code/" + code + ".json?v=" + CalendarUtils.getCalendarInstance().getTimeInMillis();
        // Uses neither RequestHelper nor RxSchedulers, and the URL built from the HR base is sent
        // through the salary service. In RxJava the subscribeOn nearest the source decides the
        // subscription thread, so the io scheduler is the one that applies. observeOn then
        // delivers the raw ResponseBody on the Android main thread.
        return RetrofitFracory.getSalaryService().getTaxCommonInfo(url).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取国籍常量数据
     */
    public static Observable<NationalityInfoResp> getNationalityInfo() {
        // fastjson's JSON.toJSON turns the bean into a JSONObject; its declared return type is
        // Object, hence the cast. This lets keys that BaseRequest has no field for be added before
        // sending.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        // Each method in this class that sets actId uses its own fixed value. put replaces any
        // actId key that the BaseRequest conversion might already have produced.
        json.put("actId", "7");
        return RetrofitFracory.getSalaryService().getNationalityInfo(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<NationalityInfoResp>applySchedulers());
    }

    /**
     * 获取收集项
     */
    public static Observable<InfoCollectItemResp> getInfoCollectItem(JSONObject req) {
        // Changes the caller's JSONObject in place. actId is added or overwritten and stays on the
        // object after the call, so reusing the object for another request carries this actId
        // along. A null req throws NullPointerException on this line.
        req.put("actId", "4");
        return RetrofitFracory.getSalaryService().getInfoCollectItem(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<InfoCollectItemResp>applySchedulers());
    }

    /**
     * 提交个税申报信息
     */
    public static Observable<BaseResponse> submitTaxInfo(SubmitTaxInfoReq req) {
        // Sends the filled SubmitTaxInfoReq as-is; success or failure arrives only as a
        // BaseResponse.
        return RetrofitFracory.getSalaryService().submitTaxInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 计算个税薪酬信息
     */
    public static Observable<JSONObject> calculateSalary(CalculateIncomeTaxReq req) {
        // The calculated salary figures come back as a JSONObject, so callers pick the amounts out
        // by key.
        return RetrofitFracory.getSalaryService().calculateSalary(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 我的工资条查询
     */
    public static Observable<JSONObject> wageQuery(WageQueryReq req) {
        // The payslip query result is also an untyped JSONObject read by key.
        return RetrofitFracory.getSalaryService().wageQuery(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 获取员工年薪收入/总额拆分
     */
    public static Observable<SalarySummaryResp> salarySummary(SalarySummaryReq req) {
        // Unlike the neighbouring salary queries, the annual summary is parsed into a typed
        // SalarySummaryResp.
        return RetrofitFracory.getSalaryService().salarySummary(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SalarySummaryResp>applySchedulers());
    }

    /**
     * 获取我的专项扣除状态及申报金额
     */
    public static Observable<TaxDeductionStatusAndAmountResponse> getDeductionItemsStatusAndDeclaredAmount() {
        // Uses the same bean-to-JSONObject conversion as getNationalityInfo, with a different
        // fixed actId and a typed response.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        json.put("actId", "20");
        return RetrofitFracory.getSalaryService().getDeductionItemsStatusAndDeclaredAmount(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<TaxDeductionStatusAndAmountResponse>applySchedulers());
    }

    /**
     * 获取我的任职受雇信息
     */
    public static Observable<GetEmploymentInfoResp> getTaxDeductionEmploymentInfoList() {
        // Builds its body from a fresh BaseRequest plus its own actId; the caller passes nothing.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        json.put("actId", "22");
        return RetrofitFracory.getSalaryService().getTaxDeductionEmploymentInfoList(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<GetEmploymentInfoResp>applySchedulers());
    }

    /**
     * 保存我的任职受雇信息
     */
    public static Observable<BaseResponse> saveTaxDeductionEmploymentInfo(JSONObject req) {
        // Like getInfoCollectItem, this writes actId into the caller's JSONObject. The object is
        // modified even if the request later fails, and a null argument throws before any request
        // is made.
        req.put("actId", "25");
        return RetrofitFracory.getSalaryService().saveTaxDeductionEmploymentInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取我的纳税人识别信息
     */
    public static Observable<TaxpayerInfoResponse> getTaxDeductionTaxpayerInfo() {
        // Reads the taxpayer details with the fixed-actId pattern; the matching save call is
        // saveTaxDeductionTaxpayerInfo below.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        json.put("actId", "23");
        return RetrofitFracory.getSalaryService().getTaxDeductionTaxpayerInfo(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<TaxpayerInfoResponse>applySchedulers());
    }

    /**
     * 保存我的纳税人识别信息
     */
    public static Observable<BaseResponse> saveTaxDeductionTaxpayerInfo(JSONObject req) {
        // Mutates the caller's JSONObject the same way as saveTaxDeductionEmploymentInfo, with a
        // different actId.
        req.put("actId", "24");
        return RetrofitFracory.getSalaryService().saveTaxDeductionTaxpayerInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取专项附加扣除项列表
     */
    public static Observable<DeductionItemsListResp> getDeductionItemsList(DeductionItemsListReq req) {
        // Here the filter travels in a DeductionItemsListReq bean, so no actId is added by this
        // class.
        return RetrofitFracory.getSalaryService().getDeductionItemsList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<DeductionItemsListResp>applySchedulers());
    }

    /**
     * 个税工资借记卡
     */
    public static Observable<DeductionBankCardResp> getDeductionBankCardInfo() {
        // Reads the bank card details using a fresh BaseRequest and a fixed actId; the save call
        // below takes a typed bean instead.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        json.put("actId", "26");
        return RetrofitFracory.getSalaryService().getDeductionBankCardInfo(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<DeductionBankCardResp>applySchedulers());
    }

    /**
     * 获取配偶信息
     */
    public static Observable<DeductionSpouseResp> getDeductionSpouseInfo() {
        // Same fixed-actId pattern, answered with a typed DeductionSpouseResp.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        json.put("actId", "18");
        return RetrofitFracory.getSalaryService().getDeductionSpouseInfo(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<DeductionSpouseResp>applySchedulers());
    }

    /**
     * 保存专项附加扣除项
     */
    public static Observable<BaseResponse> saveDeductionItems(EditDeductionItemsReq req) {
        // The save calls take typed beans and add no actId here; the bean alone defines what is
        // sent.
        return RetrofitFracory.getSalaryService().saveDeductionItems(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 保存个税工资借记卡
     */
    public static Observable<BaseResponse> saveDeductionBankCardInfo(EditDeductionBankCardInfoReq req) {
        // Saves the card details from EditDeductionBankCardInfoReq; only a BaseResponse comes
        // back.
        return RetrofitFracory.getSalaryService().saveDeductionBankCardInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 保存配偶信息
     */
    public static Observable<BaseResponse> saveDeductionSpouseInfo(EditDeductionSpouseInfoReq req) {
        // Saves the spouse details from EditDeductionSpouseInfoReq, mirroring
        // getDeductionSpouseInfo above.
        return RetrofitFracory.getSalaryService().saveDeductionSpouseInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 删除专项附加扣除项申报项
     */
    public static Observable<BaseResponse> deleteDeductionItems(DeleteDeductionItemsReq req) {
        // Removes declared items described by the DeleteDeductionItemsReq bean, unlike
        // deprecateDeductionItems, which builds its own body.
        return RetrofitFracory.getSalaryService().deleteDeductionItems(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 清空附加扣除项信息
     */
    public static Observable<BaseResponse> deprecateDeductionItems(String setId, String unitID) {
        // Builds its body from a fresh BaseRequest plus three keys, so it needs no request bean:
        // actId, the unit id and the set id.
        JSONObject json = (JSONObject) JSON.toJSON(new BaseRequest());
        //清空附加扣除信息
        json.put("actId", "15");
        /*当前单位 Id*/
        json.put("UnitId", unitID);
        // fastjson stores keys exactly as given, so the capitalised UnitId and SetId are sent with
        // that spelling, next to the lower-case actId.
        json.put("SetId", setId);
        return RetrofitFracory.getSalaryService().deprecateDeductionItems(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 删除专项附加扣除-相关附件
     */
    public static Observable<BaseResponse> deleteDeductionAttach(JSONObject json) {
        // Takes a ready JSONObject and adds nothing to it, unlike the actId-setting methods above.
        // Every key the request needs must already be in json.
        return RetrofitFracory.getSalaryService().deleteDeductionAttach(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 上传专项附加扣除-相关附件
     */
    public static Observable<JSONObject> uploadDeductionAttach(UploadDeductionAttachReq req, String path) {
        // body and map start empty and are filled only when the file exists. The request is sent
        // either way, so a missing file means a null file part and an empty part map.
        MultipartBody.Part body = null;
        HashMap<String, RequestBody> map = new HashMap<>();
        File file = new File(path);
        if (file.exists()) {
            // The file becomes a form part named "file" that carries its own file name, with
            // MultipartBody.FORM as its media type.
            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            // The bean is serialised with fastjson directly and then passed through
            // EncryptUtils.getEncryptString. It does not go through RequestHelper.requestTransfer
            // like the JSON calls, and it is serialised only when the file exists.
            String reqJson = JSON.toJSONString(req);
            reqJson = EncryptUtils.getEncryptString(reqJson);
            // The resulting string travels as its own part under the map key "req", next to the
            // file part.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), reqJson);
            map.put("req", fileBody);
        }
        // This call takes a part map and a file part instead of a transferred body, and the result
        // is an untyped JSONObject.
        return RetrofitFracory.getSalaryService().uploadDeductionAttach(map, body).compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    //=================首页=======================

    /**
     * 获取首页轮播图
     */
    public static Observable<JSONObject> getNewsCarouselMap(GetNewsCarouselMapReq req) {
        // The HR service is used from here for news, version, attendance, approval, leave and most
        // entry calls. The carousel result is an untyped JSONObject.
        return RetrofitFracory.getHRService().getNewsCarouselMap(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 获取首页最新新闻列表
     */
    public static Observable<GetNewsListResp> getNewsList(GetNewsListReq req) {
        // The news list is typed, while the carousel and the news detail are JSONObjects.
        return RetrofitFracory.getHRService().getNewsList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<GetNewsListResp>applySchedulers());
    }

    /**
     * 获取首页最新新闻详情
     */
    public static Observable<JSONObject> getNewsDetail(GetNewsDetailReq req) {
        // The detail for the article chosen in GetNewsDetailReq comes back as a JSONObject read by
        // key.
        return RetrofitFracory.getHRService().getNewsDetail(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<JSONObject>applySchedulers());
    }

    /**
     * 版本检测
     */
    public static Observable<CheckVersionResp> checkVersion() {
        // checkVersion and getVersionInfo both send a fresh BaseRequest to the HR service and
        // differ only in endpoint and response type.
        return RetrofitFracory.getHRService().checkVersion(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<CheckVersionResp>applySchedulers());
    }

    /**
     * 检查新版
     */
    public static Observable<GetVersionInfoResp> getVersionInfo() {
        // Returns GetVersionInfoResp, a different bean from the CheckVersionResp of checkVersion.
        return RetrofitFracory.getHRService().getVersionInfo(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<GetVersionInfoResp>applySchedulers());
    }

    /**
     * 签到前预加载获取服务器时间及签到时间规则
     */
    public static Observable<GetServerTimeResp> getServerTimeAndSignTime() {
        // Sends a fresh BaseRequest; the server time and sign rules arrive together in one
        // GetServerTimeResp.
        return RetrofitFracory.getHRService().getServerTimeAndSignTime(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<GetServerTimeResp>applySchedulers());
    }

    /**
     * 考勤签到
     */
    public static Observable<BaseResponse> signIn(BaseRequest req) {
        // Sign-in, sign-out and field clock-in each accept a plain BaseRequest, so the caller sets
        // whatever extra fields are needed before passing it. Only a BaseResponse comes back.
        return RetrofitFracory.getHRService().signIn(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 企业打卡（签退）
     */
    public static Observable<BaseResponse> signOut(BaseRequest req) {
        // Same shape as signIn, sent to a separate sign-out endpoint.
        return RetrofitFracory.getHRService().signOut(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 请求外勤打卡
     */
    public static Observable<BaseResponse> requestExternalClock(BaseRequest req) {
        // Same shape again; the caller-built BaseRequest is forwarded without change.
        return RetrofitFracory.getHRService().requestExternalClock(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查询员工出勤
     */
    public static Observable<MyAttendanceResponse> getMyAttendance(BaseRequest req) {
        // The attendance query parameters also ride in a caller-built BaseRequest. The reply is a
        // typed MyAttendanceResponse.
        return RetrofitFracory.getHRService().getMyAttendance(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<MyAttendanceResponse>applySchedulers());
    }

    /**
     * 员工考勤确认
     */
    public static Observable<BaseResponse> selfConfirmAttendance(BaseRequest req) {
        // The confirmation request is built by the caller, and the reply reports only success or
        // failure.
        return RetrofitFracory.getHRService().selfConfirmAttendance(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查询个人考勤结果
     */
    public static Observable<SelfResultDetailResponse> selfResultDetail(BaseRequest req) {
        // Returns SelfResultDetailResponse for the period described in the caller's BaseRequest.
        return RetrofitFracory.getHRService().selfResultDetail(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SelfResultDetailResponse>applySchedulers());
    }

    /**
     * 员工个人考勤申诉
     */
    public static Observable<BaseResponse> selfComplainAttendance(SelfComplainAttendanceReq req) {
        // The appeal details travel in a dedicated SelfComplainAttendanceReq rather than a plain
        // BaseRequest.
        return RetrofitFracory.getHRService().selfComplainAttendance(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查询抄送人
     */
    public static Observable<QueryPersonResp> queryCCPerson(BaseRequest req) {
        // queryCCPerson and queryReserveStaff both return QueryPersonResp, so one list handler can
        // serve both.
        return RetrofitFracory.getHRService().queryCCPerson(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<QueryPersonResp>applySchedulers());
    }

    /**
     * 查询后备人
     */
    public static Observable<QueryPersonResp> queryReserveStaff(BaseRequest req) {
        // Identical in shape to queryCCPerson and sent to a different endpoint.
        return RetrofitFracory.getHRService().queryReserveStaff(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<QueryPersonResp>applySchedulers());
    }

    /**
     * 获取申请列表(我的申请)
     */
    public static Observable<ApplyListResp> getApplyList(ApplyListReq req) {
        // ApplyListReq is also used by getEndingApplyList further down, which calls another
        // endpoint and returns another type.
        return RetrofitFracory.getHRService().getApplyList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApplyListResp>applySchedulers());
    }

    /**
     * 获取审批列表(待我审批）
     */
    public static Observable<ApprovalListResp> getApprovalList(ApprovalListReq req) {
        // The list waiting for the current user's approval is filtered by ApprovalListReq.
        return RetrofitFracory.getHRService().getApprovalList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApprovalListResp>applySchedulers());
    }

    /**
     * 查询申请单详情
     */
    public static Observable<ApplyDetailResp> getApplyDetail(JSONObject json) {
        // Takes a JSONObject that the caller fills, so the keys identifying the form are not
        // checked at compile time.
        return RetrofitFracory.getHRService().getApplyDetail(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<ApplyDetailResp>applySchedulers());
    }

    /**
     * 审批申请
     */
    public static Observable<BaseResponse> approveApplyForm(ApproveApplyFormReq req) {
        // The approval decision travels in ApproveApplyFormReq; the reply reports only the
        // outcome.
        return RetrofitFracory.getHRService().approveApplyForm(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查询下级审批人列表
     */
    public static Observable<QueryNextApprovalPerResp> querySubApproval(JSONObject json) {
        // Takes a caller-built JSONObject and returns the next approvers as
        // QueryNextApprovalPerResp.
        return RetrofitFracory.getHRService().querySubApproval(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<QueryNextApprovalPerResp>applySchedulers());
    }

    /**
     * 查看下属或管辖部门人员请假记录（表格）
     */
    public static Observable<OthersApplyResp> getOthersApply(OthersApplyReq req) {
        // Filter values for the subordinates' leave table come from OthersApplyReq.
        return RetrofitFracory.getHRService().getOthersApply(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<OthersApplyResp>applySchedulers());
    }

    /**
     * 查看下级人员申请单记录
     */
    public static Observable<SameTypeApplyResp> getSameTypeApply(SameTypeApplyReq req) {
        // Returns the subordinates' forms of the type chosen in SameTypeApplyReq.
        return RetrofitFracory.getHRService().getSameTypeApply(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SameTypeApplyResp>applySchedulers());
    }

    /**
     * 员工假期申请（我的假期）
     */
    public static Observable<SelfVacationResp> getSelfVacation(SelfVacationReq req) {
        // The user's own leave data is read into SelfVacationResp.
        return RetrofitFracory.getHRService().getSelfVacation(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SelfVacationResp>applySchedulers());
    }

    /**
     * 查看下属假期结余表
     */
    public static Observable<SubordinateVacationResp> getSubordinateVacation(SubordinateVacationReq req) {
        // Balances for subordinates come back in SubordinateVacationResp, filtered by the typed
        // request.
        return RetrofitFracory.getHRService().getSubordinateVacation(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SubordinateVacationResp>applySchedulers());
    }

    /**
     * 查看下级人员假期消息(假期结余)
     */
    public static Observable<SubordinateAndLeaveResp> getSubordinateAndLeave(JSONObject json) {
        // Close to getSubordinateVacation, but this takes a loose JSONObject and returns
        // SubordinateAndLeaveResp.
        return RetrofitFracory.getHRService().getSubordinateAndLeave(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<SubordinateAndLeaveResp>applySchedulers());
    }

    /**
     * 获取请假类型列表
     */
    public static Observable<VacationTypeForApplyResp> getVacationTypeForApply() {
        // Sends a fresh BaseRequest; the leave types offered for applications arrive in
        // VacationTypeForApplyResp.
        return RetrofitFracory.getHRService().getVacationTypeForApply(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<VacationTypeForApplyResp>applySchedulers());
    }

    /**
     * 请假天数查询
     */
    public static Observable<ApplyVacationLengthResp> getVacatoionApplyLength(ApplyVacationLengthReq req) {
        // The server computes the leave length from the range in ApplyVacationLengthReq, and the
        // client reads the result from ApplyVacationLengthResp.
        return RetrofitFracory.getHRService().getVacatoionApplyLength(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApplyVacationLengthResp>applySchedulers());
    }

    /**
     * 查询审批人
     */
    public static Observable<ApprovalPerResp> getApprovalPer(ApprovalPerReq req) {
        // Approvers for a new application are looked up from ApprovalPerReq.
        return RetrofitFracory.getHRService().getApprovalPer(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApprovalPerResp>applySchedulers());
    }

    /**
     * 请假申请提交
     */
    public static Observable<BaseResponse> commitApplyVacation(CommitApplyVacationReq req) {
        // Submits the finished leave form; the reply reports only success or failure.
        return RetrofitFracory.getHRService().commitApplyVacation(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 加班转换可调假期
     */
    public static Observable<CompensationResp> overtimeCompensation() {
        // Sends a fresh BaseRequest and reads the convertible overtime into CompensationResp.
        return RetrofitFracory.getHRService().overtimeCompensation(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<CompensationResp>applySchedulers());
    }

    /**
     * 计算加班费用
     */
    public static Observable<OverTimeAmountResp> calculateOverTimeAmount(JSONObject json) {
        // The overtime details come in a caller-built JSONObject, and the amount is computed on
        // the server.
        return RetrofitFracory.getHRService().calculateOverTimeAmount(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<OverTimeAmountResp>applySchedulers());
    }

    /**
     * 提交加班申请
     */
    public static Observable<BaseResponse> commitApplyOvertime(CommitApplyOverTimeReq req) {
        // Submits the overtime form described by CommitApplyOverTimeReq.
        return RetrofitFracory.getHRService().commitApplyOvertime(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 调班申请-查询可调的班次
     */
    public static Observable<AdjustClassResp> queryAdjustClass(JSONObject json) {
        // The shifts available for swapping are queried with a caller-built JSONObject.
        return RetrofitFracory.getHRService().queryAdjustClass(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<AdjustClassResp>applySchedulers());
    }

    /**
     * 提交调班申请
     */
    public static Observable<BaseResponse> commitApplyAdjust(CommitApplyAdjustReq req) {
        // Submits the shift change held in CommitApplyAdjustReq.
        return RetrofitFracory.getHRService().commitApplyAdjust(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 调休申请-获取可调休请假信息
     */
    public static Observable<ApplyAvailableOffLeaveResp> getEndingApplyList(ApplyListReq req) {
        // Reuses ApplyListReq from getApplyList but calls a different endpoint and returns
        // ApplyAvailableOffLeaveResp.
        return RetrofitFracory.getHRService().getEndingApplyList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApplyAvailableOffLeaveResp>applySchedulers());
    }

    /**
     * 提交调休申请
     */
    public static Observable<BaseResponse> commitApplyOffLeave(CommitApplyOffLeaveReq req) {
        // Submits the time-off request described by CommitApplyOffLeaveReq.
        return RetrofitFracory.getHRService().commitApplyOffLeave(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查询下属人员考勤列表
     */
    public static Observable<SubordinateAttendanceResp> getSubordinateAttendanceList(SubordinateAttendanceReq req) {
        // The subordinates' attendance list is filtered by SubordinateAttendanceReq.
        return RetrofitFracory.getHRService().getSubordinateAttendanceList(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<SubordinateAttendanceResp>applySchedulers());
    }

    /**
     * 主管一键确认考勤结果
     */
    public static Observable<BaseResponse> confirmSubordinateAttendanceAll(JSONObject json) {
        // Bulk confirmation takes a loose JSONObject, while confirmSubordinateAttendance below
        // takes a typed bean for one confirmation.
        return RetrofitFracory.getHRService().confirmSubordinateAttendanceAll(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 查看下属考勤结果详情
     */
    public static Observable<SubordinateAttendanceDetailResp> getSubordinateAttendanceDetail(JSONObject json) {
        // Detail lookup is keyed by whatever the caller puts in json.
        return RetrofitFracory.getHRService().getSubordinateAttendanceDetail(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<SubordinateAttendanceDetailResp>applySchedulers());
    }

    /**
     * 查询员工考勤规则列表
     */
    public static Observable<AttendanceRulesResp> getAttendanceRules(JSONObject json) {
        // Rule lookup also uses a caller-built JSONObject and returns AttendanceRulesResp.
        return RetrofitFracory.getHRService().getAttendanceRules(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<AttendanceRulesResp>applySchedulers());
    }

    /**
     * 确认员工考勤
     */
    public static Observable<BaseResponse> confirmSubordinateAttendance(ConfirmSubordinateAttendanceReq req) {
        // The typed counterpart to confirmSubordinateAttendanceAll; the reply reports only success
        // or failure.
        return RetrofitFracory.getHRService().confirmSubordinateAttendance(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取待审批单据
     */
    public static Observable<WaitApprovalFormsResp> waitApprovalFormList() {
        // Sends a fresh BaseRequest and returns the pending forms.
        return RetrofitFracory.getHRService().waitApprovalFormList(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<WaitApprovalFormsResp>applySchedulers());
    }

    /**
     * 自助申请首页-查询待审批单据
     */
    public static Observable<SelfApplyForHomeResp> selfApplyForHome() {
        // Also a fresh BaseRequest, with a separate SelfApplyForHomeResp shape for the home
        // screen.
        return RetrofitFracory.getHRService().selfApplyForHome(RequestHelper.requestTransfer(new BaseRequest()))
                .compose(RxSchedulers.<SelfApplyForHomeResp>applySchedulers());
    }

    /**
     * 删除审批单据
     */
    public static Observable<BaseResponse> delApplyForm(JSONObject json) {
        // The form to delete is identified by keys the caller puts into json.
        return RetrofitFracory.getHRService().delApplyForm(RequestHelper.requestTransfer(json))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 考勤异常申请-上传图片
     */
    public static Observable<UploadImageResp> upLoadImage(String path) {
        // Same null-part pattern as uploadDeductionAttach but with no req part. If the path does
        // not exist, body stays null and the call is still made.
        MultipartBody.Part body = null;
        File file = new File(path);
        if (file.exists()) {
            // The media type is parsed from the "multipart/form-data" string, the same type that
            // MultipartBody.FORM carries in uploadDeductionAttach.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        // The service receives the single file part and no transferred JSON body.
        return RetrofitFracory.getHRService().upLoadImage(body).compose(RxSchedulers.<UploadImageResp>applySchedulers());
    }

    /**
     * 根据地址下载文件
     */
    public static void downloadFile(final String url, DownloadCallBack callback) {
        // The only method here that subscribes itself and returns nothing, so the caller gets no
        // Observable or Disposable to cancel. Results go to a DownloadSubscriber built around
        // callback, and url is passed unchanged to the HR service.
        RetrofitFracory.getHRService().downloadFile(url)
                .compose(RxSchedulers.<ResponseBody>applySchedulers())
                .subscribe(new DownloadSubscriber(callback));
    }


    //=================入职==========================

    //获取入职收集数据
    public static Observable<EntryInfoResp> getEntryInfoCollectItem(Object req) {
        // Accepts any Object and hands it straight to RequestHelper.requestTransfer, so the
        // compiler checks nothing about its shape.
        return RetrofitFracory.getHRService().getEntryInfoCollectItem(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<EntryInfoResp>applySchedulers());
    }


    //提交人员信息
    public static Observable<BaseResponse> submitEntryInfo(SubmitEntryInfoReq req) {
        // Submits the filled entry form; the reply reports only success or failure.
        return RetrofitFracory.getHRService().submitEntryInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取候选人关联客户cusid
     */
    public static Observable<EntryNumberResp> getCusInfo(BaseRequest req) {
        // The entry flow switches to the uniform service for this lookup and the two SMS calls
        // below, then returns to the HR service.
        return RetrofitFracory.getUniformService().getCusInfo(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<EntryNumberResp>applySchedulers());
    }

    /**
     * 获取入职短信验证码
     */
    public static Observable<BaseResponse> getEntrySmsCode(BaseRequest req) {
        // Entry SMS codes use their own uniform-service endpoint, separate from sendCheckCode and
        // getRegisterSmsCode.
        return RetrofitFracory.getUniformService().getEntrySmsCode(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 验证入职短信验证码
     */
    public static Observable<BaseResponse> checkEntrySmsCode(BaseRequest req) {
        // Checks the entry code against the server; the caller supplies the code inside the
        // BaseRequest.
        return RetrofitFracory.getUniformService().checkEntrySmsCode(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<BaseResponse>applySchedulers());
    }

    /**
     * 获取证件类型
     */
    public static Observable<IdTypeResp> getYunIdType(BaseRequest req) {
        // Returns the same IdTypeResp type as getIdType, but through the HR service with a plain
        // BaseRequest.
        return RetrofitFracory.getHRService().getYunIdType(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<IdTypeResp>applySchedulers());
    }

    /**
     * 注册
     */
    public static Observable<RegisterResp> yunRegister(BaseRequest req) {
        // Also a registration, this time on the HR service and returning RegisterResp, unlike the
        // BaseResponse of register.
        return RetrofitFracory.getHRService().yunRegister(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<RegisterResp>applySchedulers());
    }

    /**
     * 薪酬注册
     */
    public static Observable<RegisterResp> salaryRegister(RegisterReq req) {
        // Shares RegisterReq with register on the salary service, but returns RegisterResp instead
        // of BaseResponse.
        return RetrofitFracory.getSalaryService().salaryRegister(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<RegisterResp>applySchedulers());
    }

    /**
     * 餐补申请
     */
    public static Observable<ApplyWorkMealResp> cusConfigMeal(BaseRequest req) {
        // The meal allowance settings are read from the HR service into ApplyWorkMealResp.
        return RetrofitFracory.getHRService().cusConfigMeal(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<ApplyWorkMealResp>applySchedulers());
    }

    /**
     * 更换手机号
     */
    public static Observable<AcountModifyResp> changeUserPhone(BaseRequest req) {
        // The phone change goes to the uniform service and returns AcountModifyResp, spelled as
        // the bean is named.
        return RetrofitFracory.getUniformService().changeUserPhone(RequestHelper.requestTransfer(req))
                .compose(RxSchedulers.<AcountModifyResp>applySchedulers());
    }
}

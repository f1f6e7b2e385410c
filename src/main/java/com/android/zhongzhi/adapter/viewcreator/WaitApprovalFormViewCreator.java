/*
 * Builds and fills list rows for approval requests that are waiting on the user. createHolder
 * inflates the row layout into a WaitApprovalFormViewHolder. bindData loads the applicant portrait
 * through the shared ImageLoader, writes a styled one-line summary and sets the apply time.
 * formatApprovalInfo assembles that summary from five text pieces, each carrying its own size and
 * color spans, appended in a fixed order. The constructor's context is kept for inflation,
 * resources and sp-to-pixel conversion, and the image options are built once and reused for every
 * row.
 */
package com.android.zhongzhi.adapter.viewcreator;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewholder.WaitApprovalFormViewHolder;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.WaitApprovalForm;
import com.android.zhongzhi.enums.AttendanceType;
import com.android.zhongzhi.util.DisplayUtil;
import com.android.zhongzhi.util.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WaitApprovalFormViewCreator implements ViewCreator<WaitApprovalForm, WaitApprovalFormViewHolder> {
    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";
    private Context mContext;
    /**
     * Portraits are cached in memory and on disk. The same default contact drawable is shown while
     * loading, for an empty URI and on failure, so a recycled row shows that picture until the new
     * portrait arrives.
     */
    private DisplayImageOptions options;

    public WaitApprovalFormViewCreator(Context context) {
        mContext = context;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .build();
    }

    @Override
    public WaitApprovalFormViewHolder createHolder(int viewType, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // row itself.
        return new WaitApprovalFormViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wait_approval_form, parent, false));
    }

    @Override
    public void bindData(int position, WaitApprovalFormViewHolder holder, WaitApprovalForm bean) {
        ImageLoader.getInstance().displayImage(bean.photoImg, holder.portraitIv, options);
        //申请人姓名
        String perName = bean.perName;
        //请假名称
        String leaveName = " " + bean.leaveName;
        //提示请批准
        String applyTip = " " + mContext.getResources().getString(R.string.apply_tip);
        // type is parsed as an int before the enum lookup. A null or non-numeric type throws
        // NumberFormatException out of bindData.
        AttendanceType type = AttendanceType.getEnum(Integer.parseInt(bean.type));
        //销假名称
        String destroyName = "";
        // The cancellation name is added only for report-back entries whose name is non-empty; in
        // every other case the piece stays "" and adds nothing to the summary.
        if ((type == AttendanceType.TYPE_REPORT_BACK) && !StringUtils.isEmpty(bean.destroyLeaveName)) {
            destroyName = " " + bean.destroyLeaveName;
        }
        //请假天数 调休时间
        String dayAmount = "";
        // Change-rest entries show the shift swap, e.g. old "A" and new "B" give " A --> B". All
        // other types fill the day_amount resource with the amount and the unit name.
        if (type == AttendanceType.TYPE_CHANGE_REST) {
            dayAmount = " " + bean.oldClassName + " --> " + bean.newClassName;
        } else {
            dayAmount = " " + String.format(mContext.getResources().getString(R.string.day_amount), bean.leaveAmount, bean.leaveUnitName);
        }
        // bindData sets both text views on every call, so a reused holder never keeps the previous
        // row's text.
        holder.itemInfoTv.setText(formatApprovalInfo(perName, leaveName, applyTip, destroyName, dayAmount));
        holder.applyTimeTv.setText(bean.applyTime);
    }

    /**
     * Every piece except the name already starts with a space, so plain appending separates them.
     * For example, name "N", leave " L", tip " T", destroy "" and amount " 2 d" give "N L T 2 d".
     */
    private SpannableStringBuilder formatApprovalInfo(String perName, String leaveName, String applyTip, String destroyName, String dayAmount) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        SpannableString perNameSS = new SpannableString(perName);
        SpannableString leaveNameSS = new SpannableString(leaveName);
        SpannableString applyTipSS = new SpannableString(applyTip);
        SpannableString destroyNameSS = new SpannableString(destroyName);
        SpannableString dayAmountSS = new SpannableString(dayAmount);
        // Each piece gets its own span instances. A SpannableStringBuilder keeps one range per
        // span object, so reusing one object across pieces would leave it styling only the last
        // range. The name, leave, cancellation and amount pieces are 14sp, and the tip is 12sp.
        AbsoluteSizeSpan sizeSpan14 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));
        AbsoluteSizeSpan sizeSpan12 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12));
        perNameSS.setSpan(sizeSpan14, 0, perNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leaveNameSS.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, leaveNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyTipSS.setSpan(sizeSpan12, 0, applyTipSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        destroyNameSS.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, destroyNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayAmountSS.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, dayAmountSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name is colored color_1F9EFF, the tip color_999999, and the leave, cancellation and
        // amount pieces color_333333.
        ForegroundColorSpan span1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_1F9EFF));
        ForegroundColorSpan span2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333333));
        ForegroundColorSpan span9 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_999999));
        perNameSS.setSpan(span1, 0, perNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leaveNameSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333333)), 0, leaveNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyTipSS.setSpan(span9, 0, applyTipSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        destroyNameSS.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_333333)), 0, destroyNameSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dayAmountSS.setSpan(span2, 0, dayAmountSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The append order fixes the reading order: name, leave type, tip, cancellation name, then
        // amount or shift change. An empty piece contributes no characters and no visible span.
        spannableStringBuilder.append(perNameSS).append(leaveNameSS).append(applyTipSS).append(destroyNameSS).append(dayAmountSS);
        return spannableStringBuilder;
    }
}

/*
 * Shows one sign-in record as a LinearLayout holding a state icon, a sign time and a work time.
 * The constructor inflates layout_sign_in_out_info into this view and binds its children through
 * ButterKnife. It then fills the icon from the sign flag, the type and the two parsed times, and
 * sets both time texts. init must run before the setters, because they read mContext and the bound
 * views.
 */
package com.android.zhongzhi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.SignInInfo;
import com.android.zhongzhi.enums.SignTypeEnum;
import com.android.zhongzhi.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SignInfoLayout extends LinearLayout {
    @BindView(R.id.tv_sign_time)
    TextView signTimeTv;
    @BindView(R.id.ll_info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.tv_work_time)
    TextView workTimeTv;
    @BindView(R.id.iv_sign_state)
    ImageView signStateIv;
    private Context mContext;

    /**
     * signInInfo must be non-null: setSignState accepts null, but the next two lines read its
     * fields directly.
     */
    public SignInfoLayout(Context context, SignInInfo signInInfo) {
        super(context);
        init(context);
        setSignState(signInInfo);
        setSignTime(signInInfo.signTime);
        setWorkTime(signInInfo.workShowTime);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated children to this view, so
        // ButterKnife.bind can find them by id right after.
        LayoutInflater.from(context).inflate(R.layout.layout_sign_in_out_info, this);
        ButterKnife.bind(this, this);
    }

    private void setSignState(SignInInfo signInInfo) {
        try {
            if (null != signInInfo && signInInfo.hasSign) {
                // formatDateTime returns null for a null or unparsable time, and either date may
                // be null here.
                Date date = formatDateTime(signInInfo.signTime);
                Date workDate = formatDateTime(signInInfo.workTime);
                SignTypeEnum signType = SignTypeEnum.getSignTypeEnum(signInInfo.type);
                if (SignTypeEnum.FIRST_SIGN_IN == signType || SignTypeEnum.SECOND_SIGN_IN == signType
                        || SignTypeEnum.THIRD_SIGN_IN == signType) {
                    if (date.getTime() > workDate.getTime()) {
                        signStateIv.setImageResource(R.drawable.ic_sign_normal);
                    } else {
                        signStateIv.setImageResource(R.drawable.ic_sign_normal);
                    }
                } else {
                    if (date.getTime() < workDate.getTime()) {
                        signStateIv.setImageResource(R.drawable.ic_sign_normal);
                    } else {
                        signStateIv.setImageResource(R.drawable.ic_sign_normal);
                    }
                }
            } else {
                signStateIv.setImageResource(R.drawable.ic_sign_not_yet);
            }
        } catch (Exception e) {
            // Any exception lands here and shows the not-yet icon, including a null date failing
            // at getTime.
            signStateIv.setImageResource(R.drawable.ic_sign_not_yet);
        }
    }

    public void setSignTime(String time) {
        if (StringUtils.isEmpty(time)) {
            time = mContext.getResources().getString(R.string.sign_no_time);
        } else {
            // Only the text after the first space is shown, so a date followed by " 08:55"
            // displays as the reference-time prefix plus 08:55. A value with no space is shown
            // whole.
            String[] splitTime = time.split(" ");
            String signTime = splitTime.length > 1 ? splitTime[1] : time;
            time = mContext.getResources().getString(R.string.sign_reference_time) + signTime;
        }
        signTimeTv.setText(time);
    }

    public void setWorkTime(String time) {
        // Null or empty text shows the no-time string; any other value is shown unchanged.
        if (StringUtils.isEmpty(time)) {
            time = mContext.getResources().getString(R.string.sign_no_time);
        }
        workTimeTv.setText(time);
    }

    /**
     * 格式化时间
     *
     * @param time 格式化时间
     */
    private Date formatDateTime(String time) {
        if (time != null) {
            String pattern;
            // A time with an AM/PM marker expects it between the date and the hour. Locale.ENGLISH
            // lets the a field match "AM" and "PM" whatever the device language is.
            if (time.contains("AM") || time.contains("PM")) {
                pattern = "yyyy-MM-dd a HH:mm";
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
            SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat(
                            pattern, Locale.ENGLISH);
            try {
                return simpleDateFormat.parse(time);
            } catch (ParseException e) {
                // A parse failure is logged and falls through to return null.
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }
}

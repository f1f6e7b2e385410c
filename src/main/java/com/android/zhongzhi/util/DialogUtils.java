/*
 * Shows common dialogs. It builds two-button and one-button confirmations and a list chooser with
 * FlycoDialog widgets, plus a platform AlertDialog with one positive button. The Flyco dialogs all
 * reuse the two static animator sets for their entry and exit animations. Each method creates,
 * configures and shows a new dialog before attaching its click handlers. Button and item handlers
 * dismiss the dialog themselves, so callers never hold a reference to it.
 */
package com.android.zhongzhi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.interfaces.ConfirmDialogClickListener;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FadeExit.FadeExit;
import com.flyco.animation.FlipEnter.FlipVerticalSwingEnter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalListDialog;

/**
 *  弹框工具类
 *
 */

public class DialogUtils {

    /**
     * Shared by every Flyco dialog shown here: a vertical flip-swing on entry and a fade on exit.
     */
    private static BaseAnimatorSet bas_in = new FlipVerticalSwingEnter();
    private static BaseAnimatorSet bas_out = new FadeExit();


    /**
     *  两个按钮的询问Dialog
     *
     * @param listener 接口回调
     */
    public static void showConfirm(Context context, @StringRes int titleResId, @StringRes int contentResId,
                                   @StringRes int leftText, @StringRes int rightText, ConfirmDialogClickListener listener){
        // Resolves all four string resource ids before delegating to the String overload. An
        // invalid id throws Resources.NotFoundException before any dialog is created.
        showConfirm(context, context.getResources().getString(titleResId), context.getResources().getString(contentResId),
                context.getResources().getString(leftText),context.getResources().getString(rightText),listener);
    }

    public static void showConfirm(Context context, String title, String content, String leftText,
                                   String rightText,final ConfirmDialogClickListener listener){

        final MaterialDialog dialog = new MaterialDialog(context);

        dialog.content(content)
                .btnText(leftText, rightText)
                .title(title)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();

        // Handlers are attached right after show(). Each button dismisses first and then notifies
        // the listener, so with a null listener either button still closes the dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if(listener != null)
                            listener.onLeftClick();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if(listener != null)
                            listener.onRightClick();
                    }
                }
        );
    }

    /**
     *   单按钮提示框
     *
     */
    public static void showInfo(Context context, String title, String content){
        final MaterialDialog dialog = new MaterialDialog(context);

        // btnNum(1) limits the dialog to a single button labelled with the shared confirm text.
        // Its handler only dismisses, so callers get no callback.
        dialog.btnNum(1).content(content)
                .title(title)
                .btnText(context.getResources().getString(R.string.tips_dialog_txt_queding))
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        );
    }

    /**
     *  列表选择框
     *
     * @param items 选项内容
     * @param itemClickL 监听设置在Dialog中
     */
    public static void showSelectDialog(Context context,String title,String[] items,
                                        final OnOperItemClickL itemClickL){
        // A null or empty items array returns without showing anything, so no click callback can
        // follow in that case.
        if(items == null)
            return;

        if (items.length <= 0)
            return;

        final NormalListDialog dialog = new NormalListDialog(context, items);

        dialog.title(title)
                .isTitleShow(!StringUtils.isEmpty(title))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#48000000"))
                .itemPressColor(Color.parseColor("#32000000"))
                .itemTextColor(Color.parseColor("#87000000"))
                .itemTextSize(14)
                .cornerRadius(0)
                .widthScale(0.8f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();

        // The wrapper forwards the click to the caller's listener before dismissing, so the dialog
        // is still open while the caller handles the chosen position.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickL.onOperItemClick(parent,view,position,id);
                dialog.dismiss();
            }
        });
    }



    /**
     * show  AlertDialog
     *
     */
    public static void showDialog(Activity activity, String title, String message, int iconId, DialogInterface.OnClickListener mClick) {
        // Unlike the other methods, this uses the platform AlertDialog and takes an Activity,
        // whose window the dialog attaches to.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(iconId);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.tips_dialog_txt_queding, mClick);
        try {
            builder.show();
        } catch (WindowManager.BadTokenException e) {
            // activity window no longer valid; skip showing
        }
    }
}

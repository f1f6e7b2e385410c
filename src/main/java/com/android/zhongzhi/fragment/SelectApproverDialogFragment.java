package com.android.zhongzhi.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.android.zhongzhi.R;
import com.android.zhongzhi.interfaces.ApprovalTypeInteractionListener;

/**
 * Asked when an approved form has a next approver: pass it on to the default approver(s) or, if
 * the choice may be changed, end the approval here.
 */
public class SelectApproverDialogFragment extends DialogFragment {

    private ApprovalTypeInteractionListener listener;

    /**
     * @param isCanEdit       whether "end the approval" is offered
     * @param defaultApprover the default next approver names, comma separated
     */
    public static SelectApproverDialogFragment newInstance(boolean isCanEdit, String defaultApprover,
                                                           ApprovalTypeInteractionListener listener) {
        SelectApproverDialogFragment fragment = new SelectApproverDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("isCanEdit", isCanEdit);
        args.putString("defaultApprover", defaultApprover);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.approver_tip)
                .setMessage(getString(R.string.select_approver_next, args.getString("defaultApprover")))
                .setPositiveButton(R.string.select_approver_default, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDefaultApprovor();
                        }
                    }
                })
                .setNeutralButton(R.string.qu_xiao, null);
        if (args.getBoolean("isCanEdit")) {
            builder.setNegativeButton(R.string.over_audit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onStopApproval();
                    }
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restored after its activity was recreated, the dialog has lost its listener; it closes,
        // and the user approves again from the page.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }
}

/*
 * Dialog built from the dialog_date layout in onCreate, showing a text field with a hint supplied
 * by the caller. The submit button passes the field's text to OnRejectDialogListener.back and then
 * closes the dialog; the cancel button closes it without calling back. The listener and the hint
 * are fixed at construction.
 */
package com.android.zhongzhi.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.zhongzhi.R;

public class RejectDialog extends Dialog {
	String date;
	private Button	btnSubmit,btnCancel;
	Context context;
	private EditText editReject; 
	private OnRejectDialogListener onRejectDialogListener;
	String hint;
	/**
	 * 
	 * @param context
	 * @param onRejectDialogListener
	 * @param hint 提示
	 */
	public RejectDialog(Context context,OnRejectDialogListener onRejectDialogListener,String hint) {
		super(context);
		this.context = context;
		this.onRejectDialogListener =onRejectDialogListener;
		this.hint = hint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_date);
		btnSubmit = (Button) findViewById(R.id.dialog_btn);
		editReject = (EditText) findViewById(R.id.dialog_reject);
		// The views exist only after setContentView, so these lookups must stay after that call.
		editReject.setHint(hint);
		btnCancel = (Button) findViewById(R.id.dialog_btn_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				RejectDialog.this.dismiss();
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is passed exactly as typed, with no trimming and no check for empty
				// input.
				String result = editReject.getText().toString();
				// The listener is called without a null check, so it must be supplied to the
				// constructor.
				onRejectDialogListener.back(result);
				RejectDialog.this.dismiss();
			}
		});
		
	}
	public interface OnRejectDialogListener{
		/**
		 * @desc 回传输入的内容
		 */
		void back(String value);
	}
	
}

/*
 * Progress dialog styled with R.style.loadingDialog, whose content is inflated from
 * loading_dialog_layout at full width. Neither touching outside nor the back key closes it, so
 * whoever shows it must call dismiss.
 */
package com.android.zhongzhi.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.zhongzhi.R;

public class LoadingDialog extends Dialog{

	private Context mcontext;
	
	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialog);
		this.mcontext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mcontext).inflate(
				R.layout.loading_dialog_layout, null);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		this.setContentView(view,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * The base behavior only cancels a cancelable dialog, so with setCancelable(false) the back
	 * key does nothing.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}

/*
 * Shows the QR-code entry layout through plain AppCompatActivity setup in onCreate and does
 * nothing else.
 */
package com.android.zhongzhi.activity.induction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.zhongzhi.R;

/**
 * 通过二维码录入
 */
public class InductionByQRCodeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induction_by_qrcode);
    }
}

/*
 * Lets the user switch the app language between English and Chinese. Each of the two rows saves a
 * numeric id under "id" in the "language_choice" preferences, then calls
 * MyApplication.setLanguage. It then restarts MainActivity as a new task with the back stack
 * cleared and finishes this screen.
 */
package com.android.zhongzhi.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import com.android.zhongzhi.MainActivity;
import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;

public class MultiLanActivity extends BaseActivity {
    private static final String TAG = "MultiLanActivity";

    private LinearLayout rl_mine_setting_english;
    private LinearLayout rl_mine_setting_chinese;

    private SharedPreferences sharedPreferences;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_mine_setting_multilan;
    }

    @Override
    protected void initViews() {
        initView();
    }
    private void initView() {
        setHeaderTitle(R.string.mine_setting_language);
        rl_mine_setting_english = (LinearLayout) findViewById(R.id.rl_mine_setting_english);
        rl_mine_setting_chinese = (LinearLayout) findViewById(R.id.rl_mine_setting_chinese);

        // A private preferences file opened by name, so any other code in the app that opens
        // "language_choice" reads the same stored choice.
        sharedPreferences = getSharedPreferences("language_choice", Context.MODE_PRIVATE);
        rl_mine_setting_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //设置英文
                // 1 selects English. apply updates the in-memory preferences at once and writes to
                // disk in the background, so later reads in this process already see the new id.
                sharedPreferences.edit().putInt("id", 1).apply();
                ((MyApplication)getApplication()).setLanguage();
                Intent intent=new Intent(MultiLanActivity.this,MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every existing activity in the task,
                // so no earlier screen stays open in the previous language.
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });

        rl_mine_setting_chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //设置中文
                // 2 selects Chinese; it is saved and applied the same way as the English row.
                sharedPreferences.edit().putInt("id", 2).apply();
                ((MyApplication)getApplication()).setLanguage();
                Intent intent=new Intent(MultiLanActivity.this,MainActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
    }
}

/*
 * Loads the nationality code list once, while the views are set up, and fills a one-line list with
 * the English or Chinese names, depending on the app language. The CodeItem list and the adapter
 * are filled in the same loop, so adapter row i is always nationalities.get(i), and the click
 * handler relies on that. The request is tied to the screen's lifecycle through bindToLifecycle. A
 * loading dialog covers the screen until either callback dismisses it.
 */
package com.android.zhongzhi.activity.taxinfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.CodeItem;
import com.android.zhongzhi.bean.LocalInfo;
import com.android.zhongzhi.enums.LocalJsonType;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.ToastUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Asks a user without a nationality on file to pick it from the nationality code list, then opens
 * TaxInfoEntryActivity in place of this screen with "1" (Chinese: names containing "中国", as the
 * tax info screens split the list) or "2" (foreign). The value is stored with the first tax info
 * section the user submits.
 */
public class TaxInfoNationalityActivity extends BaseActivity {

    /**
     * Parallel to the adapter's rows: index i here is row i there.
     */
    private final List<CodeItem> nationalities = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tax_info_nationality;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.tax_nationality_title);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.lv_content);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }
                Intent intent = new Intent(TaxInfoNationalityActivity.this, TaxInfoEntryActivity.class);
                // The test always uses the Chinese itemName, even when English names are shown.
                // Example: a name containing "中国" yields "1", and any other name yields "2".
                intent.putExtra("nationality", nationalities.get(position).itemName.contains("中国") ? "1" : "2");
                startActivity(intent);
                // finish() removes this screen, so Back from the entry screen does not return
                // here.
                finish();
            }
        });
        showLoading();
        RetrofitClient.getTaxCommonInfo(LocalJsonType.NATIONALITIES.getValue())
                .compose(this.<ResponseBody>bindToLifecycle())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        dismissAllDialog();
                        // English names are shown only when the short language code equals
                        // Locale.ENGLISH's language ("en"); every other language shows itemName.
                        boolean english = Locale.ENGLISH.getLanguage().equals(Constant.getShortLanguage());
                        // body.string() reads the whole reply. A parse error, or a reply whose
                        // nationalities list is null, throws inside accept. RxJava then routes
                        // that to the error consumer below.
                        for (CodeItem item : JSON.parseObject(body.string(), LocalInfo.class).nationalities) {
                            nationalities.add(item);
                            adapter.add(english ? item.itemEnName : item.itemName);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure the list stays empty, so there is no row to tap.
                        dismissAllDialog();
                        ToastUtils.showToast(TaxInfoNationalityActivity.this, R.string.errors_tip_request_failure);
                    }
                });
    }
}

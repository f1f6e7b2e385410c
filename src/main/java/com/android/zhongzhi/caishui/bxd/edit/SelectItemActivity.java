/*
 * Provides a two-level picker: one GET request loads groups, each holding a list of sub-items with
 * an id and a name. The left list shows the groups, and the right list shows the sub-items of the
 * selected group. Tapping a sub-item returns its id and name to the caller as "id" and "name"
 * extras with RESULT_OK, then closes the screen. init must create the adapters and empty lists
 * before the request is sent, because Analytical fills those adapters when the response arrives.
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.ItemList1;
import com.android.zhongzhi.bean.ItemList2;
import com.android.zhongzhi.caishui.bxd.adapter.ItemList1Adapter;
import com.android.zhongzhi.caishui.bxd.adapter.ItemList2Adapter;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectItemActivity extends BaseActivity {


    private ListView listItem;
    private ListView listItems;

    private ItemList1Adapter itemList1Adapter;
    private ItemList2Adapter itemList2Adapter;
    private List<ItemList1> itemlist1;
    private List<ItemList2> itemlist2;
    private SharedPreferences sp;
    private String url;
    private String result;
    private String userid;
    /**
     * A tap on the group row at this position is ignored. The starting value -1 matches no row.
     */
    private int PRE_SELECT_POS = -1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_select_items;
    }

    @Override
    protected void initViews() {
        sp = this.getSharedPreferences("config", BaseActivity.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();
        init();
        url = RequestHelper.getServiceUrlFinance(this) + Constant.getITEM_TYPE() + userid;
        showLoading();
        httpdopost(url);
        // The first group is marked selected at once, matching Analytical, which shows the
        // sub-items of group 0.
        itemList1Adapter.setSelectedPos(0);
    }

    private void init() {
        setHeaderTitle(R.string.xiao_fei_ji_lu_xiangmu);
        listItem = (ListView) this.findViewById(R.id.list_selectitem_item);
        listItems = (ListView) this.findViewById(R.id.list_selectitem_items);
        itemlist1 = new ArrayList<ItemList1>();
        itemlist2 = new ArrayList<ItemList2>();
        itemList1Adapter = new ItemList1Adapter(this, itemlist1);
        itemList2Adapter = new ItemList2Adapter(this, itemlist2);
        listItem.setAdapter(itemList1Adapter);
        listItems.setAdapter(itemList2Adapter);
        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (PRE_SELECT_POS == position) {
                    return;
                }

                ItemList1Adapter adapter = (ItemList1Adapter) parent
                        .getAdapter();
                adapter.setSelectedPos(position);
                // Replaces the right list with the tapped group's sub-items.
                itemList2Adapter.refreshPlaces(itemlist1.get(position).getList());
            }
        });
        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {
                // The item is read from the right adapter's current list, so position refers to
                // the group now shown.
                ItemList2 itemdata = itemList2Adapter.getPlaceEntities()
                        .get(position);
                String itemid = itemdata.getId();
                String itemname = itemdata.getName();
                System.out.println(itemid+"++++++++++"+itemname);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", itemid);
                bundle.putString("name", itemname);
                intent.putExtras(bundle);
                // The caller receives the chosen sub-item through the "id" and "name" extras.
                SelectItemActivity.this.setResult(Activity.RESULT_OK, intent);
                SelectItemActivity.this.finish();
            }
        });
    }

    private void httpdopost(String URL) {
        HttpUtils httpUtils = new HttpUtils();
        // The request is a GET despite the method name. The loading dialog stays up until
        // Analytical dismisses it.
        httpUtils.send(HttpRequest.HttpMethod.GET, URL,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissAllDialog();
                        TipsDialog dialog = new TipsDialog();
                        dialog.show(SelectItemActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed),getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        result = arg0.result;
                        System.out.println(result);
                        Analytical(result);
                    }
                });
    }

    /**
     * Only a "success" value of "0" fills the lists. A body that is not valid JSON leaves success
     * null and shows the request-failed dialog.
     */
    private void Analytical(String result) {
        String success = null;
        JSONObject jsonObject = null;
        JSONArray datas = null;
        try {
            jsonObject = new JSONObject(result);
            success = jsonObject.getString("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(success)) {
            try {
                datas = jsonObject.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsons = null;

            List<ItemList1> itemlist = new ArrayList<ItemList1>();
            for (int i = 0; i < datas.length(); i++) {
                ItemList1 item1 = new ItemList1();
                // A parse error inside one group is caught here. The group is still added, holding
                // whatever fields were set before the error.
                try {
                    jsons = datas.getJSONObject(i);
                    item1.setName(jsons.getString("name"));

                    JSONArray subItems = jsons.getJSONArray("list");
                    JSONObject json = null;
                    List<ItemList2> itemlist2 = new ArrayList<ItemList2>();
                    for (int j = 0; j < subItems.length(); j++) {
                        json = subItems.getJSONObject(j);
                        ItemList2 item2 = new ItemList2();
                        item2.setId(json.getString("id"));
                        item2.setName(json.getString("name"));
                        itemlist2.add(item2);
                    }
                    item1.setList(itemlist2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemlist.add(item1);
            }
            // The left adapter receives all parsed groups. The right list then shows the sub-items
            // of group 0.
            itemList1Adapter.refreshModels(itemlist);
            itemList2Adapter.refreshPlaces(itemlist1.get(0).getList());
        } else {
            TipsDialog dialog = new TipsDialog();
            dialog.show(SelectItemActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed),getResources().getString(R.string.tips_dialog_txt_queding));
        }
        // Runs after both branches, so the loading dialog started in initViews is always dismissed
        // once a response has been handled.
        dismissAllDialog();
    }


}

/*
 * Popup list of ID types: the item names fill a single-choice ListView, and a tap reports the
 * matching IdTypeResult and its index to the listener, then closes the window. setSelect checks
 * the entry whose code matches, so the window can open on the current choice. Names are built in
 * the order of idTypes, so a list position is also an index into idTypes.
 */
package com.android.zhongzhi.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.zhongzhi.bean.IdTypeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 证件类型选择窗口：单选列表，点选后回调并关闭。
 */
public class IdTypeSelectWindow extends PopupWindow {

    private final List<IdTypeResult> idTypes;
    private final ListView listView;

    public IdTypeSelectWindow(Activity activity, List<IdTypeResult> idTypes, final OnSelectedListener listener) {
        super(activity);
        this.idTypes = idTypes;
        List<String> names = new ArrayList<>();
        for (IdTypeResult item : idTypes) {
            names.add(item.name);
        }
        listView = new ListView(activity);
        listView.setBackgroundColor(Color.WHITE);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onSelect(IdTypeSelectWindow.this.idTypes.get(position), position);
                dismiss();
            }
        });
        setContentView(listView);
        // Four fifths of the screen width, e.g. 864 px on a 1080 px wide screen; the height
        // follows the list.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the list take key input and lets back close the window.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 勾选编码为code的证件类型
     */
    public void setSelect(String code) {
        for (int i = 0; i < idTypes.size(); i++) {
            // A null code argument matches nothing; only the first match is checked, and no match
            // leaves the check state as it was.
            if (idTypes.get(i).code != null && idTypes.get(i).code.equals(code)) {
                listView.setItemChecked(i, true);
                return;
            }
        }
    }

    public interface OnSelectedListener {
        void onSelect(IdTypeResult item, int position);
    }
}

/*
 * Serializable holder for one information set: its id, name and setRstype mode, plus single-entry
 * items or, for repeated entries, the manyTitles and manyItems lists.
 */
package com.android.zhongzhi.bean.entry;

import android.util.Log;

import com.android.zhongzhi.bean.InfoCollectItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EntryInfoRusult implements Serializable {

    /**
     * 信息集ID
     */
    public String id;

    /**
     * 信息名
     */
    public String setName;

    /**
     * 0点击查看按钮，1自动拉取
     */
    public String setRstype;

    /**
     * 单次输入，items标题
     */
    public List<InfoCollectItem> items;

    /**
     * 多次输入，items标题
     */
    public List<String> manyTitles = new ArrayList<>();

    /**
     * 多次输入，item条目对应每个标题的显示内容
     */
    public List<List<InfoCollectItem>> manyItems = new ArrayList<>();

    /**
     * Logs on each construction; other fields stay null except the two pre-created empty lists.
     */
    public EntryInfoRusult() {
        Log.d("TAG", "EntryInfoRusult: ");
    }

    /**
     * Appends a non-null title, first recreating manyTitles if it was set to null; a null title is
     * ignored.
     */
    public void addManyTitles(String title) {
        if (title == null) return;
        if (manyTitles == null) {
            manyTitles = new ArrayList<>();
            manyTitles.add(title);
        } else {
            manyTitles.add(title);
        }
    }

}

/*
 * Binds XiaoFeiJiLu records to ListView rows that show the project name, start date, amount and a
 * picture marker. Tapping a row passes the record and its position to the MingXiGetListener, and
 * the delete button passes the current list and the position to the BXDCostDetailsDeleteListener.
 * The sourceType given to the constructor decides whether the delete button can be reached at all:
 * for "pc" no long-press handler is installed, so the button stays hidden. The caller keeps
 * ownership of the list and replaces it through refreshModels.
 */
package com.android.zhongzhi.caishui.bxd.bohui.checkxfjl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.bean.XiaoFeiJiLu;

import java.util.List;

public class BXDXiaoFeiJiLuListAdapter extends BaseAdapter {
    private List<XiaoFeiJiLu> mList;
    private Context mContext;
    BXDCostDetailsDeleteListener costDeleteListener;
    MingXiGetListener mingXiGetListener;
    /**
     * Fixed for the adapter's lifetime, so every row is bound the same way; it is compared with
     * equals on each bind and must not be null.
     */
    String sourceType;
    public interface BXDCostDetailsDeleteListener {
        void back(List<XiaoFeiJiLu> lists, int position);
    }
    public interface MingXiGetListener {
        void back(XiaoFeiJiLu it, int position);
    }
    public BXDXiaoFeiJiLuListAdapter(Context context, List<XiaoFeiJiLu> list,BXDCostDetailsDeleteListener costDeleteListener,MingXiGetListener mingXiGetListener,String sourceType) {
        this.mList = list;
        this.mContext = context;
        this.costDeleteListener=costDeleteListener;
        this.mingXiGetListener=mingXiGetListener;
        this.sourceType=sourceType;
    }

    /**
     * Replaces the list and triggers a rebind; positions already captured by listeners then index
     * the new list.
     */
    public void refreshModels(List<XiaoFeiJiLu> models) {
        this.mList = models;
        this.notifyDataSetChanged();
    }

    public List<XiaoFeiJiLu>  getModelEntities() {
        return this.mList;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a new row is inflated; a recycled row already carries its ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_baoxiaodan_xiaofeimingxi, null);
            ViewHolder holder1 = new ViewHolder();
            holder1.mTextName = (TextView) convertView.findViewById(R.id.listitem_tv_xiaofeimingxi_xiangmu);
            holder1.mTextMoney = (TextView)convertView.findViewById(R.id.listitem_tv_xiaofeimingxi_price);
            holder1.mTextDate = (TextView)convertView.findViewById(R.id.listitem_tv_xiaofeimingxi_date);
            holder1.mView=convertView.findViewById(R.id.listitem_view_xiaofeimingxi_pic);
            holder1.mRelaItem=(RelativeLayout) convertView.findViewById(R.id.listitem_rela_xiaofeimingxi);
            holder1.mBtnDelete=(Button) convertView.findViewById(R.id.listitem_btn_xiaofeimingxi_delete);

            convertView.setTag(holder1);
        }
        final ViewHolder holder2 = (ViewHolder) convertView.getTag();

        // Resetting visibility on each bind keeps a delete button shown on a recycled row from
        // carrying over to another record.
        holder2.mBtnDelete.setVisibility(View.GONE);
        XiaoFeiJiLu xl=mList.get(position);
        holder2.mTextName.setText(xl.getProjectName());
        holder2.mTextDate.setText(xl.getStartDate());
        holder2.mTextMoney.setText(xl.getRmbmoney());
        // picNum is parsed as a decimal integer: "1" shows the picture marker and "0" hides it.
        // Both cases are set explicitly because the view may be recycled.
        if(Integer.parseInt(xl.getPicNum())>0){
            holder2.mView.setVisibility(View.VISIBLE);
        }else{
            holder2.mView.setVisibility(View.GONE);
        }
        // The record is fetched from mList again when the row is clicked, so a list swapped in by
        // refreshModels is the one that is read.
        holder2.mRelaItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiaoFeiJiLu bl=mList.get(position);
                mingXiGetListener.back(bl,position);
            }
        });
        // The long press is the only way to reveal the delete button, so for "pc" the button stays
        // hidden after the reset above and its click handler is never reached.
        if(!sourceType.equals("pc")){
            holder2.mRelaItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(holder2.mBtnDelete.getVisibility()==View.GONE)
                    {
                        holder2.mBtnDelete.setVisibility(View.VISIBLE);
                    }else{
                        holder2.mBtnDelete.setVisibility(View.GONE);
                    }
                    // Consuming the long press stops the ordinary click from firing afterwards.
                    return true;
                }
            });
        }
        // Sends the whole list and the position, so the listener chooses what to remove and must
        // refresh the adapter for the row to disappear.
        holder2.mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                costDeleteListener.back(mList,position);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views so they are found once per inflated view.
     */
    static class ViewHolder {
        public TextView mTextName;
        public TextView mTextMoney;
        public TextView mTextDate;
        public View mView;
        public RelativeLayout mRelaItem;
        public Button mBtnDelete;
    }
}

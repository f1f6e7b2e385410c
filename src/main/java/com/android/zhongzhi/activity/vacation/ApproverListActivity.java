/*
 * Lists the approvers passed in through the intent, with each row showing a photo and a name.
 * initViews sets the title, builds the image display options that every row uses, and then reads
 * the list. If the list is null or empty, finish is requested. The adapter is then built over that
 * same list.
 */
package com.android.zhongzhi.activity.vacation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.base.ViewCreator;
import com.android.zhongzhi.bean.ApprPerUserInfo;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.viewholder.ApproverViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 审批人列表
 * */
public class ApproverListActivity extends BaseActivity {

    @BindView(R.id.lv_content) ListView contentLv;

    private List<ApprPerUserInfo> perList;
    private BaseListAdapter<ApprPerUserInfo, ApproverViewHolder> mAdapter;
    /**
     * These options are built once in initViews and shared by every row's image load.
     */
    private DisplayImageOptions options;

    private ViewCreator<ApprPerUserInfo, ApproverViewHolder> itemViewCreator = new ViewCreator<ApprPerUserInfo, ApproverViewHolder>() {
        @Override
        public ApproverViewHolder createHolder(int parent, ViewGroup viewGroup) {
            View itemView = LayoutInflater.from(ApproverListActivity.this).inflate(R.layout.item_approver, viewGroup, false);
            return new ApproverViewHolder(itemView);
        }

        @Override
        public void bindData(int position, ApproverViewHolder holder, ApprPerUserInfo data) {

            // The same default contact image is shown while the photo loads, when the uri is
            // empty, and when loading fails.
            ImageLoader.getInstance().displayImage(data.PHOTO, holder.portraitIv, options);
            holder.perNameTv.setText(data.NAME);
        }
    };

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_approver_list;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.approver_tip);
        // Images are cached in memory and on disk, so rows that scroll back into view do not fetch
        // the same photo again.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_contact_default_small)
                .showImageForEmptyUri(R.drawable.ic_contact_default_small)
                .showImageOnFail(R.drawable.ic_contact_default_small)
                .build();
        getIntentParams();
        initAdapter();
    }

    private void getIntentParams() {
        // The extra must hold a Serializable List of ApprPerUserInfo. The cast is unchecked, so a
        // list with other element types would fail only when a row is bound.
        perList = (List<ApprPerUserInfo>) getIntent().getSerializableExtra("approverList");
        if (Utils.isListEmpty(perList)) {
            finish();
        }
    }

    private void initAdapter() {
        mAdapter = new BaseListAdapter<>(perList, itemViewCreator, true);
        contentLv.setAdapter(mAdapter);
    }
}

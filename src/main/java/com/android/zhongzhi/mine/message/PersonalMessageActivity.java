package com.android.zhongzhi.mine.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.zhongzhi.R;
import com.android.zhongzhi.adapter.viewcreator.MessageTypeListViewCreator;
import com.android.zhongzhi.adapter.viewholder.MessageTypeListViewHolder;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.BaseListAdapter;
import com.android.zhongzhi.bean.request.UpdateMsgStatusReq;
import com.android.zhongzhi.bean.response.MsgTypeListResp;
import com.android.zhongzhi.net.NetworkUtil;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.Utils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Message centre: one row per message type with its latest title and unread count. A tap marks
 * that type as read (the answer is the new type list) and opens PersonalMessageListActivity for
 * it.
 */
public class PersonalMessageActivity extends BaseActivity {

    private TextView emptyTv;
    private BaseListAdapter<MsgTypeListResp.DataBean, MessageTypeListViewHolder> adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_personal_message;
    }

    @Override
    protected void initViews() {
        setHeaderTitle(R.string.message_center_title);
        emptyTv = (TextView) findViewById(R.id.tv_message_type_empty);
        ListView listView = (ListView) findViewById(R.id.lv_message_type);
        adapter = new BaseListAdapter<>(new MessageTypeListViewCreator(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isWindowLocked()) {
                    return;
                }
                int msgType = adapter.getItem(position).getTYPE();
                UpdateMsgStatusReq req = new UpdateMsgStatusReq();
                req.msgType = msgType;
                load(RetrofitClient.updateMsgStatus(req));
                Intent intent = new Intent(PersonalMessageActivity.this, PersonalMessageListActivity.class);
                intent.putExtra("msgType", msgType);
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads on every resume, so the unread counts follow what was read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load(RetrofitClient.getMessageTypeList());
    }

    /**
     * Bound until DESTROY, not PAUSE: the read-status call is sent just before the list screen
     * covers this one, and must not be cancelled by that.
     */
    private void load(Observable<MsgTypeListResp> request) {
        request.compose(this.<MsgTypeListResp>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<MsgTypeListResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(MsgTypeListResp resp) {
                if (NetworkUtil.checkNetworkResponse(PersonalMessageActivity.this, resp)) {
                    adapter.update(resp.getData());
                    emptyTv.setVisibility(Utils.isListEmpty(resp.getData()) ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

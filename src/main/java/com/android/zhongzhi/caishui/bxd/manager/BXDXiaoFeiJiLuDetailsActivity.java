/*
 * Shows one expense-record entry from the launching intent and, when the camera button is pressed,
 * downloads that entry's pictures so they can be viewed. initViews binds the views in init and
 * then fills them in extraget. The camera click starts a new download round that shares idList,
 * dataList, notPictureNum and requestGeneration with the callbacks of httpdopostPhoto. Each
 * picture arrives as Base64, is decoded and compressed to a file with Tiny, and BigPhotoActivity
 * opens once the count of saved files equals the count of ids that have a picture.
 */
package com.android.zhongzhi.caishui.bxd.manager;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.zhongzhi.R;
import com.android.zhongzhi.activity.BigPhotoActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.bean.PhotosEntity;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.view.TipsDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 报销包消费记录详细界面
 */
public class BXDXiaoFeiJiLuDetailsActivity extends BaseActivity {

    public static final String TAG = BXDXiaoFeiJiLuDetailsActivity.class.getSimpleName();
    private RelativeLayout relaCamare, relaGetback;
    private TextView txtPhotoNum, txtsDate, txteDate, txtHeji, txtJine;
    public TextView txtItem;
    private EditText editzeng, editJine;
    private EditText txtHuilv;
    private EditText editMiaoshu, editsPlace, editePlace;
    private Button btnCamera;
    /**
     * Record passed in the extras under "mingxi"; every field shown on screen is read from it.
     */
    private XiaoFeiJiLu x;
    private String position;
    private int photonum = 0;
    /**
     * Picture ids of the record; an id equal to "noPicture" marks an entry with no image and is
     * never requested.
     */
    private List<String> idList;
    /**
     * Number of "noPicture" ids counted in the current round; it is subtracted from idList.size()
     * to get how many files to wait for.
     */
    private int notPictureNum = 0;
    /**
     * Paths of the compressed files for the current round, in the order compression finished
     * rather than in id order.
     */
    private List<String> dataList;
    /**
     * Incremented on each camera click; every request keeps the value it was sent with, and a
     * callback whose value is older returns at once, so a late reply from an earlier round cannot
     * add to dataList or show a dialog.
     */
    private int requestGeneration = 0;

    @Override
    protected void initViews() {
        idList = new ArrayList<String>();
        dataList = new ArrayList<String>();
        // init must run first, because extraget writes into the views that init looks up.
        init();
        extraget();
    }

    private void extraget() {
        Bundle b = getIntent().getExtras();
        x = (XiaoFeiJiLu) b.getSerializable("mingxi");
        position = b.getString("position");
        String miaoshu = x.getRemark();
        Log.e("miaoshu", miaoshu);
        // The server may send the literal text "null"; that text and an empty remark leave the
        // field as the layout has it.
        if (!(miaoshu.equals("null")) && miaoshu.length() != 0) {
            editMiaoshu.setText(miaoshu);
        }
        txtItem.setText(x.getProjectName());
        txtsDate.setText(x.getStartDate());
        txteDate.setText(x.getEndDate());
        txtJine.setText(x.getCurrencyTxt());
        String zengzhishui = x.getVatMoney();
        // A missing VAT amount, whether Java null, the text "null" or empty, is shown as "0.00".
        if (zengzhishui == null || zengzhishui.equals("null") || zengzhishui.length() == 0) {
            editzeng.setText("0.00");
        } else {
            editzeng.setText(zengzhishui);
        }
        txtPhotoNum.setText(x.getPicNum());
        // With no pictures there is nothing to view, so the camera row is hidden.
        if ((x.getPicNum()).equals("0")) {
            relaCamare.setVisibility(View.GONE);
        }
        photonum = Integer.parseInt(x.getPicNum());
        // Replaces the empty list created in initViews with the record's own id list.
        idList = x.getPicIds();
        Log.e(TAG, "Id Size" + idList.size());
        // Any exception here, such as a null address reaching equals, is swallowed, so both place
        // fields keep their layout text.
        try {
            String startPlace = x.getStartAddr();
            String endPlace = x.getEndAddr();
            if (!(startPlace.equals("null")) && startPlace.length() != 0) {
                editsPlace.setText(startPlace);
            }
            if (!(endPlace.equals("null")) && endPlace.length() != 0) {
                editePlace.setText(endPlace);
            }
        } catch (Exception e) {

        }
        String mon = x.getFmoney();
        if (StringUtils.isEmpty(mon)) {
            editJine.setText("0.00");
        } else {
            editJine.setText(mon);
        }
        txtHeji.setText(x.getRmbmoney());
        // For the currency text 人民币 the rate is fixed at "1.00"; any other currency shows the
        // record's exchange rate.
        if (x.getCurrencyTxt().equals("人民币")) {
            txtHuilv.setText("1.00");
        } else {
            txtHuilv.setText(x.getExchangeRate());
        }
    }

    private void init() {
        relaCamare = (RelativeLayout) findViewById(R.id.rela_camare);
        relaGetback = (RelativeLayout) findViewById(R.id.getBack);
        txtPhotoNum = (TextView) findViewById(R.id.txt_addxiaofeijilu_num);
        editzeng = (EditText) findViewById(R.id.tv_addxiaofeijilu_zengzhishui);
        editJine = (EditText) findViewById(R.id.edit_addxiaofeijilu_jine);
        editMiaoshu = (EditText) findViewById(R.id.edit_addxiaofeijilu_miaoshu);
        txtsDate = (TextView) findViewById(R.id.tv_addxiaofeijilu_startdate);
        txteDate = (TextView) findViewById(R.id.tv_addxiaofeijilu_enddate);
        txtHeji = (TextView) findViewById(R.id.tv_addxiaofeijilu_heji);
        txtItem = (TextView) findViewById(R.id.tv_addxiaofeijilu_xiangmu);
        editsPlace = (EditText) findViewById(R.id.tv_addxiaofeijilu_startplace);
        editePlace = (EditText) findViewById(R.id.tv_addxiaofeijilu_endplace);
        txtHuilv = (EditText) findViewById(R.id.tv_addxiaofeijilu_huilv);
        txtJine = (TextView) findViewById(R.id.tv_addxiaofeijilu_renminbi);
        btnCamera = (Button) findViewById(R.id.btn_addxiaofeijilu_camera);

        relaGetback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the round: the loading dialog is shown, the counters and paths are
                // cleared, and the generation bump makes callbacks from earlier clicks stale.
                showLoading();
                notPictureNum = 0;
                dataList.clear();
                requestGeneration++;
                String listgetImg = RequestHelper.getServiceUrlFinance(BXDXiaoFeiJiLuDetailsActivity.this)
                        + Constant.getGET_PHOTO();
                // Example: ids [a, noPicture, b] send two requests, each with "&detailId=" and the
                // id appended, set notPictureNum to 1 and make the viewer wait for 2 files.
                for (String id : idList) {
                    if (id.equals("noPicture")) {
                        notPictureNum++;
                    } else {
                        String Url = listgetImg + "&detailId=" + id;
                        httpdopostPhoto(Url);
                    }
                }
            }
        });
    }

    private void httpdopostPhoto(String url) {
        // POST with a 10 second timeout; a cache expiry of 0 means every click fetches the picture
        // again.
        HttpUtils http = new HttpUtils(10 * 1000);
        // Captured when the request is sent and compared in both callbacks against the current
        // round.
        final int generation = requestGeneration;
        http.configCurrentHttpCacheExpiry(0);
        Log.e("PicUrl:", url);
        http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (generation != requestGeneration) {
                    return;
                }

                // A failed request closes the loading dialog and shows the operation-failure tip.
                dismissAllDialog();
                TipsDialog mTipsDialog = new TipsDialog();
                mTipsDialog.show(
                        BXDXiaoFeiJiLuDetailsActivity.this,
                        getString(R.string.operator_failure),
                        getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (generation != requestGeneration) {
                    return;
                }
                JSONObject jsonObj = JSONObject.parseObject(info.result);
                // A "success" value of "0" means "datas" holds the image bytes encoded as Base64.
                if (jsonObj.getString("success").equals("0")) {
                    byte[] bm = Base64.decode(jsonObj.getString("datas"),
                            Base64.DEFAULT);
                    // Compression runs with default options and reports through the callback,
                    // after onSuccess has returned.
                    Tiny.FileCompressOptions op = new Tiny.FileCompressOptions();
                    Tiny.getInstance().source(bm).asFile()
                            .withOptions(op)
                            .compress(new FileCallback() {
                                @Override
                                public void callback(boolean isSuccess, String outfile, Throwable t) {
                                    // Checked again here, because a new click may have started
                                    // another round while this file was being compressed.
                                    if (generation != requestGeneration) {
                                        return;
                                    }
                                    // A failed compression adds no path, so dataList cannot reach
                                    // the expected count in this round and the viewer does not
                                    // open from it.
                                    if (!isSuccess || outfile == null) {
                                        dismissAllDialog();
                                        TipsDialog mTipsDialog = new TipsDialog();
                                        mTipsDialog.show(
                                                BXDXiaoFeiJiLuDetailsActivity.this,
                                                getString(R.string.operator_failure),
                                                getResources().getString(R.string.tips_dialog_txt_queding));
                                        return;
                                    }
                                    // With 3 ids, one of them "noPicture", the viewer opens when
                                    // the second path is added, because 2 == 3 - 1.
                                    dataList.add(outfile);
                                    // Open the viewer once every real picture has been saved
                                    if (dataList.size() == idList.size() - notPictureNum) {
                                        dismissAllDialog();
                                        List<PhotosEntity> all = new ArrayList<PhotosEntity>();
                                        for (String aa : dataList) {
                                            PhotosEntity x = new PhotosEntity();
                                            // Each local path is wrapped in the image loader's
                                            // file scheme so the viewer can load it from disk; the
                                            // viewer starts at the first picture.
                                            x.setImgurl(ImageDownloader.Scheme.FILE
                                                    .wrap(aa));
                                            all.add(x);
                                        }
                                        BigPhotoActivity.launch(BXDXiaoFeiJiLuDetailsActivity.this, all, 0);
                                    }
                                }
                            });
                } else {

                    // Any other "success" value shows the same failure tip as a network error.
                    dismissAllDialog();
                    TipsDialog mTipsDialog = new TipsDialog();
                    mTipsDialog.show(
                            BXDXiaoFeiJiLuDetailsActivity.this,
                            getString(R.string.operator_failure),
                            getResources().getString(R.string.tips_dialog_txt_queding));
                }
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_baoxiaodan_xiaofeijilu_details;
    }
}

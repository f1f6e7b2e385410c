/*
 * Lets the user add a new expense detail, or edit an existing one. The detail holds an amount in a
 * chosen currency, an exchange rate, VAT, a date range, start and end places, a project, a remark
 * and photos, and it is sent to the finance service. initViews wires the views in init(), then
 * extraget() fills them from the intent, then httpdoget() fetches the currency list that
 * Analytical turns into the lists behind the currency dialog. Focus-lost handlers keep the total
 * at amount × rate + VAT, with two decimals. Save and Submit both normalise the numbers and run
 * check(). They then upload any selected photos, one request each, and after the last reply call
 * saveMingXi (plain save) or setSub (which opens the reimbursement form with the new record).
 */
package com.android.zhongzhi.caishui.bxd.edit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.MyApplication;
import com.android.zhongzhi.R;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.XiaoFeiJiLu;
import com.android.zhongzhi.caishui.bxd.add.AddBaoXiaoDanActivity;
import com.android.zhongzhi.net.RequestHelper;
import com.android.zhongzhi.util.BiZhongDialog;
import com.android.zhongzhi.util.CompressUtils;
import com.android.zhongzhi.util.Constant;
import com.android.zhongzhi.util.LoadingDialog;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.Utils;
import com.android.zhongzhi.view.MyScrollView;
import com.android.zhongzhi.view.ScrollViewListener;
import com.android.zhongzhi.view.TipsDialog;
import com.aurora.imageselecter.MultiImageSelector;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zxy.tiny.callback.BitmapBatchCallback;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen serves both adding and editing. The intent extra "add" decides the mode and is read
 * once in extraget; the rest of the class branches on the add field.
 */
@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class AddXiaofeijiluActivity extends BaseActivity {
    private TextView txtTitle;
    /**
     * Caps the start-place text at 8 length units, counted by calculateLength. Each ASCII char is
     * 1 unit and any other char is 2, so the field holds at most eight Latin letters or four
     * Chinese characters. Example: with four Chinese characters already there, typing a fifth
     * makes 10 > 8, so one pass of the delete loop removes it and the length drops back to 8.
     */
    private TextWatcher textStartWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private int maxLen = 8;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start
                    + " count = " + count + " after = " + after);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before anything changes, because the trim loop deletes
            // backwards from the cursor. The characters just typed are therefore the ones removed,
            // not the start of the text.
            editStart = editsPlace.getSelectionStart();
            editEnd = editsPlace.getSelectionEnd();
            // The watcher detaches itself while it edits s and calls setText. Otherwise those
            // edits would fire afterTextChanged again and recurse; it is re-attached on the last
            // line of this method.
            editsPlace.removeTextChangedListener(textStartWatcher);
            if (!TextUtils.isEmpty(editsPlace.getText())) {
                String content = editsPlace.getText().toString().trim();
                // Each pass deletes the range [editStart-1, editEnd) and moves both ends one place
                // left. With no selection that removes one char before the cursor per pass.
                // Example: "abcdefgh" plus "i" typed at the end gives cursor 9 and length 9 > 8,
                // so delete(8, 9) drops "i", the cursor becomes 8 and the loop stops.
                while (calculateLength(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    Log.d("TextChanged", "editStart = " + editStart
                            + " editEnd = " + editEnd);
                }
            }
            // setText moves the cursor, so setSelection puts it back at the position left by the
            // trim loop.
            editsPlace.setText(s);
            editsPlace.setSelection(editStart);
            editsPlace.addTextChangedListener(textStartWatcher);
        }

        // The last test (cs[i] >= 0x80) already covers both ranges before it, so the result is the
        // ASCII count plus twice the non-ASCII count. Example: "ab" plus one Chinese character
        // gives 1 + 1 + 2 = 4.
        private int calculateLength(String s) {
            // 汉字及非ASCII字符按2计，其余按1计
            int len = 0;
            // 遍历字符
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                // 判断字符是否为汉字
                if ((cs[i] >= 0x2E80 && cs[i] <= 0xFE4F) || // 东亚文字
                        (cs[i] >= 0xA13F && cs[i] <= 0xAA40) || // 候补,注音符号
                        (cs[i] >= 0x80)) // 特殊字符
                {
                    len += 2;
                } else {
                    len += 1;
                }
            }
            return len;
        }

    };
    /**
     * Same length cap as textStartWatcher, applied to the end-place field. It also logs each
     * computed length.
     */
    private TextWatcher textEndWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;
        private int maxLen = 8;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            Log.d("TextChanged", "---->beforeTextChanged : start = " + start
                    + " count = " + count + " after = " + after);

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editePlace.getSelectionStart();
            editEnd = editePlace.getSelectionEnd();
            editePlace.removeTextChangedListener(textEndWatcher);
            if (!TextUtils.isEmpty(editePlace.getText())) {
                String content = editePlace.getText().toString().trim();
                while (calculateLength(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                    Log.d("TextChanged", "editStart = " + editStart
                            + " editEnd = " + editEnd);
                }
            }
            editePlace.setText(s);
            editePlace.setSelection(editStart);
            editePlace.addTextChangedListener(textEndWatcher);
        }

        private int calculateLength(String s) {
            int len = 0;
            // 遍历字符
            char[] cs = s.toCharArray();
            for (int i = 0; i < cs.length; i++) {
                // 判断字符是否为汉字
                if ((cs[i] >= 0x2E80 && cs[i] <= 0xFE4F) || // 东亚文字
                        (cs[i] >= 0xA13F && cs[i] <= 0xAA40) || // 候补,注音符号
                        (cs[i] >= 0x80)) // 特殊字符
                {
                    len += 2;
                } else {
                    len += 1;
                }
            }
            Log.d("TextChanged", "varlength = " + len);
            return len;

        }

    };
    /**
     * Today's date, set in initViews, with a 1-based month. Both date pickers reject any date
     * after it; onDateSet reaches these through AddXiaofeijiluActivity.this because it declares
     * locals with the same names.
     */
    private int maxyear;
    private int maxmonth;
    private int maxday;
    private Button btnSubmit;
    private Button btnSave;
    private RelativeLayout relaGetback;
    private RelativeLayout relaItem;
    private LinearLayout relaJine;
    private RelativeLayout relaHuilv;
    private TextView txtJine;
    private TextView txtsDate;
    private TextView txteDate;
    private EditText txtHuilv;
    private EditText editJine;
    public TextView txtItem;
    private EditText editMiaoshu;
    private EditText editzeng;
    private TextView txtHeji;
    private EditText editsPlace;
    private EditText editePlace;
    private Button btnCamera;
    private RelativeLayout relaCamera;
    private TextView txtPhotoNum;
    private InputMethodManager inputMethodManager;//软键盘控制类
    private MyScrollView sv_main;//滚动视图
    private View v_focus;//焦点
    /**
     * Becomes true only after the currency response has been received and parsed. Until then,
     * tapping the amount row shows a failure tip instead of the currency dialog, whose lists are
     * still unset.
     */
    private boolean money = false;//是否已经初始化币种
    private String userid = null;//该明细所属人ID
    private String result;
    private String itemname = null;//项目名称
    private String itemid = null;//项目id
    private String bizhongid = null;//币种id
    /**
     * Overwritten from the intent in extraget. When it is "0", saveMingXi and setSub send
     * detailId, Analytical restores the edited record's amount and rate, and httpdopostSub reuses
     * detailId instead of reading a new id from the response.
     */
    private String add = "1";//补传参数（0代表编辑消费明细，1代表添加消费明细）
    private String url;
    /**
     * sdate and edate tell onDateSet which field the picked date belongs to. Each date click sets
     * one flag and clears the other, and onDateSet clears the flag after use.
     */
    private boolean sdate = false;//开始日期
    private boolean edate = false;//结束日期
    private boolean start = false;
    private MyApplication myApplication;
    private SharedPreferences sp;
    private XiaoFeiJiLu editedRecord;
    private String id;//消费明细id
    /**
     * Static, so the values outlive a single instance; initViews resets both on every start.
     * photonum takes the record's picNum in edit mode, then the size of each new selection, and
     * setSub sends it as picNum.
     */
    public static int photonum, numget;
    /**
     * listmid, listmname and listmrate are parallel lists built by Analytical: the same index
     * means the same currency. The RMB entry is placed at index 0.
     */
    private List<String> listmid;//币种id
    private List<String> listmname;//币种名称
    private List<String> listmrate;//汇率
    /**
     * Counts the successful photo-upload replies in the current batch. It is reset before each
     * batch and in onResume, and httpdopostPhoto compares it with imgList.size() to spot the last
     * reply.
     */
    private int setPhoto = 0;//提交照片数
    private XiaoFeiJiLu x;//选中的消费明细
    private String detailId;
    /**
     * Index into listmname of the last currency picked. It is passed to BiZhongDialog as the
     * preselected row and updated only when the total is recomputed without error.
     */
    private int bselect = 0;//币种选择
    /**
     * idList holds photo ids already on the edited record. fileList holds the ids returned by
     * uploads in the current batch; it is cleared before each batch and filled by httpdopostPhoto.
     */
    private List<String> idList = new ArrayList<>(), fileList = new ArrayList<>();
    /**
     * Local paths chosen in the image selector. It is replaced by each selector result and
     * compressed on Save or Submit.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    public static final String source = "ADD_XFJL";
    private static final String TAG = AddXiaofeijiluActivity.class.getSimpleName();
    private LoadingDialog log;
    /**
     * Request code for the image selector. Project selection uses 1; both are handled in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE = 2;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_xiaofeijilu_add;
    }

    @Override
    protected void initViews() {
        myApplication = (MyApplication)getApplication();
        inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The static counters would otherwise keep values from an earlier instance of this screen.
        photonum = 0;
        numget = 0;
        sp = this.getSharedPreferences("config", this.MODE_PRIVATE);
        userid = User.getInstance().getCaiShuiUserId();
        init();//初始化界面元素
        // Time.month is 0-based, hence the +1 below. The limit is taken in the GMT+8 zone, not the
        // device's zone.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        maxyear = t.year;
        maxmonth = t.month + 1;
        maxday = t.monthDay;
        if(maxmonth > 12){
            maxyear = maxyear + 1;
            maxmonth = 1;
        }
        // Finance base URL, then the money-type path, then the current user id.
        url = RequestHelper.getServiceUrlFinance(AddXiaofeijiluActivity.this) + Constant.getMONEY_TYPE()+ userid;//获取币种请求地址
        showLoading();//显示进度条
        // The photo-count row starts hidden. extraget shows it again when the edited record has
        // photos.
        relaCamera.setVisibility(View.GONE);
        // extraget runs after init() because it writes into the views. It must also run before the
        // currency request, so that add and editedRecord are set when Analytical reads them.
        extraget();//获取传递过来的参数，决定为添加还是编辑
        // Asynchronous: the screen stays usable while the list loads, but the amount row only
        // shows the tip until onSuccess sets money.
        httpdoget(url);//http获取币种

    }

    /**
     * Requires intent extras that contain "add"; a missing bundle or key throws. In edit mode it
     * copies every field of the serialized "mingxi" record into the views and into itemid,
     * bizhongid, id and detailId, so that a save without changes sends the same values back.
     */
    private void extraget() {
        start = true;
        Bundle bunde = this.getIntent().getExtras();
        String state = bunde.getString("add");
        add = state;
        if(state.equals("0")){//编辑
            txtTitle.setText(getString(R.string.xiao_fei_ji_lu_edit));
            x = (XiaoFeiJiLu) bunde.getSerializable("mingxi");
            editedRecord = x;
            detailId = x.getId();
            String remark = x.getRemark();
            // The record can carry the literal text "null" for absent values. Such remarks and
            // places leave the field with its layout default.
            if(!remark.equals("null")&&remark.length()!=0){
                editMiaoshu.setText(remark);
            }
            txtItem.setText(x.getProjectName());
            itemname = x.getProjectName();
            txtsDate.setText(x.getStartDate());
            txteDate.setText(x.getEndDate());
            txtJine.setText(x.getCurrencyTxt());
            String tax = x.getVatMoney();
            // Missing, "null" or empty VAT shows "0.00", so the later Double.parseDouble calls on
            // this field do not fail.
            if(tax!=null&&!tax.equals("null")&&tax.length()!=0){
                editzeng.setText(tax);
            } else {
                editzeng.setText("0.00");
            }
            String place1 = x.getStartAddr();
            String place2 = x.getEndAddr();
            if(!place1.equals("null")&&place1.length()!=0){
                editsPlace.setText(place1);
            }
            if(!place2.equals("null")&&place2.length()!=0){
                editePlace.setText(place2);
            }
            txtHeji.setText(x.getRmbmoney());
            Log.e("num",x.getPicNum());
            txtPhotoNum.setText(x.getPicNum());
            // picNum must be a decimal integer; any other text throws NumberFormatException here.
            if(Integer.parseInt(x.getPicNum())==0){
                relaCamera.setVisibility(View.GONE);
            }else{
                relaCamera.setVisibility(View.VISIBLE);
            }
            photonum = Integer.parseInt(x.getPicNum());
            // Existing photo ids are kept apart from new uploads. takePhoto counts them against
            // the limit of 10, and setSub puts them in the JSON before the new ids.
            idList.addAll(x.getPicIds());
            // For RMB the rate is forced to 1.0 and the rate row is hidden. Any other currency
            // shows the stored rate.
            if (x.getCurrencyTxt().equals("人民币"))
            {
                editJine.setText(x.getFmoney());
                txtHuilv.setText("1.0");
                relaHuilv.setVisibility(View.GONE);
            }else {
                editJine.setText(x.getFmoney());
                txtHuilv.setText(x.getExchangeRate());
            }
            itemid = x.getProjectId();
            bizhongid = x.getCurrency();
            id = x.getId();
        }
        start = false;
    }

    private void init() {//初始化界面元素
        //初始化组件
        v_focus = findViewById(R.id.v_focus);//获取焦点用的view
        sv_main = (MyScrollView) findViewById(R.id.sv_main);
        relaCamera = (RelativeLayout) findViewById(R.id.rela_camera);
        txtTitle = (TextView) findViewById(R.id.addxiaofeijiluActivity_title);
        relaGetback = (RelativeLayout) findViewById(R.id.getBack);
        relaHuilv = (RelativeLayout) findViewById(R.id.rela_huilv);
        relaJine = (LinearLayout) findViewById(R.id.rela_addxiaofeijilu_jine);
        relaItem = (RelativeLayout) findViewById(R.id.rela_addxiaofeijilu_xiangmu);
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
        btnSave = (Button)findViewById(R.id.btn_addxiaofeijilu_save);
        btnSubmit = (Button)findViewById(R.id.btn_addxiaofeijilu_submit);
        txtPhotoNum = (TextView)findViewById(R.id.txt_addxiaofeijilu_num);
        // Scrolling while the keyboard is open moves focus to the dummy v_focus view and hides the
        // keyboard. Taking focus away from an amount, rate or VAT field also runs that field's
        // focus-lost handler, which reformats it and updates the total.
        sv_main.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
                if (inputMethodManager.isActive()) { //如果软键盘处于打开状态
                    v_focus.clearFocus();//不获取焦点，但是保持选中状态
                    v_focus.requestFocus();//把焦点给v_focus，不然依然会打开键盘
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    inputMethodManager.restartInput(v_focus);//消除软键盘的焦点
                }
            }
        });
        relaGetback.setOnClickListener(new OnClickListener() {//返回上一页
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        relaJine.setOnClickListener(new OnClickListener() {//金额和币种

            @Override
            public void onClick(View arg0) {//选择币种
                // Before the currency list arrives, the lists are null and the dialog cannot be
                // built.
                if(!money){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.interface_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                }else{
                    // The dialog lists listmname and reports the chosen row through backI. The
                    // same index then reads the id and the rate from the parallel lists.
                    BiZhongDialog addDialog = new BiZhongDialog(AddXiaofeijiluActivity.this, listmname, R.layout.dialog_custom, new BiZhongDialog.OnCustomDialogListener() {

                        @Override
                        public void backI(int i) {//获得选中项
                            txtJine.setText(listmname.get(i));//设置币种
                            String str = listmrate.get(i);//获得该币种的汇率
                            bizhongid = listmid.get(i);//获得该币种的ID
                            // An empty rate from the server is shown as "0.0", so the parse below
                            // succeeds.
                            if (str != null && str != "") {//获得汇率
                                txtHuilv.setText(str);
                            } else {
                                txtHuilv.setText("0.0");
                            }
                            // Recomputes the total after a currency change, first filling empty
                            // fields with zeros so they parse. If a parse fails, the tip is shown,
                            // but the currency text, id and rate set above stay changed.
                            try{//计算合计数字
                                String fmoney = editJine.getText().toString();
                                if(fmoney.length()==0||fmoney.equals(null)){
                                    editJine.setText("0.00");
                                }
                                double fm = Double.parseDouble(editJine.getText().toString());
                                String exchangerate = txtHuilv.getText().toString();
                                if(exchangerate.length()==0||exchangerate.equals(null)){
                                    txtHuilv.setText("0.0");
                                }
                                double ex = Double.parseDouble(txtHuilv.getText().toString());
                                String vatMoney = editzeng.getText().toString();
                                if(vatMoney.length()==0||vatMoney.equals(null)){
                                    editzeng.setText("0.00");
                                }
                                double vm = Double.parseDouble(editzeng.getText().toString());
                                // "####0.00" gives no grouping separators and exactly two
                                // decimals. Example: 1234.5 becomes "1234.50".
                                DecimalFormat fnum = new DecimalFormat("####0.00");//设置小数位数
                                double Heji = 0.0;
                                // RMB ignores the rate field: amount 100 and VAT 3 give 103.00. A
                                // foreign currency at rate 6.5 gives 100 × 6.5 + 3 = 653.00, and
                                // the rate row is shown so the user can change it.
                                if (txtJine.getText().toString().equals("人民币")){//选择币种为人民币，不能输入汇率
                                    Heji = fm * 1 + vm;
                                    relaHuilv.setVisibility(View.GONE);
                                }else {//选择其他币种，可以输入汇率
                                    Heji = fm * ex + vm;
                                    relaHuilv.setVisibility(View.VISIBLE);
                                }
                                String stringHeji = fnum.format(Heji);
                                txtHeji.setText(stringHeji);
                                bselect = i;//记录选中那个币种
                            }catch(Exception e){
                                Log.e("selectbizhong","selectbizhong");
                                TipsDialog tipsDialog = new TipsDialog();
                                tipsDialog.show(AddXiaofeijiluActivity.this, "金额格式输入错误，请重新输入", getResources().getString(R.string.tips_dialog_txt_queding));
                            }

                        }
                    }, bselect);
                    // A window feature has to be requested before the dialog is shown.
                    addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    addDialog.show();
                }
            }
        });
        relaItem.setOnClickListener(new OnClickListener() {//选择项目

            @Override
            public void onClick(View arg0) {
                // The chosen project comes back in onActivityResult under request code 1, as the
                // extras "name" and "id".
                Intent itemselect = new Intent();
                itemselect.setClass(getApplicationContext(), SelectItemActivity.class);
                startActivityForResult(itemselect, 1);
            }
        });
        txtsDate.setOnClickListener(new OnClickListener() {//开始日期

            @Override
            public void onClick(View arg0) {
                // DatePickerFragment is a plain inner class, so its onCreateDialog is called
                // directly and the returned dialog is shown at once. The flag set next is in place
                // before the user can pick a date.
                new DatePickerFragment().onCreateDialog(null).show();
                sdate = true;
                edate = false;
            }
        });
        txteDate.setOnClickListener(new OnClickListener() {//结束日期

            @Override
            public void onClick(View arg0) {
                new DatePickerFragment().onCreateDialog(null).show();
                edate = true;
                sdate = false;
            }
        });
        // When the rate field gains focus it is emptied so a new rate can be typed. On focus loss,
        // an empty field becomes "0.0", the value is formatted to four decimals and passed through
        // StringUtils.deleteZero, and the total is recomputed with this rate whatever the
        // currency. Example: leaving the field empty gives amount × 0 + VAT, which is just the
        // VAT.
        txtHuilv.setOnFocusChangeListener(new View.OnFocusChangeListener() {//汇率输入监听
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    txtHuilv.setText("");
                } else {
                    try{
                        String exchangerate = txtHuilv.getText().toString();
                        if(exchangerate.length()==0||exchangerate.equals(null)){
                            txtHuilv.setText("0.0");
                        }
                        DecimalFormat fnum4 = new DecimalFormat("####0.0000");
                        DecimalFormat fnum = new DecimalFormat("####0.00");
                        double fm = Double.parseDouble(editJine.getText().toString());
                        String exchangeStr = StringUtils.deleteZero(fnum4.format(Double
                                .parseDouble(txtHuilv.getText().toString())));
                        txtHuilv.setText(exchangeStr);
                        String HeJi = fnum
                                .format(fm
                                        * Double.parseDouble(txtHuilv.getText()
                                        .toString())
                                        + Double.parseDouble(editzeng.getText().toString()));
                        txtHeji.setText(HeJi);
                    } catch (Exception e){
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, "请重新输入汇率", getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                }
            }
        });
        // The "0.00" placeholder is removed on focus so typing starts clean. On focus loss the
        // amount is rounded to two decimals and the total is recomputed. Example: typing 12.5
        // leaves "12.50", and with rate 2 and VAT 1 the total is 26.00.
        editJine.setOnFocusChangeListener(new View.OnFocusChangeListener() {//输入金额
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    if(editJine.getText().toString().equals("0.00")){
                        editJine.setText("");
                    }
                } else {
                    try {
                        String fmoney = editJine.getText().toString();
                        if(fmoney.length()==0||fmoney.equals(null)){
                            editJine.setText("0.00");
                        }
                        DecimalFormat fnum2 = new DecimalFormat(
                                "####0.00");// 保留两位小数
                        double num2 = Double.parseDouble(editJine.getText()
                                .toString());
                        String fmoneyStr = fnum2.format(num2);
                        Log.e(TAG, "fmoneyStr:\t" + fmoneyStr);
                        editJine.setText(fmoneyStr);
                        String HeJi = fnum2
                                .format(num2
                                        * Double.parseDouble(txtHuilv.getText()
                                        .toString())
                                        + Double.parseDouble(editzeng.getText().toString()));
                        txtHeji.setText(HeJi);
                    }catch (Exception e){
                        Log.e("editjine","editjine");
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, "请重新输入金额", getResources().getString(R.string.tips_dialog_txt_queding));
                    }


                }
            }
        });
        // Mirrors the amount handler for VAT: "0.00" is cleared on focus, and on focus loss the
        // value is rounded and the total rebuilt from all three fields.
        editzeng.setOnFocusChangeListener(new View.OnFocusChangeListener() {//输入增值税
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    if(editzeng.getText().toString().equals("0.00")){
                        editzeng.setText("");
                    }
                } else {
                    try {
                        String vatMoney = editzeng.getText().toString();
                        if(vatMoney.length()==0||vatMoney.equals(null)){
                            editzeng.setText("0.00");
                        }
                        DecimalFormat fnum2 = new DecimalFormat("####0.00");// 保留两位小数
                        double amount = Double.parseDouble(editJine.getText()
                                .toString());
                        double exchange = Double.parseDouble(txtHuilv.getText()
                                .toString());
                        double vm = Double.parseDouble(editzeng.getText()
                                .toString());
                        String vmstr = fnum2.format(vm);
                        editzeng.setText(vmstr);
                        String HeJi = fnum2.format(amount * exchange + vm);
                        txtHeji.setText(HeJi);
                    } catch (Exception e){
                        Log.e("editzeng","editzeng");
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, "请重新输入增值税金额", getResources().getString(R.string.tips_dialog_txt_queding));
                    }

                }
            }
        });
        // Save flow. The loading dialog shows first. The amount, VAT and rate are then rewritten
        // in normalised form, so that check() and saveMingXi read formatted text and the total
        // shown matches what is sent.
        btnSave.setOnClickListener(new OnClickListener() {//点击保存

            @Override
            public void onClick(View v) {
                showLoading();
                try{
                    DecimalFormat fnum2 = new DecimalFormat("####0.00");// 保留两位小数
                    DecimalFormat fnum4 = new DecimalFormat("####0.0000");
                    String MonStr = editJine.getText().toString();
                    if(MonStr.length()==0||MonStr.equals(null)){//格式化金额
                        editJine.setText("0.00");
                    }
                    String money = fnum2.format(Double.parseDouble(editJine.getText().toString()));
                    editJine.setText(money);
                    String vatText = editzeng.getText().toString();
                    if(vatText.length()==0||vatText.equals(null)){//格式化增值税金额
                        editzeng.setText("0.00");
                    }
                    double vm = Double.parseDouble(editzeng.getText().toString());
                    String vmstr = fnum2.format(vm);
                    editzeng.setText(vmstr);
                    String exchangerate = txtHuilv.getText().toString();//格式化汇率金额
                    if(exchangerate.length()==0||exchangerate.equals(null)){
                        txtHuilv.setText("0.0");
                    }
                    String exchangeStr = StringUtils.deleteZero(fnum4.format(Double
                            .parseDouble(txtHuilv.getText().toString())));
                    txtHuilv.setText(exchangeStr);
                    String heji = fnum2.format(Double.parseDouble(editJine.getText().toString()) * Double.parseDouble(txtHuilv.getText().toString()) + Double.parseDouble(editzeng.getText().toString()));
                    txtHeji.setText(heji);
                }catch (Exception e){
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, "请重新输入金额", getResources().getString(R.string.tips_dialog_txt_queding));
                    if(!btnSave.isClickable()){
                        btnSave.setClickable(true);
                    }
                    return;
                }
                // The button is disabled while requests are in flight so a second tap cannot start
                // a duplicate save. Each failure path in the HTTP callbacks re-enables it.
                if(check()){//判断必填字段是否填写
                    if(btnSave.isClickable()){
                        btnSave.setClickable(false);
                    }
                    // With photos selected, all are compressed first and then posted one request
                    // per bitmap. saveMingXi is deferred until httpdopostPhoto (with from = 0)
                    // sees the last successful reply.
                    if(imgList.size() > 0){
                        final String urlPhoto = RequestHelper.getServiceUrlFinance(AddXiaofeijiluActivity.this)+ Constant.getSET_PHOTO();
                        CompressUtils.compressAsBitmaps(imgList, new BitmapBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap[] bitmaps, Throwable t) {
                                if (isSuccess) {
                                    // Resetting the counter and the id list before the batch keeps
                                    // ids from an earlier attempt from being sent twice.
                                    setPhoto = 0;
                                    fileList.clear();
                                    for (int i = 0; i < bitmaps.length; i++) {
                                        RequestParams params = new RequestParams();
                                        String bitmap1 = Utils.Bitmap2StrByBase64(bitmaps[i]);
                                        Log.e("urlPhoto",urlPhoto);
                                        params.addBodyParameter("fileByte", bitmap1);
                                        // The name is a 12-hour timestamp followed by the loop
                                        // index and ".jpg". The index keeps names in one batch
                                        // distinct even when they share the same second.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");//设置日期格式
                                        String imei = df.format(new Date());
                                        params.addBodyParameter("fileName", imei + i + ".jpg");
                                        params.addBodyParameter("fileType", ".jpg");
                                        httpdopostPhoto(urlPhoto,params,0);
                                    }
                                } else {
                                    dismissAllDialog();
                                    TipsDialog tipsDialog = new TipsDialog();
                                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                                    if (!btnSave.isClickable()) {
                                        btnSave.setClickable(true);
                                    }
                                }
                            }
                        });
                    }else{
                        saveMingXi();
                    }
                }else{
                    if(!btnSave.isClickable()){
                        btnSave.setClickable(true);
                    }
                }
            }

        });
        // Same flow as Save, except that an empty rate defaults to "0.0000" and the photo uploads
        // pass from = 1. The last reply therefore leads to setSub instead of saveMingXi.
        btnSubmit.setOnClickListener(new OnClickListener() {//点击提交

            @Override
            public void onClick(View v) {
                showLoading();
                try{//四舍五入，格式化浮点数
                    DecimalFormat fnum2 = new DecimalFormat("####0.00");// 保留两位小数
                    DecimalFormat fnum4 = new DecimalFormat("####0.0000");
                    String MonStr = editJine.getText().toString();//格式化金额
                    if(MonStr.length()==0||MonStr.equals(null)){
                        editJine.setText("0.00");
                    }
                    String money = fnum2.format(Double.parseDouble(editJine.getText().toString()));
                    editJine.setText(money);
                    String vatText = editzeng.getText().toString();//格式化增值税金额
                    if(vatText.length()==0||vatText.equals(null)){
                        editzeng.setText("0.00");
                    }
                    double vm = Double.parseDouble(editzeng.getText().toString());
                    String vmstr = fnum2.format(vm);
                    editzeng.setText(vmstr);
                    String exchangerate = txtHuilv.getText().toString();//格式化汇率
                    if(exchangerate.length()==0||exchangerate.equals(null)){
                        txtHuilv.setText("0.0000");
                    }
                    String exchangeStr = StringUtils.deleteZero(fnum4.format(Double
                            .parseDouble(txtHuilv.getText().toString())));
                    txtHuilv.setText(exchangeStr);
                    String heji = fnum2.format(Double.parseDouble(editJine.getText().toString()) * Double.parseDouble(txtHuilv.getText().toString()) + Double.parseDouble(editzeng.getText().toString()));
                    txtHeji.setText(heji);
                }catch (Exception e){
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, "请重新输入金额", getResources().getString(R.string.tips_dialog_txt_queding));
                    if (!btnSubmit.isClickable()) {
                        btnSubmit.setClickable(true);
                    }
                    return;
                }
                if(check()){//判断必填字段是否填写
                    if(btnSubmit.isClickable()){//提交按钮不可点击
                        btnSubmit.setClickable(false);
                    }
                    if(imgList.size() > 0){
                        final String urlPhoto = RequestHelper.getServiceUrlFinance(AddXiaofeijiluActivity.this)+ Constant.getSET_PHOTO();
                        CompressUtils.compressAsBitmaps(imgList, new BitmapBatchCallback() {
                            @Override
                            public void callback(boolean isSuccess, Bitmap[] bitmaps, Throwable t) {
                                if (isSuccess) {
                                    setPhoto = 0;
                                    fileList.clear();
                                    for (int i = 0; i < bitmaps.length; i++) {
                                        RequestParams params = new RequestParams();
                                        String bitmap1 = Utils.Bitmap2StrByBase64(bitmaps[i]);
                                        Log.e("urlPhoto",urlPhoto);
                                        params.addBodyParameter("fileByte", bitmap1);
                                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmss");//设置日期格式
                                        String imei = df.format(new Date());
                                        params.addBodyParameter("fileName", imei + i + ".jpg");
                                        params.addBodyParameter("fileType", ".jpg");
                                        httpdopostPhoto(urlPhoto,params,1);
                                    }
                                } else {
                                    dismissAllDialog();
                                    TipsDialog tipsDialog = new TipsDialog();
                                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                                    if (!btnSubmit.isClickable()) {
                                        btnSubmit.setClickable(true);
                                    }
                                }
                            }
                        });

                    }else{
                        setSub();
                    }
                }else{
                    if(!btnSubmit.isClickable()){
                        btnSubmit.setClickable(true);
                    }
                }
            }

        });
        btnCamera.setOnClickListener(new OnClickListener() {//点击拍照

            @Override
            public void onClick(View v) {
                selectPhoto();

            }

        });
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String date = df.format(new Date(System.currentTimeMillis()));// new Date()是获取当前日期
        txtsDate.setText(date);
        txteDate.setText(date);

    }

    private void selectPhoto() {
        // Runtime permissions apply from API 23. Older devices open the selector directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionCamera();
        } else {
            takePhoto();
        }
    }

    private final int PERMS_REQUEST_CAMERA = 2222;

    @TargetApi(23)
    private void checkPermissionCamera() {
        if (Build.VERSION.SDK_INT >= 23) {
            try{
                // Both storage and camera permission are needed. If either is missing, both are
                // requested, and the answer arrives in onRequestPermissionsResult.
                if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, PERMS_REQUEST_CAMERA);
                } else {
                    takePhoto();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                break;
            }
            case PERMS_REQUEST_CAMERA: {
                // grantResults follows the request order: index 0 is storage and index 1 is
                // camera. Each result gets its own toast, and the selector opens only when both
                // were granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_album_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_album_fail_tip, Toast.LENGTH_SHORT).show();
                }
                if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.app_permission_camera_success_tip, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.app_permission_camera_fail_tip, Toast.LENGTH_SHORT).show();
                }

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                }
                break;
            }
        }
    }

    /**
     * 点击照相
     */
    private void takePhoto() {
        // Caps all photos at 10, counting those already on the record. Example: 3 existing ids
        // allow 7 new picks, and 12 existing ids give -2, which is clamped to 0.
        int maxNum = 10 - idList.size();
        maxNum = maxNum < 0 ? 0 : maxNum;

        // origin(imgList) pre-ticks the current choice, so reopening the selector edits the
        // selection instead of starting again. The result replaces imgList in onActivityResult.
        MultiImageSelector.create()
                .showCamera(true)
                .count(maxNum)
                .multi()
                .origin(imgList)
                .start(this, REQUEST_IMAGE);
    }

    @Override
    protected void onResume() {//进入重置计数
        super.onResume();
        // onResume also runs on return from the selector or the project screen, so the upload
        // counter starts from zero for the next batch.
        setPhoto = 0;
    }

    /**
     * Builds the save form from the view texts. Amount, rate and VAT must be non-empty here, since
     * substring(0,1) throws on empty text; the Save handler fills them first. A leading "." gets a
     * "0" in front, so ".5" is sent as "0.5".
     */
    private void saveMingXi() {//保存
        String startdate = txtsDate.getText().toString();
        String enddate = txteDate.getText().toString();
        String project = itemid;
        String bizhong = bizhongid;
        String heji = txtHeji.getText().toString();
        RequestParams params = new RequestParams();
        String fmoney = editJine.getText().toString();
        if(fmoney.substring(0,1).equals(".")){
            fmoney = "0" + fmoney;
        }
        params.addBodyParameter("fmoney", fmoney);
        String str1 = txtHuilv.getText().toString();
        if(str1.substring(0,1).equals(".")){
            str1 = "0" + str1;
        }
        params.addBodyParameter("exchangeRate", str1);
        // detailId is sent only when editing an existing record.
        if (add.equals("0")){
            params.addBodyParameter("detailId", detailId);
        }
        if(editsPlace.getText().toString().length()!=0){
            params.addBodyParameter("startAddr", editsPlace.getText().toString());
        }else {
            params.addBodyParameter("startAddr", "");
        }
        if(editePlace.getText().toString().length()!=0){
            params.addBodyParameter("endAddr", editePlace.getText().toString());
        }else {
            params.addBodyParameter("endAddr", "null");
        }

        params.addBodyParameter("userId", userid);
        String zengzhishui = editzeng.getText().toString();
        if(zengzhishui.substring(0,1).equals(".")){
            zengzhishui = "0" + zengzhishui;
        }
        params.addBodyParameter("vatMoney", zengzhishui);
        params.addBodyParameter("rmbmoney", heji);
        params.addBodyParameter("startDate", startdate);
        params.addBodyParameter("endDate", enddate);
        params.addBodyParameter("projectId", project);
        params.addBodyParameter("currency", bizhong);
        params.addBodyParameter("remark", editMiaoshu.getText()
                .toString());

        String url =  RequestHelper.getServiceUrlFinance(AddXiaofeijiluActivity.this) + Constant.getPHONE_SUBMIT_MINGXI();
        showLoading();
        // Joins only this batch's uploaded ids with commas: ["a","b","c"] gives "a,b,c" and an
        // empty list gives "". The ids in idList are not added here.
        String picIds = "";
        int count = 0;
        for (int m = 0; m < fileList.size(); m++) {
            if (count > 0) {
                picIds = picIds + "," + fileList.get(m);
            } else {
                picIds = fileList.get(m);
                count++;
            }
        }
        params.addBodyParameter("picIds", picIds);
        httpdopost(url,params);
    }

    /**
     * Fills three targets with the same values: the form params for the server, a XiaoFeiJiLu for
     * the next screen and a JSONObject mirror. Start and end places go into all three only when
     * non-empty. httpdopostSub later adds the record id to the object and the JSON.
     */
    private void setSub() {//提交
        try{
            JSONObject json = new JSONObject();
            String startdate = txtsDate.getText().toString();
            String enddate = txteDate.getText().toString();
            XiaoFeiJiLu x = new XiaoFeiJiLu();
            String project = itemid;
            String bizhong = bizhongid;
            String heji = txtHeji.getText().toString();
            RequestParams params = new RequestParams();
            String fmoney = editJine.getText().toString();
            if(fmoney.substring(0,1).equals(".")){
                fmoney = "0" + fmoney;
            }
            params.addBodyParameter("fmoney", fmoney);
            x.setFmoney(fmoney);
            json.put("fmoney", fmoney);
            String str1 = txtHuilv.getText().toString();
            if(str1.substring(0,1).equals(".")){
                str1 = "0" + str1;
            }
            params.addBodyParameter("exchangeRate", str1);
            json.put("exchangeRate", str1);
            x.setExchangeRate(str1);
            String place1 = editsPlace.getText().toString();
            String place2 = editePlace.getText().toString();
            String miaoshu = editMiaoshu.getText().toString();
            String zengzhishui = editzeng.getText().toString();
            if(zengzhishui.substring(0,1).equals(".")){
                zengzhishui = "0" + zengzhishui;
            }

            if(place1.length()!=0){
                params.addBodyParameter("startAddr", editsPlace.getText().toString());
                x.setStartAddr(place1);
                json.put("startAddr", place1);
            }
            if(place2.length()!=0){
                params.addBodyParameter("endAddr", editePlace.getText().toString());
                x.setEndAddr(place2);
                json.put("endAddr", place2);
            }
            if (add.equals("0")){
                params.addBodyParameter("detailId", detailId);
            }


            params.addBodyParameter("userId", userid);
            json.put("userId", userid);
            params.addBodyParameter("vatMoney", zengzhishui);
            x.setVatMoney(zengzhishui);
            json.put("vatMoney", zengzhishui);
            params.addBodyParameter("rmbmoney", heji);
            x.setRmbmoney(heji);
            json.put("rmbmoney", heji);
            params.addBodyParameter("startDate", startdate);
            x.setStartDate(startdate);
            json.put("startDate", startdate);
            params.addBodyParameter("endDate", enddate);
            x.setEndDate(enddate);
            json.put("endDate", enddate);
            params.addBodyParameter("projectId", project);
            x.setProjectId(project);
            json.put("projectId", project);
            params.addBodyParameter("currency", bizhong);
            x.setCurrency(bizhongid);
            json.put("currency", bizhong);
            params.addBodyParameter("remark", editMiaoshu.getText()
                    .toString());
            x.setRemark(miaoshu);
            json.put("remark", miaoshu);
            x.setCurrencyTxt(txtJine.getText().toString());
            json.put("currencyTxt", txtJine.getText().toString());
            x.setProjectName(itemname);
            json.put("projectName", itemname);
            x.setPicNum(photonum+"");
            json.put("picNum", photonum+"");
            params.addBodyParameter("picNum", photonum+"");
            // The object gets the existing plus the new photo ids, while the form field gets only
            // the new ones. Example: idList [a], fileList [b,c] and photonum 3 give picIds [a,b,c]
            // on the object and in the JSON array, and "b,c" in the form.
            List<String> listid = new ArrayList<String>(idList);
            listid.addAll(fileList);
            x.setPicIds(listid);
            String picIds = "";
            int count = 0;
            for(int m=0;m<fileList.size();m++){
                if(count>0){
                    picIds = picIds+","+fileList.get(m);
                }else{
                    picIds = fileList.get(m);
                    count++;
                }
            }
            JSONArray photoIds = new JSONArray();
            // The JSON picIds array stays empty when photonum is 0, even if idList holds ids.
            if(photonum>0){
                for(int m=0;m<idList.size();m++){
                    photoIds.put(idList.get(m));
                }
                for(int m=0;m<fileList.size();m++){
                    photoIds.put(fileList.get(m));
                }
            }
            json.put("picIds", photoIds);
            params.addBodyParameter("picIds", picIds);
            String url =  RequestHelper.getServiceUrlFinance(AddXiaofeijiluActivity.this) + Constant.getPHONE_SUBMIT_MINGXI();
            showLoading();
            httpdopostSub(url,params,x,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks three required inputs in order: the amount passes StringUtils.checkNum, a currency id
     * is set, and the project text is no longer the placeholder "请选择". The first failure closes
     * the loading dialog, shows the matching tip and returns false.
     */
    private boolean check(){//必填字段检查
        if(!StringUtils.checkNum(editJine)){
            dismissAllDialog();
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_je), getResources().getString(R.string.tips_dialog_txt_queding));
            return false;
        }
        // bizhongid is set when a currency is picked in the dialog, when an edited record is
        // loaded, or when Analytical picks the RMB default in add mode.
        if(bizhongid == null){
            dismissAllDialog();
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_bz), getResources().getString(R.string.tips_dialog_txt_queding));
            return false;
        }
        if(txtItem.getText().toString().equals("请选择")){
            dismissAllDialog();
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_xm), getResources().getString(R.string.tips_dialog_txt_queding));
            return false;
        }
        return true;
    }

    /**
     * An inner class, so onDateSet can read the activity's date limits, flags and text fields
     * directly. Not a fragment: Android refuses to add a fragment of a non-static inner class.
     */
    public class DatePickerFragment implements DatePickerDialog.OnDateSetListener {

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(AddXiaofeijiluActivity.this, this, year, month, day);
        }

        @Override
        @SuppressLint("NewApi")
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are 0-based, so the picked month is month + 1.
            int pickedMonth = 0;
            int pickedYear = year;
            if((month+1)>12){
                pickedMonth = 1;
                pickedYear = pickedYear+1;
            }else{
                pickedMonth = month+1;
            }
            String mm = ""+pickedMonth;
            String dd = ""+day;
            // Zero-pads month and day to build yyyy-MM-dd, the same format init() writes. Example:
            // month index 2 and day 7 give "-03-07".
            String date = pickedYear+"-"+(pickedMonth<10?"0"+mm:mm)+"-"+(day<10?"0"+dd:dd);
            // A start date after today is rejected, checked by year, then month, then day.
            // Otherwise the end field text is split on "-" and the start date is accepted only if
            // it is not after the end date; an equal day is accepted.
            if (sdate){
                if(pickedYear> AddXiaofeijiluActivity.this.maxyear){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }else if (pickedYear == AddXiaofeijiluActivity.this.maxyear&&pickedMonth>AddXiaofeijiluActivity.this.maxmonth){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }else if (pickedYear == AddXiaofeijiluActivity.this.maxyear&&pickedMonth==AddXiaofeijiluActivity.this.maxmonth&&day>AddXiaofeijiluActivity.this.maxday){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }
                else {
                    // 开始日期不能晚于结束日期
                    String maxdate = txteDate.getText().toString();
                    String[] array = maxdate.split("-");
                    int maxyear = Integer.parseInt(array[0]);
                    int maxmonth = Integer.parseInt(array[1]);
                    int maxday = Integer.parseInt(array[2]);
                    if(year<maxyear){
                        txtsDate.setText(date);
                    }else if(pickedYear == maxyear && pickedMonth < maxmonth){
                        txtsDate.setText(date);
                    } else if(pickedYear == maxyear && pickedMonth == maxmonth && day <= maxday){
                        txtsDate.setText(date);
                    }else {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                }
                sdate = false;
            }
            // An end date after today is rejected, then it must not be before the start field's
            // date. Example: with a start date of -03-10, picking -03-09 shows the tip and -03-10
            // is accepted.
            if (edate){
                if(pickedYear> AddXiaofeijiluActivity.this.maxyear){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }else if (pickedYear == AddXiaofeijiluActivity.this.maxyear&&pickedMonth>AddXiaofeijiluActivity.this.maxmonth){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }else if (pickedYear == AddXiaofeijiluActivity.this.maxyear&&pickedMonth==AddXiaofeijiluActivity.this.maxmonth&&day>AddXiaofeijiluActivity.this.maxday){
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                }
                else {
                    // 结束日期不能早于开始日期
                    String maxdate = txtsDate.getText().toString();
                    String[] array = maxdate.split("-");
                    int maxyear = Integer.parseInt(array[0]);
                    int maxmonth = Integer.parseInt(array[1]);
                    int maxday = Integer.parseInt(array[2]);
                    if(pickedYear>maxyear){
                        txteDate.setText(date);
                    }else if(pickedYear == maxyear && pickedMonth >maxmonth){
                        txteDate.setText(date);
                    } else if(pickedYear == maxyear && pickedMonth == maxmonth && day >= maxday){
                        txteDate.setText(date);
                    }
                    else {
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.xiao_fei_ji_lu_add_rq), getResources().getString(R.string.tips_dialog_txt_queding));
                    }
                }
                edate = false;
            }

        }


    }
    /**
     * GET the currency list. On failure only a tip is shown and money stays false, so the currency
     * dialog stays blocked for this screen.
     */
    private void httpdoget(String urlServer) {//获取币种列表
        com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = HttpRequest.HttpMethod.GET;
        HttpUtils httpUtils = new HttpUtils();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(AddXiaofeijiluActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissAllDialog();
                result = responseInfo.result;
                Log.e(TAG,result);
                System.out.println(result);
                Analytical(result);//解析币种列表
                // money is set after Analytical returns, so the currency dialog opens only once
                // the parsing has run.
                money = true;
            }
        };
        httpUtils.send(method, urlServer, callBack);
    }
    /**
     * Expects a JSON body with "success" equal to "0" and a "datas" array of objects with "id",
     * "name" and "rate". The first loop puts the first RMB entry at index 0 and the second loop
     * appends every non-RMB entry after it. Example: datas [USD, RMB, EUR] gives names [RMB, USD,
     * EUR].
     */
    private void Analytical(String result) {//解析币种
        JSONObject json = null;
        String success = null;
        try {
            json = new JSONObject(result);
            success = json.getString("success");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        if ("0".equals(success)){//成功
            JSONArray list = null;
            try {
                list = json.getJSONArray("datas");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Each response rebuilds the three lists from scratch, which keeps their indexes
            // aligned.
            listmid = new ArrayList<String>();
            listmname = new ArrayList<String>();
            listmrate = new ArrayList<String>();
            for(int m = 0; m<list.length();m++){
                try {
                    JSONObject object = list.getJSONObject(m);
                    if (object.getString("name").equals("人民币")){
                        listmid.add(object.getString("id"));
                        listmname.add(object.getString("name"));
                        listmrate.add(object.getString("rate"));
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            for(int m = 0; m<list.length();m++){//获取币种名字和id
                try {
                    JSONObject object = list.getJSONObject(m);
                    if (object.getString("name").equals("人民币")){
                        relaHuilv.setVisibility(View.GONE);
                    } else {
                        listmid.add(object.getString("id"));
                        listmname.add(object.getString("name"));
                        listmrate.add(object.getString("rate"));
                    }
                    // This branch runs for every entry. In edit mode it restores the record's
                    // amount and rate and shows or hides the rate row by the current currency
                    // text, overriding the RMB hide just above. In add mode the RMB entry becomes
                    // the default currency name, rate and id.
                    if (add.equals("0")){
                        editJine.setText(editedRecord.getFmoney());
                        txtHuilv.setText(editedRecord.getExchangeRate());
                        if (txtJine.getText().equals("人民币")){
                            relaHuilv.setVisibility(View.GONE);
                        }else {
                            relaHuilv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        JSONObject object1 = list.getJSONObject(m);
                        if (object1.getString("name").equals("人民币")){
                            txtJine.setText(object1.getString("name"));
                            String exchangerate = object1.getString("rate");
                            bizhongid = object1.getString("id");
                            if (exchangerate != null && exchangerate != "") {
                                txtHuilv.setText(exchangerate);
                            } else {
                                txtHuilv.setText("0.0");
                            }
                            relaHuilv.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }else{
            TipsDialog tipsDialog = new TipsDialog();
            tipsDialog.show(AddXiaofeijiluActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
        }
        // Runs on both the success and the failure path, closing the loading dialog opened in
        // initViews.
        dismissAllDialog();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//结果处理
        // A cancel or any other result leaves itemid and imgList as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch(requestCode) {
            //选择项目
            case 1:
                if(data!=null){
                    Bundle b1 = data.getExtras();
                    if(b1 != null){
                        itemname = b1.getString("name");
                        itemid = b1.getString("id");
                        txtItem.setText(itemname);
                    }
                }
                break;
            case REQUEST_IMAGE:
            if (data != null) {
                // The selector's "select_result" replaces imgList entirely; null becomes an empty
                // list. photonum follows its size, and the photo row is shown only when it is
                // non-zero.
                imgList = data.getStringArrayListExtra("select_result");
                if(imgList==null) {
                    imgList = new ArrayList<>();
                }
                photonum = imgList.size();
                if(photonum==0){
                    relaCamera.setVisibility(View.GONE);
                }else{
                    relaCamera.setVisibility(View.VISIBLE);
                }
                txtPhotoNum.setText(photonum+"");
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * POSTs the save form. When "success" is "0", the server's "msg" is shown as a toast and the
     * screen closes. A network error, another code or unparsable JSON closes the loading dialog,
     * shows a tip and re-enables both buttons.
     */
    private void httpdopost(String urlServer, RequestParams params) {//保存请求
        com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        HttpUtils httpUtils = new HttpUtils();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                if (!btnSave.isClickable()) {
                    btnSave.setClickable(true);
                }
                if(!btnSubmit.isClickable()){
                    btnSubmit.setClickable(true);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result;
                Log.e("resultsave",result);
                try {

                    JSONObject json = new JSONObject(result);
                    String success = json.getString("success");
                    if (success.equals("0")) {//成功
                        Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                        dismissAllDialog();
                        finish();
                    } else {//失败
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                        if (!btnSave.isClickable()) {
                            btnSave.setClickable(true);
                        }
                        if(!btnSubmit.isClickable()){
                            btnSubmit.setClickable(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                    if (!btnSave.isClickable()) {
                        btnSave.setClickable(true);
                    }
                    if(!btnSubmit.isClickable()){
                        btnSubmit.setClickable(true);
                    }
                }

            }
        };
        httpUtils.send(method, urlServer, params, callBack);

    }
    /**
     * POSTs the submit form and, on success, hands the record to AddBaoXiaoDanActivity. x and json
     * are the object and mirror built in setSub; the record id is added to both here, before they
     * are passed on.
     */
    private void httpdopostSub(String urlServer, RequestParams params, final XiaoFeiJiLu x, final JSONObject json) {//提交请求
        com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        HttpUtils httpUtils = new HttpUtils();
        RequestCallBack<String> callBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(AddXiaofeijiluActivity.this, getResources().getString(R.string.tips_dialog_txt_request_failed), getResources().getString(R.string.tips_dialog_txt_queding));
                if (!btnSave.isClickable()) {
                    btnSave.setClickable(true);
                }
                if(!btnSubmit.isClickable()){
                    btnSubmit.setClickable(true);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result;
                dismissAllDialog();
                Log.e("resultsub", result);
                try {

                    JSONObject json1 = new JSONObject(result);
                    String success = json1.getString("success");
                    if (success.equals("0")) {//成功
                        dismissAllDialog();
                        String id = "";
                        // In edit mode the existing detailId is the id. A new record takes
                        // "detailId" from the "datas" object of the response.
                        if (add.equals("0")){
                            id = detailId;
                            x.setId(id);
                            json.put("id", id);
                        } else {
                            JSONObject data = json1.getJSONObject("datas");
                            id = data.getString("detailId");
                            x.setId(id);
                            json.put("id", id);
                        }
                        // The receiving screen gets a one-element JSON array, a "size" of "1" and
                        // the object under "mingxi0". This screen then finishes, so Back does not
                        // return to the filled form.
                        JSONArray json2 = new JSONArray();
                        json2.put(json);
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("json", json2.toString());
                        b.putString("size", "1");
                        b.putSerializable("mingxi0", x);
                        intent.putExtras(b);
                        intent.setClass(getApplicationContext(), AddBaoXiaoDanActivity.class);
                        startActivity(intent);
                        finish();
                    } else {//失败
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                        if (!btnSave.isClickable()) {
                            btnSave.setClickable(true);
                        }
                        if(!btnSubmit.isClickable()){
                            btnSubmit.setClickable(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("submitt", e.toString());
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                    if (!btnSave.isClickable()) {
                        btnSave.setClickable(true);
                    }
                    if(!btnSubmit.isClickable()){
                        btnSubmit.setClickable(true);
                    }
            }

            }
        };
        httpUtils.send(method, urlServer, params, callBack);
    }
    /**
     * Uploads one photo with a 30000 ms connection timeout and caching turned off. Each success
     * appends every "detailId" in "datas" to fileList and counts one reply. When the count reaches
     * imgList.size(), the save or submit continues according to from. A failed reply does not
     * count, so that batch never reaches the total and never continues.
     */
    private void httpdopostPhoto(String urlServer, RequestParams params, final int from) {//照片回传请求，from为0时保存，否则提交
        com.lidroid.xutils.http.client.HttpRequest.HttpMethod method = HttpRequest.HttpMethod.POST;
        HttpUtils httpUtils = new HttpUtils(30000);
        httpUtils.configCurrentHttpCacheExpiry(0);//不使用缓存
        RequestCallBack<String> callBack = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissAllDialog();
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                if (!btnSave.isClickable()) {
                    btnSave.setClickable(true);
                }
                if(!btnSubmit.isClickable()){
                    btnSubmit.setClickable(true);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result;
                Log.e("tupianid", result);
                try {
                    JSONObject json = new JSONObject(result);
                    String success = json.getString("success");
                    if (success.equals("0")) {//成功
                        JSONArray json1 = json.getJSONArray("datas");
                        // Replies can arrive in any order, so fileList follows reply order, not
                        // selection order.
                        for (int m = 0; m < json1.length(); m++) {
                            JSONObject dataid = json1.getJSONObject(m);
                            String detailId = dataid.getString("detailId");
                            fileList.add(detailId);
                        }
                        setPhoto++;
                        // The loading dialog is closed before continuing; saveMingXi and setSub
                        // open it again for their own request.
                        if (setPhoto >= imgList.size()) {
                            dismissAllDialog();
                            if(from==0){
                                saveMingXi();
                            }else {
                                setSub();
                            }
                        }
                    } else {//失败
                        dismissAllDialog();
                        TipsDialog tipsDialog = new TipsDialog();
                        tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                        if (!btnSave.isClickable()) {
                            btnSave.setClickable(true);
                        }
                        if(!btnSubmit.isClickable()){
                            btnSubmit.setClickable(true);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dismissAllDialog();
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(AddXiaofeijiluActivity.this, getString(R.string.operator_failure), getResources().getString(R.string.tips_dialog_txt_queding));
                    if (!btnSave.isClickable()) {
                        btnSave.setClickable(true);
                    }
                    if(!btnSubmit.isClickable()){
                        btnSubmit.setClickable(true);
                    }
                }
            }
        };
        httpUtils.send(method, urlServer, params, callBack);
    }
}

/*
 * Hosts the main screen: a bottom bar of four tabs (home, schedule, contacts, mine) that swap
 * fragments into the framlayout_content container, each tab built lazily and cached in a field. On
 * every start it redirects to login or entry verification when the User singleton reports those
 * steps undone, then asks the server once per activity instance for a newer version and shows an
 * update dialog if one targets Android. A back press first shows a toast and arms a two-second
 * window; a second press inside it finishes the activity and ends the process.
 */
package com.android.zhongzhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.zhongzhi.activity.LoginActivity;
import com.android.zhongzhi.activity.induction.EnterVerifyActivity;
import com.android.zhongzhi.base.BaseActivity;
import com.android.zhongzhi.base.user.User;
import com.android.zhongzhi.bean.CheckVersionResult;
import com.android.zhongzhi.bean.response.CheckVersionResp;
import com.android.zhongzhi.fragment.ContactListFragment;
import com.android.zhongzhi.fragment.HomeNewFragment;
import com.android.zhongzhi.fragment.MineFragment;
import com.android.zhongzhi.fragment.ScheduleFragment;
import com.android.zhongzhi.fragment.UpdateFragment;
import com.android.zhongzhi.net.RetrofitClient;
import com.android.zhongzhi.util.StringUtils;
import com.android.zhongzhi.util.Utils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener  {
    private static final String TAG = "MainActivity";
    public static String homeCityParas;
    private ImageView iv_home, iv_news, iv_finder, iv_mine;
    private TextView tv_home, tv_news, tv_finder, tv_mine;
    private RelativeLayout rl_home, rl_news, rl_finder, rl_mine;
    /**
     * Cached tab fragments; each stays null until its tab is first shown, then the same instance
     * is reused on every later replace.
     */
    private Fragment homeFragment, scheduleFragment, contactFragment, mineFragment;
    /**
     * Set before the version request is sent, so at most one check runs per activity instance even
     * though onStart calls requestCheckVersion each time.
     */
    private boolean hasRequestUpdate;

    @Override
    protected void initViews() {
        // Views must be bound first, because setDefaultFragment writes to iv_home and tv_home.
        init(); //初始化
        String value = getIntent().getStringExtra("GO_FINDER");
        // The home tab is installed only when the GO_FINDER extra is absent or empty; with a value
        // present the container stays empty until a tab is clicked.
        if (TextUtils.isEmpty(value)) {
            setDefaultFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Labels are re-read from resources on every resume, so they follow the current locale
        // resources whenever the activity comes back to the front.
        tv_home.setText(getString(R.string.home));
        tv_news.setText(getString(R.string.schedule_title));
        tv_finder.setText(getString(R.string.contacts_title));
        tv_mine.setText(getString(R.string.title_mine));
    }

    /**
     * The body is empty and super is not called, so nothing is written into outState for this
     * activity.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Login takes priority: a user who is both logged out and not entered goes to
        // LoginActivity only; MainActivity stays underneath, and this check runs again on the next
        // onStart.
        if (!User.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!User.getInstance().isEntry()) {
            startActivity(new Intent(this, EnterVerifyActivity.class));
        }
        // Called on every start; the guards inside make it do nothing while logged out or after
        // the first request, so the check fires on the first start that finds the user logged in.
        requestCheckVersion();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化
     */
    private void init() {
        // Publishes this activity through the static Utils.activity field.
        Utils.activity = MainActivity.this;
        iv_home = (ImageView) findViewById(R.id.iv_home);
        iv_news = (ImageView) findViewById(R.id.iv_news);
        iv_finder = (ImageView) findViewById(R.id.iv_finder);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_news = (TextView) findViewById(R.id.tv_news);
        tv_finder = (TextView) findViewById(R.id.tv_finder);
        tv_mine = (TextView) findViewById(R.id.tv_mine);

        rl_home = (RelativeLayout) findViewById(R.id.rl_home);
        rl_news = (RelativeLayout) findViewById(R.id.rl_news);
        rl_finder = (RelativeLayout) findViewById(R.id.rl_finder);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);
        rl_home.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_finder.setOnClickListener(this);
        rl_mine.setOnClickListener(this);
    }

    /**
     * 设置默认显示的Fragment
     */
    private void setDefaultFragment() {
        // Used only for the initial home tab: highlights it and replaces the container without a
        // tag, unlike the tagged replace in onClick.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        iv_home.setImageResource(R.drawable.home_selected);
        tv_home.setTextColor(getResources().getColor(R.color.color_0090FF));
        //主页
        homeFragment = new HomeNewFragment();
        transaction.replace(R.id.framlayout_content, homeFragment);
        transaction.commit();
    }

    /**
     * 处理底部菜单的点击事件
     */
    @Override
    public void onClick(View v) {
        // One transaction is opened for every click and committed at the end, even in the default
        // case or the logged-out mine case, where it stays empty.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.rl_home: // 主页
                // Each tab case resets all four icons and labels first, then highlights its own
                // pair, so exactly one tab looks selected.
                clearSelection();
                iv_home.setImageResource(R.drawable.home_selected);
                tv_home.setTextColor(getResources().getColor(R.color.color_0090FF));
                if (homeFragment != null) {
                    transaction.replace(R.id.framlayout_content, homeFragment, "HOME");
                } else {
                    homeFragment = new HomeNewFragment();
                    transaction.replace(R.id.framlayout_content, homeFragment, "HOME");
                }
                break;
            case R.id.rl_news: // 日程
                clearSelection();
                iv_news.setImageResource(R.drawable.schedule_selected);
                tv_news.setTextColor(getResources().getColor(R.color.color_0090FF));
                // replace removes whatever fragment is in the container, so switching tabs
                // detaches the previous one; the cached instance is added back when its tab is
                // chosen again.
                if (scheduleFragment == null) {
                    scheduleFragment = new ScheduleFragment();
                }
                transaction.replace(R.id.framlayout_content, scheduleFragment, "INFOS");
                break;
            case R.id.rl_finder: // 通讯录
                clearSelection();
                iv_finder.setImageResource(R.drawable.contact_selected);
                tv_finder.setTextColor(getResources().getColor(R.color.color_0090FF));
                if (contactFragment != null) {
                    transaction.replace(R.id.framlayout_content, contactFragment, "FINDER");
                } else {
                    contactFragment = new ContactListFragment();
                    transaction.replace(R.id.framlayout_content, contactFragment, "FINDER");
                }
                break;
            case R.id.rl_mine: // 我
                // The mine tab opens only for a logged-in user; otherwise it launches
                // LoginActivity and leaves the current highlight and fragment unchanged.
                if (User.getInstance().isLogin()) {
                    clearSelection();
                    iv_mine.setImageResource(R.drawable.mine_selected);
                    tv_mine.setTextColor(getResources().getColor(R.color.color_0090FF));
                    if (mineFragment != null) {
                        // Unlike the other tabs, the mine fragment is replaced without a tag.
                        transaction.replace(R.id.framlayout_content, mineFragment);
                    } else {
                        mineFragment = new MineFragment();
                        transaction.replace(R.id.framlayout_content, mineFragment);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }


    /**
     * 清除所有Button的选中状态
     */
    private void clearSelection() {
        // Resets every tab to its unselected drawable and the color_333333 text color, which the
        // click handler then overrides for one tab.
        iv_home.setImageResource(R.drawable.home_unselected);
        iv_news.setImageResource(R.drawable.schedule_unselected);
        iv_finder.setImageResource(R.drawable.contact_unselected);
        iv_mine.setImageResource(R.drawable.mine_unselected);

        tv_home.setTextColor(getResources().getColor(R.color.color_333333));
        tv_news.setTextColor(getResources().getColor(R.color.color_333333));
        tv_finder.setTextColor(getResources().getColor(R.color.color_333333));
        tv_mine.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction 事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (scheduleFragment != null) {
            transaction.hide(scheduleFragment);
        }
        if (contactFragment != null) {
            transaction.hide(contactFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Written by the timer thread and read on the main thread, hence volatile.
     */
    private volatile Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press goes through the double-press check; the method returns false for
        // all keys without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); // 调用双击退出函数
        }
        return false;
    }

    private void exitBy2Click() {
        final Timer timer;
        // First press arms the flag and shows the hint. Example: presses at 0 s and 1.5 s exit;
        // presses at 0 s and 2.5 s show the toast twice, because the timer cleared the flag at 2
        // s.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling inside its own task ends this timer's background thread; each
                    // armed press creates a new Timer.
                    timer.cancel();
                }
            }, 2000); // 2秒后重置退出状态
        } else {
            exit();
        }
    }

    private void exit() {
        // finish alone would leave the process alive; killProcess and System.exit end it, so all
        // static state in the process is dropped.
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    private void requestCheckVersion() {
        // Skips when a check was already sent or the user is not logged in.
        if (hasRequestUpdate || !User.getInstance().isLogin()) {
            return;
        }
        hasRequestUpdate = true;
        RetrofitClient.checkVersion()
                .compose(bindToLifecycle())
                .subscribe(new Observer<CheckVersionResp>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull CheckVersionResp response) {
                        // A response without data is ignored.
                        if (response.data != null) {
                            handleVersionInfo(response.data);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are only logged and hasRequestUpdate stays true, so a failed
                        // check is not retried while this activity lives.
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handleVersionInfo(CheckVersionResult info) {
        if (info == null) {
            return;
        }
        String url = info.url;
        String system = info.system;
        // Only a non-empty download url whose system field is exactly "android" produces a dialog;
        // any other system value, including null, returns here.
        if (StringUtils.isEmpty(url) || !"android".equals(system)) {
            return;
        }
        // Looking up the dialog by its tag reuses one already attached instead of creating a
        // second; the same tag is passed to show below.
        UpdateFragment updateFragment = (UpdateFragment) getSupportFragmentManager().findFragmentByTag("update_dialog");
        if (updateFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putString("apkUrl", url);
            bundle.putString("newVersion", info.version);
            // forceUpgrade is true only when isUpgrade equals "00901"; any other value, including
            // null, gives false because equals is called on the literal.
            bundle.putBoolean("forceUpgrade", "00901".equals(info.isUpgrade));
            updateFragment = UpdateFragment.newInstance(bundle);
        }
        updateFragment.show(getSupportFragmentManager(), "update_dialog");
    }
}

/*
 * Hosts the app's four bottom tabs and reacts to the startup data its presenter loads. loadData
 * asks the presenter for the remote config, an update check and member info, and the results come
 * back through onConfigLoaded, onUpdateChecked and onMemberInfoLoaded, which write into
 * SessionStore and UserSettings. Tab clicks go through onTabItemSelected to setCurrentTab, which
 * recolours the bar and then calls showFragment to add or show one tagged fragment and hide the
 * rest. currentTab is the shared state: it is saved on instance save, read back on restore, and
 * used to skip repeated selection of the same tab. A static instance field exposes the live
 * activity to other code.
 */
package com.lanrilia.voice2text3.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrilia.voice2text3.R;
import com.lanrilia.voice2text3.base.BaseActivity;
import com.lanrilia.voice2text3.base.entity.ConfigData;
import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.lanrilia.voice2text3.base.entity.UpdateData;
import com.lanrilia.voice2text3.home.fragment.HomeFragment;
import com.lanrilia.voice2text3.mine.fragment.MineFragment;
import com.lanrilia.voice2text3.record.fragment.RecordFragment;
import com.lanrilia.voice2text3.tool.fragment.ToolFragment;

import app.session.SessionStore;
import app.session.UserSettings;
import app.util.ApkDownloader;

import dialogs.UpdateDialog;

import event.LoginExpiredEvent;
import org.greenrobot.eventbus.EventBus;

import mainpage.MainPresenter;
import mainpage.MainView;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {

    @BindView(R.id.item_home)
    ImageView mItemHome;
    @BindView(R.id.item_tool)
    ImageView mItemTool;
    @BindView(R.id.item_record)
    ImageView mItemRecord;
    @BindView(R.id.item_mine)
    ImageView mItemMine;
    @BindView(R.id.tab_home_text)
    TextView mTabHomeText;
    @BindView(R.id.tab_tool_text)
    TextView mTabToolText;
    @BindView(R.id.tab_record_text)
    TextView mTabRecordText;
    @BindView(R.id.tab_mine_text)
    TextView mTabMineText;

    /**
     * Index of the selected tab, 0 to 3 in the order of fragmentTags; it starts at 0, so a fresh
     * launch opens the home tab.
     */
    private int currentTab = 0;
    /**
     * Tags let showFragment find fragments the FragmentManager restored after recreation, so each
     * tab fragment is reused instead of being added twice.
     */
    private final String[] fragmentTags = new String[]{"home_fragment", "tool_fragment", "record_fragment", "mine_fragment"};
    private FragmentManager fragmentManager = null;

    private UpdateDialog updateDialog;

    /**
     * Set in initInstance and cleared in onDestroy only while it still points at this activity.
     */
    public static MainActivity instance;

    /**
     * CLEAR_TASK together with NEW_TASK removes every activity in the task, so the caller (for
     * example a login screen) is gone and MainActivity becomes the only screen.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInstance() {
        instance = this;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    public void loadData() {
        if (mPresenter != null) {
            mPresenter.loadConfig();
            mPresenter.checkUpdate();
            mPresenter.loadMemberInfo();
        }
    }

    /**
     * Builds one transaction: the fragment at index is added on first use or shown again, and
     * every other existing tab fragment is hidden. An index outside 0 to 3 matches no slot, so it
     * only hides.
     */
    private void showFragment(int index) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentTags.length; i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[i]);
            if (i == index) {
                if (fragment == null) {
                    if (index == 0) {
                        fragment = HomeFragment.newInstance();
                    } else if (index == 1) {
                        fragment = ToolFragment.newInstance();
                    } else if (index == 2) {
                        fragment = RecordFragment.newInstance();
                    } else if (index == 3) {
                        fragment = MineFragment.newInstance();
                    }
                    transaction.add(R.id.fl_container, fragment, fragmentTags[i]);
                } else {
                    transaction.show(fragment);
                }
            } else {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
        // Runs the commit at once rather than on a later frame, so the fragments are in their new
        // state when this method returns.
        fragmentManager.executePendingTransactions();
    }

    /**
     * Icons and colours change first, then the fragment, and currentTab is stored last. For
     * example, moving from 0 to 2 gives record the tab_6 icon and the theme colour, gives the
     * other three their inactive icons and grey text, then shows the record fragment.
     */
    public void setCurrentTab(int currentTab) {
        if (currentTab == this.currentTab) {
            return;
        }

        switch (currentTab) {
            case 0:
                mItemHome.setImageResource(R.mipmap.tab_2);
                mItemTool.setImageResource(R.mipmap.tab_7);
                mItemRecord.setImageResource(R.mipmap.tab_5);
                mItemMine.setImageResource(R.mipmap.tab_3);

                mTabHomeText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme));
                mTabToolText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabRecordText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabMineText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                break;
            case 1:
                mItemHome.setImageResource(R.mipmap.tab_1);
                mItemTool.setImageResource(R.mipmap.tab_8);
                mItemRecord.setImageResource(R.mipmap.tab_5);
                mItemMine.setImageResource(R.mipmap.tab_3);

                mTabHomeText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabToolText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme));
                mTabRecordText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabMineText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                break;
            case 2:
                mItemHome.setImageResource(R.mipmap.tab_1);
                mItemTool.setImageResource(R.mipmap.tab_7);
                mItemRecord.setImageResource(R.mipmap.tab_6);
                mItemMine.setImageResource(R.mipmap.tab_3);

                mTabHomeText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabToolText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabRecordText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme));
                mTabMineText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                break;
            case 3:
                mItemHome.setImageResource(R.mipmap.tab_1);
                mItemTool.setImageResource(R.mipmap.tab_7);
                mItemRecord.setImageResource(R.mipmap.tab_5);
                mItemMine.setImageResource(R.mipmap.tab_4);

                mTabHomeText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabToolText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabRecordText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_9b9b9b));
                mTabMineText.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_theme));
                break;
            // Any other index keeps the bar as it is but still reaches showFragment and is stored
            // as currentTab.
            default:
                break;
        }

        showFragment(currentTab);
        this.currentTab = currentTab;
    }

    @Override
    public void reloadData() {
        if (mPresenter != null) {
            mPresenter.reload();
        }
    }

    /**
     * Only code "205" is acted on; TextUtils.equals also accepts a null code and treats it as no
     * match.
     */
    @Override
    public void onLoginInvalid(String code) {
        if (TextUtils.equals(code, "205")) {
            // The toast shows only if a session existed, while logout, the event and the config
            // reload happen in every "205" case.
            if (SessionStore.instance.isLoggedIn()) {
                ToastUtils.showShort("登录失效，已为您退出登录！");
            }
            SessionStore.instance.logout();
            EventBus.getDefault().post(new LoginExpiredEvent());
            // logout() also cleared the speech credentials: ask for them again.
            mPresenter.loadConfig();
        }
    }

    /**
     * A null result leaves the stored user data unchanged and posts no event.
     */
    @Override
    public void onMemberInfoLoaded(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        UserSettings.instance.setUserId(memberInfo.getAppMemberId());
        SessionStore.instance.setUsername(memberInfo.getUserName());
        // "1".equals yields false for any other flag, including null, so setMember receives false
        // in those cases.
        SessionStore.instance.setMember("1".equals(memberInfo.getMemberFlag()));
        SessionStore.instance.setPhone(memberInfo.getPhonenumber());
        SessionStore.instance.setUserInfo(memberInfo);
        //发送更新会员通知，通知那边状态
        EventBus.getDefault().post(new LoginExpiredEvent());
    }

    /**
     * Copies the three speech credential entries into SessionStore by label. Other labels are
     * ignored, and if a label occurs twice the later value overwrites the earlier one.
     */
    @Override
    public void onConfigLoaded(List<ConfigData> dataList) {
        if (dataList == null){
            return;
        }
        Iterator<ConfigData> iterator = dataList.iterator();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            ConfigData configData = iterator.next();
            switch (configData.getDictLabel()) {
                case "tencent_video_secret":
                    SessionStore.instance.setTencentVideoSecret(configData.getDictValue());
                    break;
                case "tencent_video_secret_key":
                    SessionStore.instance.setTencentVideoSecretKey(configData.getDictValue());
                    break;
                case "tencent_video_appid":
                    SessionStore.instance.setTencentVideoAppId(configData.getDictValue());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUpdateChecked(UpdateData updateData) {
        if (updateData == null){
            return;
        }
        //比较版本号
        //如果应用版本小于 则更新
        if (AppUtils.getAppVersionCode() < updateData.getAppVersionCode()) {
            showUpdateDialog(updateData);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore, the saved tab replaces the default 0; a missing key gives -1, which
        // showFragment treats as hiding every tab fragment.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("TEST_FRAGMENT", -1);
        }
        // Runs on every creation so the saved tab's fragment is visible again; fragments restored
        // by the system are found by tag rather than recreated.
        showFragment(currentTab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putInt("TEST_FRAGMENT", currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced instance, so only clear it while it still
        // refers to this one.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * tab_items_container is bound here too but has no case below, so it falls to default.
     */
    @OnClick({R.id.tab_home, R.id.tab_tool, R.id.tab_record, R.id.tab_mine, R.id.tab_items_container})
    public void onTabItemSelected(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                if (currentTab == 0) {
                    return;
                }
                setCurrentTab(0);
                break;
            case R.id.tab_tool:
                if (currentTab == 1) {
                    return;
                }
                setCurrentTab(1);
                break;
            case R.id.tab_record:
                if (currentTab == 2) {
                    return;
                }
                setCurrentTab(2);
                break;
            case R.id.tab_mine:
                if (currentTab == 3) {
                    return;
                }
                setCurrentTab(3);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built from the data of the first call; later calls reuse the same object and
     * only rewire its listeners with the new data.
     */
    private void showUpdateDialog(final UpdateData data) {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, data);
        }
        // Returning true for every back-key event consumes it, so the back key cannot close the
        // dialog.
        updateDialog.setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onDownload() {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                //添加软件下载逻辑
                ApkDownloader.download(mContext, data.getAppDownloadUrl());
            }

            @Override
            public void onCancel() {
                // An updateSwitch of "1" makes the update mandatory: cancelling closes this
                // activity. Any other value, or null, just dismisses the dialog.
                if (TextUtils.equals("1", data.getUpdateSwitch())) {
                    showToast("您已经取消更新，退出APP！");
                    finish();
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }

            }
        }).show();
        // Set after show. A cancel goes to dismissUpdateDialog, which drops the instance so the
        // next call builds a new dialog, while a plain dismiss keeps it for reuse.
        updateDialog.setOnCancelListener(dialog -> dismissUpdateDialog(dialog));
    }

    /**
     * Checks only the key code, so both the down and the up event of the back key are consumed.
     */
    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }

    private void dismissUpdateDialog(DialogInterface dialogInterface) {
        if (updateDialog != null) {
            updateDialog.cancel();
            updateDialog = null;
        }
    }
}

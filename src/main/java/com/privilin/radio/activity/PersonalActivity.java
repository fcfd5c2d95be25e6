/*
 * Shows a personal screen with three tabs (recent, collected and subscribed), each backed by a
 * fragment declared in the layout. All three fragments stay attached; switching hides every one
 * and shows the chosen one. Moving D-pad focus onto a tab icon, or clicking it, switches the
 * fragment and records the choice in fragmengIsShowFlag, which the clean-all button, the back key
 * and the menu focus rules all read. The menu key slides in a menu holding the clean-all button,
 * and while it is up only the current tab icon stays focusable. The subscribe fragment's category
 * callback and a delayed handler message briefly lock focus on the subscribe icon.
 */
package com.privilin.radio.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.privilin.radio.R;
import com.privilin.radio.fragment.CollectFragment;
import com.privilin.radio.fragment.RecentFragment;
import com.privilin.radio.fragment.SubscribeFragment;
import com.privilin.radio.utils.MenuAnimUtils;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleLinearLayout;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的
 */

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PersonalActivity extends FragmentActivity{

    /**
     * Tab icons: the one whose fragment is shown is drawn at full alpha and the other two at 0.2.
     */
    private ScaleImageView ivRecent;
    private ScaleImageView ivCollect;
    private ScaleImageView ivSubscribe;
    /**
     * Menu that holds the clean-all row; whether it is shown decides which branch setFocusable
     * takes.
     */
    private ScaleLinearLayout menuView;
    private ScaleRelativeLayout rlCleanAll;
    private ScaleImageView ivCleanAll;
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every focus change and click, but committed only when a tab is chosen, so
     * other events leave the shown fragment as it was.
     */
    private FragmentTransaction fragmentTransaction;
    private RecentFragment recentFragment;
    private CollectFragment collectFragment;
    private SubscribeFragment subscribeFragment;
    /**
     * Indexed 0 recent, 1 collected, 2 subscribed, which is fragmengIsShowFlag minus one.
     */
    private Fragment[] fragments;

    private MenuAnimUtils menuInstance;
    private int fragmengIsShowFlag = 1;//1:最近1 ，收藏2， 订阅3


    /**
     * The fragment manager and menu helper are set before initView, which looks up fragments and
     * wires listeners that use both.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_layout);

        fragmentManager = getSupportFragmentManager();
        menuInstance = MenuAnimUtils.getInstance();
        initView();
    }

    private void initView() {
        ivRecent = (ScaleImageView) findViewById(R.id.iv_recent);
        ivCollect = (ScaleImageView) findViewById(R.id.iv_collect);
        ivSubscribe = (ScaleImageView) findViewById(R.id.iv_subscribe);
        menuView = (ScaleLinearLayout) findViewById(R.id.personal_menu);
        rlCleanAll = (ScaleRelativeLayout) findViewById(R.id.rl_clean_all);
        ivCleanAll = (ScaleImageView) findViewById(R.id.iv_clean_all);
        ivRecent.setOnFocusChangeListener(mOnFocusChangeListener);
        ivCollect.setOnFocusChangeListener(mOnFocusChangeListener);
        ivSubscribe.setOnFocusChangeListener(mOnFocusChangeListener);
        rlCleanAll.setOnFocusChangeListener(mOnFocusChangeListener);

        // The three fragments come from the inflated layout, so setContentView in onCreate must
        // run before this lookup.
        recentFragment = (RecentFragment) fragmentManager.findFragmentById(R.id.fragment_recent);
        collectFragment = (CollectFragment) fragmentManager.findFragmentById(R.id.fragment_collect);
        subscribeFragment = (SubscribeFragment) fragmentManager.findFragmentById(R.id.fragment_subscribe);

        fragments = new Fragment[] {recentFragment,collectFragment,subscribeFragment};
        // The focus listener is already attached, so this focus shows the recent fragment as the
        // starting tab.
        ivRecent.requestFocus();
        // After a category item is picked in the subscribe fragment, the other two tab icons are
        // made unfocusable so focus moving back up lands on the subscribe icon and does not switch
        // tabs; the delayed message restores them one second later, unless the menu opens first.
        subscribeFragment.setCateItemClickCallBack(new SubscribeFragment.CateItemClickCallBack() {
            @Override public void onItemClick() {
                Log.i("sxl","onItemClick");
                ivRecent.setFocusable(false);
                ivCollect.setFocusable(false);
                ivSubscribe.setFocusable(true);
                ivSubscribe.setFocusableInTouchMode(true);
                ivSubscribe.requestFocus();
                mHandler.sendEmptyMessageDelayed(0,1000);
            }
        });
        // A tab click repeats the fragment switch and also calls collectFragment.deleteSelected; a
        // click on the clean-all row clears the current tab's data.
        ivRecent.setOnClickListener(mOnClickListener);
        ivCollect.setOnClickListener(mOnClickListener);
        ivSubscribe.setOnClickListener(mOnClickListener);
        rlCleanAll.setOnClickListener(mOnClickListener);
    }

    /**
     * Handles only message 0, which makes the recent and collect icons focusable again after the
     * category-click lock; ivSubscribe is already focusable.
     */
    private Handler mHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ivRecent.setFocusable(true);
                    ivCollect.setFocusable(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on both gaining and losing focus. A loss, or focus on the clean-all row, builds a hide
     * transaction that is never committed, so the visible fragment stays. Example: focus moving
     * from the recent icon to the collect icon first reports a loss on recent, which changes
     * nothing. It then reports a gain on collect, which hides all three, shows fragments[1] and
     * sets the flag to 2.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override public void onFocusChange(View v, boolean hasFocus) {
            fragmentTransaction = fragmentManager.beginTransaction()
                    .hide(fragments[0]).hide(fragments[1]).hide(fragments[2]);
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.iv_recent:
                        ivRecent.setAlpha(1f);
                        ivCollect.setAlpha(0.2f);
                        ivSubscribe.setAlpha(0.2f);
                        fragmengIsShowFlag = 1;
                        fragmentTransaction.show(fragments[0]).commit();
                        break;
                    case R.id.iv_collect:
                        ivRecent.setAlpha(0.2f);
                        ivCollect.setAlpha(1f);
                        ivSubscribe.setAlpha(0.2f);
                        fragmengIsShowFlag = 2;
                        fragmentTransaction.show(fragments[1]).commit();
                        break;
                    case R.id.iv_subscribe:
                        ivRecent.setAlpha(0.2f);
                        ivCollect.setAlpha(0.2f);
                        ivSubscribe.setAlpha(1f);
                        fragmengIsShowFlag = 3;
                        fragmentTransaction.show(fragments[2]).commit();
                        break;
                    // Only the highlight changes here, so the tab shown under the menu stays
                    // visible while the clean-all row has focus.
                    case R.id.rl_clean_all:
                        ivCleanAll.setAlpha(1f);
                        break;
                }
            }
        }
    };


    /**
     * Switches fragments like a focus gain but leaves the alpha values alone; each tab click also
     * calls collectFragment.deleteSelected, whichever tab was clicked.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            fragmentTransaction = fragmentManager.beginTransaction()
                    .hide(fragments[0]).hide(fragments[1]).hide(fragments[2]);
            switch (v.getId()) {
                case R.id.iv_recent:
                    fragmengIsShowFlag = 1;
                    fragmentTransaction.show(fragments[0]).commit();
                    collectFragment.deleteSelected();
                    break;
                case R.id.iv_collect:
                    fragmengIsShowFlag = 2;
                    fragmentTransaction.show(fragments[1]).commit();
                    collectFragment.deleteSelected();
                    break;
                case R.id.iv_subscribe:
                    fragmengIsShowFlag = 3;
                    fragmentTransaction.show(fragments[2]).commit();
                    collectFragment.deleteSelected();
                    break;
                // Clears the local data of whichever tab the flag names; the hide transaction
                // built above is not committed, so the current tab stays on screen.
                case R.id.rl_clean_all:
                    if (fragmengIsShowFlag == 1){
                        recentFragment.clearLocalData();
                    }else if (fragmengIsShowFlag ==2){
                        collectFragment.clearLocalData();
                    }else if (fragmengIsShowFlag ==3){
                        subscribeFragment.clearLocalData();
                    }
                    //清除全部
                    break;


            }
        }
    };

    /**
     * deleteSelected is called before super.onDestroy, as it is on every tab click.
     */
    @Override protected void onDestroy() {
        collectFragment.deleteSelected();
        super.onDestroy();
    }

    /**
     * Menu toggles the menu and, when opening it, moves focus to the clean-all row, overriding the
     * tab focus that showMenu sets; the key then still goes to the superclass. Back first closes
     * an open menu and is consumed. On the subscribe tab the fragment gets Back next and can
     * consume it by returning true; otherwise the superclass handles it.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menuView.isShown()) {
                    hideMenu();
                } else {
                    showMenu();
                    rlCleanAll.requestFocus();
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (menuView.isShown()) {
                    hideMenu();
                    return true;
                }
                //通过判断当前频道列表的按钮焦点来分开处理按键
                if (fragmengIsShowFlag == 3){
                    if(subscribeFragment.clickBack()){ return true; }}
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showMenu(){
        // A pending re-enable from a category click would free the other tabs behind the menu;
        // hideMenu makes all three focusable again.
        mHandler.removeMessages(0);
        // The collect and subscribe fragments are told menu state 1 while the menu is up; hideMenu
        // tells them 0.
        menuInstance.translationAnimIn(menuView);
        collectFragment.setMenuState(1);
        subscribeFragment.setMenuState(1);
        // The menu is made visible before setFocusable, because that method branches on
        // menuView.isShown(); hideMenu hides the menu before calling it for the same reason.
        menuView.setVisibility(View.VISIBLE);
        menuView.bringToFront();
        setFocusable();
    }

    public void hideMenu(){
        menuInstance.translationAnimOut(menuView);
        collectFragment.setMenuState(0);
        subscribeFragment.setMenuState(0);
        menuView.setVisibility(View.GONE);
        setFocusable();
    }

    /**
     * With the menu up, focus goes to the current tab and the other two icons become unfocusable,
     * so D-pad moves cannot switch tabs behind the menu. With it hidden, all three become
     * focusable and focus returns to the current tab. Example: flag 2 with the menu open leaves
     * only ivCollect focusable among the icons.
     */
    private void setFocusable(){
        if(menuView.isShown()){
           if(fragmengIsShowFlag == 1){
               ivRecent.requestFocus();
               ivCollect.setFocusable(false);
               ivSubscribe.setFocusable(false);
           }else if(fragmengIsShowFlag == 2){
               ivCollect.requestFocus();
               ivRecent.setFocusable(false);
               ivSubscribe.setFocusable(false);
           }else if(fragmengIsShowFlag == 3){
               ivSubscribe.requestFocus();
               ivRecent.setFocusable(false);
               ivCollect.setFocusable(false);
           }
        }else{
            ivRecent.setFocusable(true);
            ivCollect.setFocusable(true);
            ivSubscribe.setFocusable(true);
            if(fragmengIsShowFlag == 1){
                ivRecent.requestFocus();
            }else if(fragmengIsShowFlag == 2){
                ivCollect.requestFocus();
            }else if(fragmengIsShowFlag == 3){
                ivSubscribe.requestFocus();
            }
        }
    }

    /**
     * Paired with onPause so the analytics agent records when this screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}

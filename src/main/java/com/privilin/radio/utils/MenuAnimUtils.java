package com.privilin.radio.utils;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;

public class MenuAnimUtils {

    private static MenuAnimUtils menuAnimUtils;
    private static AnimationSet anim;

    private MenuAnimUtils() {
    }

    public static MenuAnimUtils getInstance() {

        // Lazy init is not synchronized, so it should only be called from one thread, such as the
        // main thread.
        if (menuAnimUtils == null) {
            menuAnimUtils = new MenuAnimUtils();
            // The shared AnimationSet holds only the animation of the latest call.
            anim = new AnimationSet(true);
        }
        return menuAnimUtils;
    }

    /**
     * 进入大菜单动画
     *
     * @param viewGroup
     */
    public void translationAnimIn(ViewGroup viewGroup) {
        // 获取进入动画
        final Animation transAnimIn = AnimationUtils.loadAnimation(
                HiveviewApplication.getContext(), R.anim.menu_translate_in);
        // 添加动画效果
        anim = new AnimationSet(true);
        anim.addAnimation(transAnimIn);
        // 开始动画效果
        viewGroup.startAnimation(transAnimIn);
    }

    /**
     * 退出大菜单动画
     *
     * @param viewGroup
     */
    public void translationAnimOut(ViewGroup viewGroup) {
        // 获取飞出动画
        final Animation transAnimOut = AnimationUtils.loadAnimation(
                HiveviewApplication.getContext(), R.anim.menu_translate_out);
        // 添加动画效果
        anim = new AnimationSet(true);
        anim.addAnimation(transAnimOut);
        // Only the loaded animation is started; the set is a new one per call and is never
        // started.
        viewGroup.startAnimation(transAnimOut);
    }
}

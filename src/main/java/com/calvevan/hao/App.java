package com.calvevan.hao;

import android.app.Application;

import com.calvevan.hao.utils.SharedPreferenceUtil;

/**
 * Gives SharedPreferenceUtil its Context before any screen reads the stored name and token.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
    }
}

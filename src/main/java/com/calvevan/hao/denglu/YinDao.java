package com.calvevan.hao.denglu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.calvevan.hao.MainActivity;
import com.calvevan.hao.utils.SharedPreferenceUtil;

/**
 * Entry screen, and the one every logout lands on. With a stored token it opens MainActivity,
 * with none the login screen.
 */
public class YinDao extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(SharedPreferenceUtil.getStringData("token"))) {
            startActivity(new Intent(this, DengLu.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}

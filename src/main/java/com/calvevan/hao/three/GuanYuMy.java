/*
 * An about screen. onCreate binds the views, makes the back icon finish the screen and the
 * feedback row open YiJianFanKui, and then fetches the system settings once. A reply with code 0
 * loads the bottom logo URL into logo and shows the Android version in version. zhengTuBean keeps
 * the last parsed reply.
 */
package com.calvevan.hao.three;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.ZhengTuBean;
import com.calvevan.hao.utils.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GuanYuMy extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    ImageView logo;
    RelativeLayout fankui;
    TextView version;
    /**
     * Set only inside onResponse, so it stays null until the first settings reply has been parsed.
     */
    ZhengTuBean zhengTuBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu_my);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        logo = (ImageView) findViewById(R.id.logo);
        fankui = (RelativeLayout) findViewById(R.id.fankui);
        version = (TextView) findViewById(R.id.version);
        fanhui.setOnClickListener(this);
        fankui.setOnClickListener(this);

        // Runs after the views are bound, because its reply writes into logo and version.
        setLunbotu();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.fankui:
                startActivity(new Intent(GuanYuMy.this, YiJianFanKui.class));
                break;


        }

    }

    /**
     * Sends one GET with no Authorization header. Despite the name, it only sets the logo and the
     * version text. On a network error it only logs, so the screen keeps whatever the layout
     * shows.
     */
    public void setLunbotu() {
        OkHttpUtils.get()
                .url("https://api.app.example/get_system_settings")
                .addParams("", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "整体图失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("haozi", "整体图成功" + response);

                        Gson gson = new Gson();
                        zhengTuBean = gson.fromJson(response, ZhengTuBean.class);
                        // Any other code leaves both views untouched, with no message to the user.
                        if (zhengTuBean.getCode() == 0 && !isDestroyed()) {

                            // getData() is read without a null check, so a code 0 reply is
                            // expected to carry data. A reply after the screen closed is dropped.
                            Glide.with(GuanYuMy.this).load(zhengTuBean.getData().getLogo_bottom()).into(logo);
                            LogUtil.e("haozi", Uri.parse(zhengTuBean.getData().getLogo_bottom()) + "");
                            // Appending "" makes the argument a String whatever type the getter
                            // returns, so setText never treats a number as a resource id.
                            version.setText(zhengTuBean.getData().getApp_android_version() + "");

                        }


                    }
                });
    }

}

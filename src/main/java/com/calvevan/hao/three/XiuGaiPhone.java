/*
 * First step of changing the phone number: confirms an SMS code sent to the current phone. On
 * creation it reads name and token and fetches the account info with a Basic header, showing the
 * current phone in a TextView rather than an edit field. Tapping yanzhengma sends an SMS code to
 * the displayed number and starts a 60-second countdown. Tapping ok posts the entered code. When
 * the reply has code 0 and data true, XinPhone opens and this screen closes.
 */
package com.calvevan.hao.three;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.XiuGaiShouJiBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

public class XiuGaiPhone extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    /**
     * A TextView, not an EditText: its number is set from the info response rather than typed by
     * the user.
     */
    TextView phone;
    TextView yanzhengma;
    EditText code;
    TextView ok;
    InfoBean infoBean;
    String name;
    String token;
    /**
     * Reply of the SMS request; only code and msg are read.
     */
    CodeBean codeBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_phone);

        fanhui = (ImageView) findViewById(R.id.fanhui);
        phone = (TextView) findViewById(R.id.phone);
        yanzhengma = (TextView) findViewById(R.id.yanzhengma);
        code = (EditText) findViewById(R.id.code);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // Until this response arrives with code 0, the phone label keeps whatever text the layout
        // gave it, and the SMS request would send that text.
        setxinxi();
    }
    /**
     * 60,000 ms countdown ticking every 1,000 ms; 30,900 ms left shows 30 by integer division.
     * When it finishes, tapping is enabled and the label is reset.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            yanzhengma.setText(millisUntilFinished/1000 + "秒");
        }

        @Override
        public void onFinish() {
            yanzhengma.setClickable(true);
            yanzhengma.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise run on, holding this screen and its views.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.ok:
               // Only the code must be non-empty; no phone is typed on this screen.
               if (TextUtils.isEmpty(code.getText())){
                   Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
               }else{
                  setshoujihao();
               }

                break;
            case R.id.yanzhengma:
                setYanzhengma();
                break;
        }
    }
    /**
     * Sends the SMS request to the text shown in phone, without auth. Code 0 locks the label and
     * starts the countdown; other codes show msg.
     */
    public void setYanzhengma(){
        OkHttpUtils.get()
                .url("https://api.service.example/get_sms")
                .addParams("phone",phone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "验证码获取失败"+ e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "验证码获取成功"+ response);
                        codeBean = new Gson().fromJson(response, CodeBean.class);
                        if (codeBean.getCode()==0){
                            yanzhengma.setClickable(false);
                            timer.start();
                        }else {
                            Toast.makeText(XiuGaiPhone.this, ""+ codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    public void setxinxi(){
        try {
            OkHttpUtils.get()
                    .url("https://api.service.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "个人信息获得失败"+ e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "个人信息获得成功"+ response);
                            infoBean = new Gson().fromJson(response, InfoBean.class);
                            if (infoBean.getCode() == 0) {
                                // Showing the phone is the only effect; no field keeps it, so the
                                // SMS request reads it back from the view.
                                phone.setText(""+infoBean.getData().getPhone() );

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts only the code with the Basic header; no phone number is sent with it.
     */
    public void setshoujihao(){
        try {
            OkHttpUtils.post()
                    .url("https://api.service.example/user/check_old_phone")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("code",code.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "获取旧手机号验证码获得失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "获取旧手机号验证码获得成功" + response);
                            XiuGaiShouJiBean xiuGaiShouJiBean = new Gson().fromJson(response, XiuGaiShouJiBean.class);
                            // Moving on needs both code 0 and a true data flag. Code 0 with false
                            // data shows msg, while a nonzero code shows nothing.
                            if (xiuGaiShouJiBean.getCode() == 0) {
                                if (xiuGaiShouJiBean.isData()){
                                    startActivity(new Intent(XiuGaiPhone.this,XinPhone.class));
                                    // Finishing here removes this step, so back from XinPhone does
                                    // not return to the verification screen.
                                    finish();
                                }else {
                                    Toast.makeText(XiuGaiPhone.this, ""+xiuGaiShouJiBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

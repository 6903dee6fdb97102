/*
 * Resets the account password using an SMS code sent to the user's own phone. On creation it reads
 * the stored name and token and fetches the account info with a Basic header, keeping the phone in
 * shoujihao. Tapping yanzhengma sends an SMS code to that stored phone and starts a 60-second
 * countdown. Tapping ok, once a code is entered, posts the phone, the text of the phone field as
 * the password, and the code. On success the stored token is cleared and the task restarts at
 * YinDao.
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
import com.calvevan.hao.bean.WangJiMiMaBean;
import com.calvevan.hao.denglu.YinDao;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

public class XiuGaiMiMa extends AppCompatActivity implements View.OnClickListener {
    ImageView fanhui;
    EditText phone;
    TextView yanzhengma;
    EditText code;
    TextView ok;
    InfoBean infoBean;
    String name;
    String token;
    /**
     * Set only from the info response. Both the SMS and reset requests read it, so the user never
     * types a phone number on this screen.
     */
    String shoujihao = "";
    CodeBean codeBean;
    /**
     * Parsed reply of the reset request; only code and msg are read.
     */
    WangJiMiMaBean wangJiMiMaBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_mi_ma);

        fanhui = (ImageView) findViewById(R.id.fanhui);
        phone = (EditText) findViewById(R.id.phone);
        yanzhengma = (TextView) findViewById(R.id.yanzhengma);
        code = (EditText) findViewById(R.id.code);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // shoujihao is filled only when this response returns code 0. Until then, the SMS and
        // reset requests below send an empty phone, which the server refuses.
        setxinxi();
    }

    /**
     * A 60,000 ms countdown with 1,000 ms ticks drives the yanzhengma label, so 5,400 ms left
     * shows 5. When it ends, the label is reset and tapping works again.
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
                // Only an empty code is rejected here; the field whose text becomes the password
                // may still be empty.
                if (TextUtils.isEmpty(code.getText())){
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }else{setOk();

                }

                break;
            case R.id.yanzhengma:
                setYanzhengma();
                break;
        }
    }
    /**
     * The code is sent to shoujihao rather than to typed text, and no auth header goes with it.
     * Code 0 locks the label and starts the timer; other codes show msg.
     */
    public void setYanzhengma(){
        OkHttpUtils.get()
                .url("https://api.service.example/get_sms")
                .addParams("phone",shoujihao)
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
                            Toast.makeText(XiuGaiMiMa.this, ""+ codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    /**
     * Same info fetch as on the other screens: Basic auth over name:token in UTF-8, and only code
     * 0 updates shoujihao.
     */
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
                                // Appending an empty string makes text of getPhone's value
                                // whatever its type.
                                shoujihao =infoBean.getData().getPhone()+"";

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts without an Authorization header. The password parameter is read from the field named
     * phone, and the phone parameter comes from shoujihao.
     */
    public void setOk(){
        OkHttpUtils.post()
                .url("https://api.service.example/forget_password")
                .addParams("phone",shoujihao)
                .addParams("password",phone.getText().toString())
                .addParams("code",code.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "忘记密码获取失败"+ e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "忘记密码成功"+ response);
                        wangJiMiMaBean = new Gson().fromJson(response, WangJiMiMaBean.class);
                        if (wangJiMiMaBean.getCode()==0){
                            // Clearing the token logs the user out. The flags empty the task so
                            // only YinDao remains and back cannot reach this screen.
                            SharedPreferenceUtil.SaveData("token","");
                            Intent intent = new Intent(XiuGaiMiMa.this, YinDao.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else {
                            Toast.makeText(XiuGaiMiMa.this, ""+wangJiMiMaBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }


}

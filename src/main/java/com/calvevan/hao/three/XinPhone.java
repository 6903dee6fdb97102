/*
 * Lets a signed-in user move the account to a new phone number. On creation it reads the stored
 * name and token, builds a Basic Authorization header from them and asks the info endpoint for the
 * current phone, keeping it in shoujihao. Tapping yanzhengma requests an SMS code for the number
 * typed into phone and starts a 60-second countdown. Tapping ok, once a code is entered, posts the
 * code, old phone and new phone. On success the stored token is cleared and the task restarts at
 * YinDao, so the user must sign in again.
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
import com.calvevan.hao.denglu.YinDao;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

public class XinPhone extends AppCompatActivity implements View.OnClickListener{

    ImageView fanhui;
    EditText phone;
    TextView yanzhengma;
    EditText code;
    TextView ok;
    /**
     * Holds the latest parsed reply, shared by the SMS request and the change request; only its
     * code and msg are read.
     */
    CodeBean codeBean;
    String name;
    String token;
    InfoBean infoBean;
    /**
     * Old phone sent with the change request; it keeps its initial value until an info response
     * with code 0 replaces it.
     */
    String shoujihao = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_phone);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        phone = (EditText) findViewById(R.id.phone);
        yanzhengma = (TextView) findViewById(R.id.yanzhengma);
        code = (EditText) findViewById(R.id.code);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        // Both values come from preferences saved elsewhere and together form the Basic header of
        // the info and change requests.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // The request is asynchronous. shoujihao stays empty until the info response arrives with
        // code 0, and the server refuses an empty old phone.
        setxinxi();
    }

    /**
     * Fetches the account info with Basic auth over name:token, encoded in UTF-8; the encoding
     * helper declares UnsupportedEncodingException, hence the try. Its only effect on this screen
     * is setting shoujihao.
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
                            // A nonzero code leaves shoujihao unchanged and shows the user
                            // nothing.
                            if (infoBean.getCode() == 0) {
                                // Appending an empty string turns getPhone's value into text of
                                // any type; a null reference would be stored as the text null.
                                shoujihao =infoBean.getData().getPhone()+"";


                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: fanhui closes the screen, yanzhengma asks for an SMS code, ok
        // submits the change.
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.ok:
                // Only the code field is checked here; an empty new phone still reaches the
                // request.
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
     * Sends the SMS request for the number typed into phone, with no auth header. On code 0 it
     * locks yanzhengma and starts the countdown; any other code shows the server's msg.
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
                            // Repeat taps are ignored until onFinish unlocks the label 60 seconds
                            // later.
                            yanzhengma.setClickable(false);
                            timer.start();
                        }else {
                            Toast.makeText(XinPhone.this, ""+ codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }



    /**
     * Runs 60,000 ms in 1,000 ms steps. Each tick shows the whole seconds left by integer
     * division, so 42,700 ms left shows 42. When it finishes, the label text and clickability are
     * restored.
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

    /**
     * Posts the SMS code, the old phone from shoujihao and the typed new phone with the Basic
     * header; the reply reuses codeBean.
     */
    public void setshoujihao(){
        try {
            OkHttpUtils.post()
                    .url("https://api.service.example/user/change_phone")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("code",code.getText().toString())
                    .addParams("old_phone",shoujihao)
                    .addParams("phone",phone.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "获取旧xin手机获得失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "获取旧手机hao获得成功" + response);
                            codeBean = new Gson().fromJson(response, CodeBean.class);
                            if (codeBean.getCode() == 0) {

                                // Blanking the token signs the user out. The clear-task and
                                // new-task flags drop every screen in the task, so YinDao starts
                                // alone and back cannot return here.
                                SharedPreferenceUtil.SaveData("token","");
                                Intent intent = new Intent(XinPhone.this, YinDao.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }else {
                                Toast.makeText(XinPhone.this, ""+ codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

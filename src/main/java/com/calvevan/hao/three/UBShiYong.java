/*
 * A screen for giving UB to another phone number. onCreate reads name and token from shared
 * preferences, then starts two independent requests: setInfo for the account's own phone and
 * setYue for the balance. Editing the amount triggers a settings lookup after a 300 ms pause,
 * which writes a fee into shezhi. The code button asks for an SMS code sent to the account phone
 * held in sjh, and a success starts a 60-second countdown. The OK button posts the target phone,
 * the amount and the code. Requests that need the account send a Basic header built from name and
 * token.
 */
package com.calvevan.hao.three;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.calvevan.hao.bean.UBShiYongbean;
import com.calvevan.hao.bean.UBsetBean;
import com.calvevan.hao.bean.YuEShuLiangBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

public class UBShiYong extends AppCompatActivity implements View.OnClickListener {
    ImageView fanhui;
    EditText phone, shuliang, code;
    TextView yanzhengma, yue, shezhi, ok;
    /**
     * Built during construction on the main thread, so its delayed runs land on the main thread,
     * where the views can be touched.
     */
    Handler handler = new Handler();
    YuEShuLiangBean yuEShuLiangBean;
    /**
     * The one pending settings lookup. It is replaced on each edit, so only the latest one is
     * queued.
     */
    Runnable runnable;
    CodeBean codeBean;
    /**
     * Only sjh starts as "". name and token stay null until onCreate reads them. sjh is written by
     * setInfo and read by setYanzhengma.
     */
    String token, name, sjh = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubshi_yong);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        phone = (EditText) findViewById(R.id.phone);
        shuliang = (EditText) findViewById(R.id.shuliang);
        yanzhengma = (TextView) findViewById(R.id.yanzhengma);
        yue = (TextView) findViewById(R.id.yue);
        shezhi = (TextView) findViewById(R.id.shezhi);
        ok = (TextView) findViewById(R.id.ok);
        code = (EditText) findViewById(R.id.code);
        ok.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        fanhui.setOnClickListener(this);

        // Read before any request is built, because the Authorization header of setInfo, setYue
        // and setOk is derived from both.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        // The two requests run side by side, and their replies may arrive in either order.
        setInfo();
        setYue();


        // Debounce: reload the UB setting 300 ms after the amount stops changing
        shuliang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing "150" quickly replaces the queued run twice, so only one lookup fires,
                // 300 ms after the last key.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        UBset();
                    }
                };
                handler.postDelayed(runnable, 300);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.ok:
                LogUtil.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa1");
                setOk();
                break;
            case R.id.yanzhengma:
                setYanzhengma();
                break;

        }

    }

    /**
     * Counts down 60 seconds in 1-second steps. onTick uses integer division, so 42,700 ms
     * remaining shows as "42秒".
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Turns the button back on only at the end. setYanzhengma turned it off when the code
            // request succeeded.
            yanzhengma.setClickable(true);
            yanzhengma.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown and a pending UB lookup would otherwise run on, holding this screen.
        timer.cancel();
        handler.removeCallbacks(runnable);
    }

    /**
     * Sends the target phone, amount and code exactly as typed. A code 0 reply closes the screen;
     * any other code toasts the server msg, and a network error toasts that it failed.
     */
    public void setOk() {
        LogUtil.e("aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        try {
            // Basic credentials are the base64 of name + ":" + token. If that encoding throws
            // UnsupportedEncodingException, the catch below only prints it and no request is sent.
            OkHttpUtils.post()
                    .url("https://api.app.example/orders/give_ub")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("phone", phone.getText().toString())
                    .addParams("ub", shuliang.getText().toString())
                    .addParams("code", code.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("ub使用获取失败" + e);
                            Toast.makeText(UBShiYong.this, "使用失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("ub使用获取成功" + response);
                            Gson gson = new Gson();
                            UBShiYongbean ubbeans = gson.fromJson(response, UBShiYongbean.class);
                            if (ubbeans.getCode() == 0) {
                                finish();
                            } else {
                                Toast.makeText(UBShiYong.this, ubbeans.getMsg() + "", Toast.LENGTH_SHORT).show();

                            }


                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the account phone in sjh, but only on code 0. Until this reply arrives, sjh stays
     * empty, and the server refuses a code for it.
     */
    public void setInfo() {
        try {
            OkHttpUtils.get()
                    .url("https://api.app.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "个人信息获得失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "个人信息获得成功" + response);
                            Gson gson = new Gson();
                            InfoBean infoBean = gson.fromJson(response, InfoBean.class);
                            if (infoBean.getCode() == 0) {
                                sjh = infoBean.getData().getPhone();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends sjh with no Authorization header. Code 0 disables the button and starts the countdown,
     * any other code toasts the server msg, and a network error is only logged, so the button
     * stays usable.
     */
    public void setYanzhengma() {
        OkHttpUtils.get()
                .url("https://api.app.example/get_sms")
                .addParams("phone", sjh)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("验证码获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("验证码获取成功" + response);
                        Gson gson = new Gson();
                        codeBean = gson.fromJson(response, CodeBean.class);
                        if (codeBean.getCode() == 0) {

                            // Disabled before the timer starts, so taps during the countdown send
                            // no further requests.
                            yanzhengma.setClickable(false);
                            timer.start();

                        } else {
                            Toast.makeText(UBShiYong.this, codeBean.getMsg() + "", Toast.LENGTH_SHORT).show();

                        }


                    }
                });
    }

    /**
     * Reached only through the debounced runnable. It fetches the UB settings with no
     * Authorization header and acts on each entry whose type is "give". If no entry is "give", or
     * the amount field is empty, shezhi keeps its previous text.
     */
    private void UBset() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_ub_setting")
                    .build().

                    execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "获取UB设置成功__" + response);
                            Gson gson = new Gson();
                            UBsetBean entity = gson.fromJson(response, UBsetBean.class);
                            int code = entity.getCode();
                            // A non-zero code toasts the server msg, and the fee is not
                            // recomputed.
                            if (code == 0) {
                                for (int i = 0; i < entity.getData().size(); i++) {
                                    if (entity.getData().get(i).getType().equals("give")) {
                                        if (!shuliang.getText().toString().equals("")) {
                                            // Fee is 1% of the amount, integer part, at least 1
                                            Long amount = Long.parseLong(shuliang.getText().toString());
                                            // 250 × 0.01 gives "2.5", so parts[0] is "2". 50 ×
                                            // 0.01 gives "0.5", and 0 gives "0.0", so parts[0] is
                                            // "0".
                                            String s = String.valueOf(amount * 0.01);
                                            String[] parts = s.split("\\.");
                                            // Any amount below 100 has integer part "0", so the
                                            // fee shown is raised to 1.
                                            if (parts[0].equals("0")) {
                                                shezhi.setText(1 + "");
                                            } else {
                                                shezhi.setText(parts[0]);
                                            }

                                        }

                                    }

                                }

                            } else {
                                Toast.makeText(UBShiYong.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the balance with the account's Basic header. Code 0 shows data.money in yue. Any
     * other code, or a network error, leaves yue as it was.
     */
    public void setYue() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/balance")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "余额数量获取失败" + e);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "余额数量获取成功" + response);
                            Gson gson = new Gson();
                            yuEShuLiangBean = gson.fromJson(response, YuEShuLiangBean.class);
                            if (yuEShuLiangBean.getCode() == 0) {
                                yue.setText(yuEShuLiangBean.getData().getMoney() + "");
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

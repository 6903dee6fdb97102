/*
 * Lets a signed-in user unbind an oil card by confirming an SMS code. onCreate wires the views and
 * asks the info endpoint for the phone and card number, storing them in fields. Tapping get-code
 * sends that phone to the SMS endpoint, and success starts a 60 second countdown that locks the
 * button. Ticking the checkbox enables confirm, which posts the card number with the typed code
 * and closes the screen on success. The agreement link fetches the unbinding protocol and shows it
 * in a dialog with a WebView; every request carries a Basic header built from the stored name and
 * token, and any reply whose code isn't 0 is shown as a toast.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

/**
 * The activity is itself the click listener for the back, get-code and agreement views, and for
 * confirm once the box is ticked; onClick tells them apart by view id.
 */
public class YouKaJieBangActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView youkajiebang_fanhui;
    EditText youkajiebang_yanzhengma_et;
    TextView youkajiebang_huoquyanzhengma_tv,youkajiebang_xieyi_tv,youkajiebang_queding;
    CheckBox youkajiebang_checkbox;
    /**
     * Read once in onCreate from shared preferences and joined as name:token for the Basic
     * Authorization header of all four requests.
     */
    String name;
    String token;
    /**
     * Start as empty strings rather than null, so a request sent before the info reply still
     * carries the parameter, with an empty value.
     */
    String shoujihao = "";
    String youkahao = "";
    /**
     * Runs 60 000 ms with a tick every 1 000 ms; it is started only after a successful code
     * request.
     */
    CountDownTimer timer = new CountDownTimer(60000,1000) {
        @Override
        public void onTick(long l) {
            // Integer division drops the remainder, so 45 500 ms left shows as 45秒.
            youkajiebang_huoquyanzhengma_tv.setText(l/1000+"秒");
        }

        @Override
        public void onFinish() {
            youkajiebang_huoquyanzhengma_tv.setText("重新获取");
            // Undoes the lock set when the code request succeeded, so a new code can be asked for.
            youkajiebang_huoquyanzhengma_tv.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise run on, holding this screen and its views.
        timer.cancel();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_ka_jie_bang);
        youkajiebang_fanhui = (ImageView) findViewById(R.id.youkajiebang_fanhui);
        youkajiebang_yanzhengma_et = (EditText) findViewById(R.id.youkajiebang_yanzhengma_et);
        youkajiebang_huoquyanzhengma_tv = (TextView) findViewById(R.id.youkajiebang_huoquyanzhengma_tv);
        youkajiebang_xieyi_tv = (TextView) findViewById(R.id.youkajiebang_xieyi_tv);
        youkajiebang_queding = (TextView) findViewById(R.id.youkajiebang_queding);
        youkajiebang_checkbox = (CheckBox) findViewById(R.id.youkajiebang_checkbox);
        youkajiebang_fanhui.setOnClickListener(this);
        youkajiebang_huoquyanzhengma_tv.setOnClickListener(this);
        youkajiebang_xieyi_tv.setOnClickListener(this);
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        youkajiebang_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking attaches the listener, and Android's setOnClickListener also makes the
                // view clickable again; unchecking only switches clickability off and leaves the
                // listener in place. Until the first check, confirm has no listener, so taps on it
                // do nothing.
                if(b){
                    youkajiebang_queding.setOnClickListener(YouKaJieBangActivity.this);
                    youkajiebang_queding.setBackgroundResource(R.drawable.two_lananniu);
                }else{
                    youkajiebang_queding.setBackgroundResource(R.drawable.two_bailananniu);
                    youkajiebang_queding.setClickable(false);
                }
            }
        });
        // Loads the phone and card number that the code request and the unbind request send. They
        // stay empty, and are refused by the server, until this response arrives with code 0.
        getShouJiHao();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.youkajiebang_fanhui:
                finish();
                break;
            case R.id.youkajiebang_huoquyanzhengma_tv:
                //获取验证码
                getYanZhengMa();
                break;
            case R.id.youkajiebang_queding:
                //确定
                commit();
                break;
            case R.id.youkajiebang_xieyi_tv:
                //用油卡协议
                getXieYi();
                break;
        }
    }

    private void getShouJiHao() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.oilcard.example/info")
                    .addHeader("Authorization","Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("oilcard","获取失败"+e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("oilcard","获取手机号成功__"+response);
                    Gson gson = new Gson();
                    // Gson maps the JSON onto InfoBean; code 0 fills both fields, while any other
                    // code only shows its msg and leaves the fields as they were.
                    InfoBean entity = gson.fromJson(response, InfoBean.class);
                    int code = entity.getCode();
                    if(code==0){
                        shoujihao = entity.getData().getPhone();
                        // String.valueOf turns whatever getCard_number returns into the text later
                        // sent as card_number.
                        youkahao = String.valueOf(entity.getData().getCard_number());
                    }else{
                        Toast.makeText(YouKaJieBangActivity.this,entity.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getYanZhengMa() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.oilcard.example/get_sms")
                    .addHeader("Authorization","Basic "+UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("phone",shoujihao)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("oilcard","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("oilcard","获取duanxin验证码成功__"+response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response, CodeBean.class);
                            int code = entity.getCode();
                            if(code==0){
                                // Starting the countdown and disabling the view together stop
                                // repeated taps from sending more codes during the 60 second wait;
                                // onFinish lifts the lock.
                                timer.start();
                                youkajiebang_huoquyanzhengma_tv.setClickable(false);
                            }else{
                                Toast.makeText(YouKaJieBangActivity.this,entity.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void getXieYi() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.oilcard.example/get_protocol")
                    .addHeader("Authorization","Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("type","untie")
            .build()
            .execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("oilcard","获取失败"+e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("oilcard","协议获取成功__"+response);
                    Gson gson = new Gson();
                    ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                    int code = entity.getCode();
                    if(code==0){
                       //加载协议对话框
                        String title = entity.getData().getTitle();
                        String content = entity.getData().getContent();
                        showNormalDialog(title,content);
                    }else{
                        Toast.makeText(YouKaJieBangActivity.this,entity.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showNormalDialog(String title, String content) {
        LayoutInflater factory = LayoutInflater.from(this);
        // Inflated with no parent, so the dialog sets its layout; the child views are looked up on
        // this inflated tree, which is why finding them after show() works.
        View textEntryView = factory.inflate(R.layout.xieyi_dialog,null);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        // show() creates and displays the dialog in one step; the result is final so the button
        // listener below can dismiss it.
        final AlertDialog dialog = normalDialog.show();
        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);
        String str = getHtmlData(content);
        // Handed over as UTF-8 text, not as a data URL, so a # or % in it stays as written.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    private String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";

        // The body is inserted as is, so the server's content renders as HTML markup; the viewport
        // meta fits the page to the device width and the img rule shrinks wide images to the
        // WebView's width while keeping their proportions.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    private void commit() {
        // Read at tap time with no length or empty check, so the server alone judges the code.
        String yanzhengma = youkajiebang_yanzhengma_et.getText().toString();
        try {
            OkHttpUtils
                    .post()
                    .url("https://api.oilcard.example/oil/untie_oil_card")
                    .addHeader("Authorization","Basic "+UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("card_number",youkahao)
                    .addParams("code",yanzhengma)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("oilcard","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("oilcard","解绑成功__"+response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response, CodeBean.class);
                            int code = entity.getCode();
                            // Only code 0 closes the screen; otherwise the msg is shown and the
                            // user stays to retry with a new code.
                            if(code==0){
                               finish();
                            }else{
                                Toast.makeText(YouKaJieBangActivity.this,entity.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the user confirm a payment with an SMS code. onCreate reads the login name and token from
 * shared preferences and the order values v_oid, agreeid and thpinfo from the starting Intent,
 * then wires three buttons: back, request code and confirm. The request-code button posts the
 * three order values to get_pay_code. The confirm button posts the same values plus the typed code
 * to get_pay_confirm. Both requests carry the same Basic header built from name and token, and
 * only a confirmation answered with code 0 closes the screen.
 */
package com.calvevan.hao.one;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;

import okhttp3.Call;

public class QueRenZhiFuActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView querenzhifu_fanhui_iv;
    TextView querenzhifu_huoquyanzhengma_tv;
    TextView querenzhifu_queding_tv;
    EditText querenzhifu_yanzhengma_et;
    /**
     * Login values and order values, each set once in onCreate and read by both requests. The
     * Intent is not read again, so the screen has to be started with all three extras.
     */
    String name,token,v_oid,agreeid,thpinfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_ren_zhi_fu);


        querenzhifu_fanhui_iv = (ImageView) findViewById(R.id.querenzhifu_fanhui_iv);
        querenzhifu_yanzhengma_et = (EditText) findViewById(R.id.querenzhifu_yanzhengma_et);
        querenzhifu_huoquyanzhengma_tv = (TextView) findViewById(R.id.querenzhifu_huoquyanzhengma_tv);
        querenzhifu_queding_tv = (TextView) findViewById(R.id.querenzhifu_queding_tv);


        // The three buttons share this activity's onClick, which tells them apart by view id.
        querenzhifu_fanhui_iv.setOnClickListener(this);
        querenzhifu_huoquyanzhengma_tv.setOnClickListener(this);
        querenzhifu_queding_tv.setOnClickListener(this);



        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        v_oid = getIntent().getStringExtra("v_oid");
        agreeid = getIntent().getStringExtra("agreeid");
        thpinfo = getIntent().getStringExtra("thpinfo");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.querenzhifu_fanhui_iv:
                finish();
                break;
            case R.id.querenzhifu_huoquyanzhengma_tv:
                getZhifuYanzhengma(v_oid, agreeid, thpinfo);
                break;
            case R.id.querenzhifu_queding_tv:
                zhifuqueren();
                break;
        }
    }

    /**
     * The parameters hold the same values as the fields of the same name, because onClick passes
     * those fields in. On success nothing changes on screen and the response is only logged.
     */
    private void getZhifuYanzhengma(String v_oid,String agreeid,String thpinfo) {
        try {
            // The Authorization value is the word Basic plus the Base64 of name and token joined
            // by a colon, the same header every request in this screen builds.
            OkHttpUtils
                    .post()
                    .url("https://api.shop-demo.example/get_pay_code")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .addParams("v_oid",v_oid)
                    .addParams("agreeid",agreeid)
                    .addParams("thpinfo",thpinfo)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "支付验证码获取成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response,CodeBean.class);
                            int code = entity.getCode();
                            // Code 0 means success; any other code shows the server's msg as a
                            // toast.
                            if (code != 0){
                                Toast.makeText(QueRenZhiFuActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // Reached only if building the header throws on the charset name; then no request is
            // sent and the user sees nothing.
            e.printStackTrace();
        }
    }

    /**
     * The code is read from the field at click time and sent as typed, even when empty, together
     * with the three order values from onCreate.
     */
    private void zhifuqueren() {
        String yanzhengma = querenzhifu_yanzhengma_et.getText().toString();
        try {
            OkHttpUtils
                    .post()
                    .url("https://api.shop-demo.example/get_pay_confirm")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .addParams("v_oid",v_oid)
                    .addParams("agreeid",agreeid)
                    .addParams("thpinfo",thpinfo)
                    .addParams("smscode",yanzhengma)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                            // A request that fails without a parsed answer is shown to the user as
                            // a failed payment.
                            Toast.makeText(QueRenZhiFuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "确认支付成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response,CodeBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                Toast.makeText(QueRenZhiFuActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                // Closing only on code 0 keeps the screen open after a refusal, so
                                // the user can fetch a new code or correct the typed one and
                                // confirm again.
                                finish();
                            }else {
                                Toast.makeText(QueRenZhiFuActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


}

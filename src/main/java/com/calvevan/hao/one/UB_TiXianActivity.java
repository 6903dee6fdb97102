/*
 * Withdraws U balance to a bound bank card after an SMS check. onCreate finds the views, reads
 * name and token from shared preferences and starts the balance and phone requests, while onResume
 * reloads the card list each time the screen shows. Typing an amount schedules a fee update, the
 * agree box enables the confirm button, and the code button starts a 60 second countdown once the
 * server accepts the request. Confirm posts the chosen card's agreeid, the amount and the code.
 * The fields agreeid and shoujihao are filled by the card and phone responses and read only when
 * the user clicks.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.calvevan.hao.bean.UBsetBean;
import com.calvevan.hao.bean.YinHangKaListBean;
import com.calvevan.hao.bean.YuEShuLiangBean;
import com.calvevan.hao.one.bangdingyinhangka.YinHangKaLieBiaoActivity;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UB_TiXianActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView tixian_fanhui_iv;
    TextView tixian_yue_tv;
    TextView tixian_bangdingka_tv;
    TextView tixian_huoquyanzhengma_tv;
    TextView tixian_xieyi_tv;
    TextView tixian_queding_tv;
    EditText tixian_jine_et;
    EditText tixian_yanzhengma_et;
    CheckBox tixian_checkbox;
    MaterialSpinner tixian_spinner;
    TextView tixian_shouxufei_tv;


    String name;
    /**
     * Sent as bank_id on withdrawal. It starts empty, is set to the first card when the card list
     * arrives, and follows the card the user picks in the spinner.
     */
    String agreeid = "";
    String token;
    /**
     * The Handler and runnable form the debounce for the amount field: runnable holds the one
     * pending fee update, so the next edit can cancel it.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * Filled by getShouJiHao when its response arrives and empty until then. getYanZhengMa sends
     * whatever it holds at click time.
     */
    String shoujihao = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ub__ti_xian);

        tixian_fanhui_iv = (ImageView) findViewById(R.id.tixian_fanhui_iv);
        tixian_yue_tv = (TextView) findViewById(R.id.tixian_yue_tv);
        tixian_bangdingka_tv = (TextView) findViewById(R.id.tixian_bangdingka_tv);
        tixian_huoquyanzhengma_tv = (TextView) findViewById(R.id.tixian_huoquyanzhengma_tv);
        tixian_xieyi_tv = (TextView) findViewById(R.id.tixian_xieyi_tv);
        tixian_queding_tv = (TextView) findViewById(R.id.tixian_queding_tv);
        tixian_jine_et = (EditText) findViewById(R.id.tixian_jine_et);
        tixian_yanzhengma_et = (EditText) findViewById(R.id.tixian_yanzhengma_et);
        tixian_spinner = (MaterialSpinner) findViewById(R.id.tixian_spinner);
        tixian_checkbox = (CheckBox) findViewById(R.id.tixian_checkbox);
        tixian_shouxufei_tv = (TextView) findViewById(R.id.tixian_shouxufei_tv);

        // The confirm button is not registered here; it gets its listener only when the agree box
        // is checked.
        tixian_fanhui_iv.setOnClickListener(this);
        tixian_huoquyanzhengma_tv.setOnClickListener(this);
        tixian_bangdingka_tv.setOnClickListener(this);
        tixian_xieyi_tv.setOnClickListener(this);

        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // These requests and the card list of onResume run at the same time and may answer in any
        // order. Each one fills only its own view or field.
        getYuE();
        getShouJiHao();

        // Until the box is first checked the confirm button has no listener. setOnClickListener
        // also makes the button clickable again after an uncheck turned that off.
        tixian_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    tixian_queding_tv.setOnClickListener(UB_TiXianActivity.this);
                    tixian_queding_tv.setBackgroundResource(R.drawable.two_lananniu);
                }else {
                    tixian_queding_tv.setBackgroundResource(R.drawable.two_bailananniu);
                    // Only clickability is removed; the listener stays attached from the last
                    // check.
                    tixian_queding_tv.setClickable(false);
                }
            }
        });
        tixian_jine_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // debounce: recalculate the fee 300 ms after the last edit
                if (runnable != null){
                    // Cancelling the queued update leaves at most one pending. Typing 1, 2 and 0
                    // quickly sends one settings request, for 120, rather than three.
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        UBset();
                    }
                };
                // The Handler was created with the activity on the main thread, so the delayed run
                // comes back there and may start the request directly.
                handler.postDelayed(runnable, 300);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On start and on each return, so a card bound through the 绑定银行卡 link can be chosen.
        selectYinHangKaLieBiao();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tixian_fanhui_iv:
                finish();
                break;
            case R.id.tixian_bangdingka_tv:
                // The card screen is not waited on for a result; onResume reloads the cards when
                // this screen shows again.
                startActivity(new Intent(this, YinHangKaLieBiaoActivity.class));
                break;
            case R.id.tixian_xieyi_tv:
                getXieYi();
                break;
            case R.id.tixian_huoquyanzhengma_tv:
                getYanZhengMa();
                break;
            case R.id.tixian_queding_tv:
                queding();
                break;
        }
    }


    /**
     * Fetches the U settings without an Authorization header. For the entry of type withdraw it
     * recomputes the fee from the amount text read when the answer arrives, not from the text at
     * the time of the edit.
     */
    private void UBset() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/get_ub_setting")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "获取UB设置成功__" + response);
                            Gson gson = new Gson();
                            UBsetBean entity = gson.fromJson(response, UBsetBean.class);
                            int code = entity.getCode();
                            // Code 0 is success in every response this screen handles; any other
                            // code shows the server's msg as a toast.
                            if (code == 0) {
                                for (int i = 0; i < entity.getData().size(); i++) {
                                    if (entity.getData().get(i).getType().equals("withdraw")){
                                        entity.getData().get(i).getWithdraw();
                                        // An empty amount leaves the fee text showing the last
                                        // value computed.
                                        if (!tixian_jine_et.getText().toString().equals("")){
                                            // fee is 1% of the amount, at least 1
                                            Long shuzi = Long.parseLong(tixian_jine_et.getText().toString());
                                            // Only the whole part of the product is kept. 250
                                            // gives 2.5, split into 2 and 5, so the fee is 2; 50
                                            // gives 0.5, whose whole part 0 becomes 1; 100 gives
                                            // 1.0 and a fee of 1.
                                            String[] feeParts = String.valueOf(shuzi * 0.01).split("\\.");
                                            if (feeParts[0].equals("0")){
                                                tixian_shouxufei_tv.setText("1");
                                            }else {
                                                tixian_shouxufei_tv.setText(feeParts[0]);
                                            }
                                        }
                                    }

                                }
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (Exception e) {
            // Catches only what is thrown while the request is set up and sent; the response
            // handler runs later, outside this try.
            e.printStackTrace();
        }

    }


    /**
     * Loads the user's balance and shows its ub value as the amount that can be withdrawn; nothing
     * else in the screen reads it.
     */
    private void getYuE() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/balance")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "获取余额成功__" + response);
                            Gson gson = new Gson();
                            YuEShuLiangBean entity = gson.fromJson(response,YuEShuLiangBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                // Example: a ub value of 100 is shown as (可提现：100).
                                tixian_yue_tv.setText("(可提现："+entity.getData().getUb()+")");
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the bound cards, shows their account numbers in the spinner and keeps their agreeids
     * in a second list in the same order.
     */
    private void selectYinHangKaLieBiao() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/get_sign_list")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "卡列表获取成功__" + response);
                            Gson gson = new Gson();
                            final YinHangKaListBean entity = gson.fromJson(response, YinHangKaListBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                // With no cards, the spinner stays empty and agreeid stays as it was.
                                if (entity.getData().size() != 0){
                                    // Taking the first card up front lets a withdrawal go out
                                    // without the spinner being touched. Each reload in onResume
                                    // sets it back to the first card.
                                    agreeid = entity.getData().get(0).getAgreeid();

                                    // list and listId share indexes, so spinner position i maps to
                                    // the agreeid of card i. Example: picking the second account
                                    // number sets agreeid to listId index 1.
                                    final List<String> list = new ArrayList<String>();
                                    final List<String> listId = new ArrayList<String>();
                                    for (int i =0;i<entity.getData().size();i++){
                                        String agreeids = entity.getData().get(i).getAgreeid();
                                        String yinhangkahao = entity.getData().get(i).getAcctno();
                                        list.add(yinhangkahao);
                                        listId.add(agreeids);
                                    }
                                    // Each reload replaces the spinner items and the selection
                                    // listener with ones built from the latest answer.
                                    tixian_spinner.setItems(list);
                                    tixian_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                        @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                                            String s = list.get(position);
                                            agreeid = listId.get(position);
                                        }
                                    });
                                }

                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the user's phone number from the info endpoint into shoujihao, which the SMS request
     * sends as its phone parameter.
     */
    private void getShouJiHao() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "获取手机号成功__" + response);
                            Gson gson = new Gson();
                            InfoBean entity = gson.fromJson(response,InfoBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                shoujihao = entity.getData().getPhone();
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends the SMS code to shoujihao. If the info request has not answered yet, it is empty and
     * the server refuses it.
     */
    private void getYanZhengMa() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/get_sms")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .addParams("phone",shoujihao)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "获取duanxin验证码成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response,CodeBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                // Clicks are blocked only after the server accepts the request, so
                                // a refused request leaves the button usable for another try.
                                tixian_huoquyanzhengma_tv.setClickable(false);
                                // The countdown makes the button clickable again when it ends.
                                timer.start();
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts down from 60 seconds in one-second ticks. l is the time left in milliseconds, so
     * 42000 left shows as 42秒. onFinish makes the button clickable again and shows 重新获取.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tixian_huoquyanzhengma_tv.setText((l/1000)+"秒");
        }

        @Override
        public void onFinish() {
            tixian_huoquyanzhengma_tv.setClickable(true);
            tixian_huoquyanzhengma_tv.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise run on, holding this screen and its views.
        timer.cancel();
    }

    /**
     * Posts the withdrawal with agreeid as bank_id, the amount and code as typed, and txtype U.
     * Nothing is checked before sending, so empty fields go out as typed.
     */
    private void queding() {
        String jine = tixian_jine_et.getText().toString();
        String yanzhengma = tixian_yanzhengma_et.getText().toString();

        try {
            OkHttpUtils
                    .post()
                    .url("https://api.shop-demo.example/bank_withdraws/addbank")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .addParams("bank_id",agreeid)
                    .addParams("money",jine)
                    .addParams("txtype","U")
                    .addParams("code",yanzhengma)
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "提现成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response,CodeBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                Toast.makeText(UB_TiXianActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                                // Only success closes the screen. After a refusal the typed amount
                                // and code stay in place for another try.
                                finish();
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the withdrawal agreement, of type tx, and shows its title and HTML content in a
     * dialog. The agree box does not depend on this dialog having been opened.
     */
    private void getXieYi() {
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.shop-demo.example/get_protocol")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":"+ token, "UTF-8"))
                    .addParams("type","tx")
                    .build()
                    .execute(new StringCallback()
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("AppLog", "获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("AppLog", "协议获取成功__" + response);
                            Gson gson = new Gson();
                            ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                            int code = entity.getCode();
                            if ( code == 0 ){
                                String title = entity.getData().getTitle();
                                String content = entity.getData().getContent();
                                // The content is HTML, so it goes to the dialog's WebView rather
                                // than to a TextView.
                                showNormalDialog(title, content);
                            }else {
                                Toast.makeText(UB_TiXianActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the dialog from the xieyi_dialog layout. show() returns the dialog, which the
     * layout's own confirm text needs so it can dismiss it.
     */
    private void showNormalDialog(String title,String message){
        // Inflated with no parent because the AlertDialog attaches the view itself through
        // setView.
        final View textEntryView = LayoutInflater.from(this).inflate(R.layout.xieyi_dialog, null);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        final AlertDialog dialog = normalDialog.show();

        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);

        title_tv.setText(title);
        String str = getHtmlData(message);
        // Handed over as UTF-8 text, not as a data URL, so a # or % in it stays as written.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Wraps the server's HTML in a page whose viewport matches the device width and whose images
     * are capped at 100% width, so wide pictures shrink to fit the dialog instead of scrolling
     * sideways.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

}

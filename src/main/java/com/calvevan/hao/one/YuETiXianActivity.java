/*
 * Runs the balance-withdrawal screen. On creation it reads the stored name and token, fetches the
 * withdrawable balance and the user's phone number, and each resume reloads the bound cards into
 * the spinner. Every request sends a Basic Authorization header built from name:token, treats a
 * response code of 0 as success and otherwise toasts the server's msg. The fields agreeid and
 * shoujihao are filled by those replies and later read by the withdrawal post and the SMS request,
 * so both depend on earlier replies having arrived. The confirm button acts only after the
 * agreement checkbox is ticked, and the SMS button locks for a minute after a code is sent.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.content.Intent;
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

/**
 * 余额提现
 */
public class YuETiXianActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView tixian_fanhui_iv;
    TextView tixian_yue_tv;
    TextView tixian_bangdingka_tv;
    TextView tixian_huoquyanzhengma_tv;
    TextView tixian_xieyi_tv;
    TextView tixian_queding_tv;
    EditText tixian_jine_et;
    EditText tixian_yanzhengma_et;
    MaterialSpinner tixian_spinner;
    CheckBox tixian_checkbox;
    /**
     * Agreement id of the card to withdraw to. It starts empty, is set to the first card's id when
     * the card list loads, changes to the chosen card's id on spinner selection, and is posted as
     * bank_id by queding.
     */
    String agreeid = "";
    /**
     * Read once in onCreate and joined as name:token for every request header. onResume runs after
     * onCreate, so the first card request already sees them.
     */
    String name;
    String token;
    String shoujihao = "";
    /**
     * Sixty-second lockout for the SMS button, ticking once a second and started only when
     * getYanZhengMa gets code 0. onTick shows whole seconds by integer division, so 45500 ms left
     * reads 45秒.
     */
    CountDownTimer timer = new CountDownTimer(1000*60,1000) {
        @Override
        public void onTick(long l) {
            tixian_huoquyanzhengma_tv.setText(l/1000+"秒");
        }
        @Override
        public void onFinish() {
            // When the minute ends, the button accepts taps again and offers a new request.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_eti_xian);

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
        tixian_fanhui_iv.setOnClickListener(this);
        tixian_huoquyanzhengma_tv.setOnClickListener(this);
        tixian_bangdingka_tv.setOnClickListener(this);
        tixian_xieyi_tv.setOnClickListener(this);

        // Read before any request goes out, since every Authorization header is built from these
        // two values.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        //1.获取余额
        getYuE();
        //3.获取手机号码
        getShouJiHao();
        //4.改变提现按钮背景
        tixian_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking attaches the click listener, which in Android also makes the view
                // clickable. Unticking sets clickable false, so taps are ignored while the
                // listener stays attached. Before the first tick no listener exists, so the
                // confirm button does nothing.
                if (b){
                    tixian_queding_tv.setOnClickListener(YuETiXianActivity.this);
                    tixian_queding_tv.setBackgroundResource(R.drawable.two_lananniu);
                }else {
                    tixian_queding_tv.setBackgroundResource(R.drawable.two_bailananniu);
                    tixian_queding_tv.setClickable(false);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On start and on each return, so a card bound through the 绑定银行卡 link can be chosen.
        //2.获取银行卡列表
        selectYinHangKaLieBiao();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. The confirm case is reached only after the checkbox has attached
        // this listener to tixian_queding_tv.
        switch (view.getId()){
            case R.id.tixian_fanhui_iv://返回
                finish();
                break;
            case R.id.tixian_bangdingka_tv://绑定卡
                startActivity(new Intent(this,YinHangKaLieBiaoActivity.class));
                break;
            case R.id.tixian_huoquyanzhengma_tv://获验证码
                getYanZhengMa();
                break;
            case R.id.tixian_xieyi_tv://提现协议
                getXieYi();
                break;
            case R.id.tixian_queding_tv://确定
            queding();
                break;
        }
    }

    //1.获取余额
    private void getYuE() {
        String url = "https://api.app.example/balance";
        // UtilBox.base64 declares UnsupportedEncodingException, so each request sits in a try like
        // this one. If that exception is thrown, no request is sent and only a stack trace is
        // printed.
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // A network failure here is only logged, so the balance text keeps its
                            // layout default.
                            Log.d("haozi","获取失败"+e);
                        }

                        // Each reply is parsed by Gson into its bean. Code 0 means success and any
                        // other code toasts the bean's msg. Here a money of 120.50 is shown as
                        // (可提现：120.50).
                        @Override
                        public void onResponse(String s, int i) {
                            Log.d("haozi","获取余额成功__"+s);
                            Gson gson = new Gson();
                            YuEShuLiangBean yuEShuLiangBean = gson.fromJson(s, YuEShuLiangBean.class);
                            int code = yuEShuLiangBean.getCode();
                            if (code==0){
                                tixian_yue_tv.setText("(可提现："+yuEShuLiangBean.getData().getMoney()+")");
                            }else {
                                Toast.makeText(YuETiXianActivity.this, yuEShuLiangBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //2.查询银行卡列表
    private void selectYinHangKaLieBiao() {
        String url = "https://api.app.example/get_sign_list";
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("haozi","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.d("haozi","卡列表获取成功__"+s);
                            Gson gson = new Gson();
                            final YinHangKaListBean yinHangKaListBean = gson.fromJson(s, YinHangKaListBean.class);
                            int code = yinHangKaListBean.getCode();
                            if (code==0){
                                // An empty list leaves the spinner and agreeid untouched, so
                                // agreeid keeps its earlier value, which is empty on the first
                                // load.
                                if (yinHangKaListBean.getData().size()!=0){
                                    //全局变量 默认银行卡的agreeid
                                    agreeid = yinHangKaListBean.getData().get(0).getAgreeid();
                                    //创建2个集合
                                    final List<String> list = new ArrayList<>();//存放银行卡卡号集合
                                    final List<String> listId = new ArrayList<>();//银行卡ID
                                    //遍历获取
                                    for (int j =0;j<yinHangKaListBean.getData().size();j++){
                                        String agreeids = yinHangKaListBean.getData().get(j).getAgreeid();
                                        String yinhangkahao = yinHangKaListBean.getData().get(j).getAcctno();
                                        list.add(yinhangkahao);
                                        listId.add(agreeids);

                                    }
                                    //设置并显示
                                    tixian_spinner.setItems(list);
                                    // The listener is set again on each reload, so positions map
                                    // onto the lists from the latest response.
                                    tixian_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                            String yinhangka = list.get(position);
                                            agreeid = listId.get(position);
                                        }
                                    });
                                }
                            }else {
                                Toast.makeText(YuETiXianActivity.this, yinHangKaListBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //3.获取手机号码
    private void getShouJiHao() {
        String url = "https://api.app.example/info";
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("haozi","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.d("haozi","获取手机号成功__"+s);
                            Gson gson = new Gson();
                            InfoBean infoBean = gson.fromJson(s, InfoBean.class);
                            int code = infoBean.getCode();
                            if (code==0){
                                // shoujihao is set only when this response arrives with code 0.
                                // Until then it stays empty, which the server refuses when
                                // getYanZhengMa sends it.
                                shoujihao = infoBean.getData().getPhone();
                            }else {
                                Toast.makeText(YuETiXianActivity.this, infoBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //5.获取验证码
    private void getYanZhengMa() {
        // Sends the current shoujihao as the phone parameter. On code 0 the button locks and the
        // countdown starts; otherwise the button stays tappable and the server's msg is toasted.
        String url = "https://api.app.example/get_sms";
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("phone",shoujihao)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("haozi","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.d("haozi","获取duanxin验证码成功__"+s);
                            Gson gson = new Gson();
                            CodeBean codeBean = gson.fromJson(s, CodeBean.class);
                            int code = codeBean.getCode();
                            if (code==0){
                                // The button stays tappable until a success reply arrives. Only
                                // the timer's onFinish unlocks it afterwards.
                                tixian_huoquyanzhengma_tv.setClickable(false);
                                timer.start();

                            }else {
                                Toast.makeText(YuETiXianActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //6.提现
    private void queding() {
        String url = "https://api.app.example/bank_withdraws/addbank";
        // The amount and code are read at tap time and posted as typed. The reply's code alone
        // decides whether the withdrawal counts as done.
        String jine = tixian_jine_et.getText().toString();
        String yanzhengma = tixian_yanzhengma_et.getText().toString();
       try {
           OkHttpUtils.post().url(url)
                   .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                   .addParams("bank_id",agreeid)
                   .addParams("money",jine)
                   .addParams("txtype","C")
                   .addParams("code",yanzhengma)
                   .build()
                   .execute(new StringCallback() {
                       @Override
                       public void onError(Call call, Exception e, int i) {
                           Log.d("haozi","获取失败"+e);
                           // Unlike the other requests, a network failure here is also shown to
                           // the user, not only logged.
                           Toast.makeText(YuETiXianActivity.this, "提现失败", Toast.LENGTH_SHORT).show();
                       }

                       @Override
                       public void onResponse(String s, int i) {
                           Log.d("haozi","提现成功__"+s);
                           Gson gson = new Gson();
                           CodeBean codeBean = gson.fromJson(s, CodeBean.class);
                           int code = codeBean.getCode();
                           if (code==0){
                               Toast.makeText(YuETiXianActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                               // On success the screen closes and the user returns to the previous
                               // one.
                               finish();
                           }else {
                               Toast.makeText(YuETiXianActivity.this, codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                           }
                       }
                   });
       } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
       }

    }

    //7.获取提现协议
    private void getXieYi() {
        String url = "https://api.app.example/get_protocol";
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("type","tx")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.d("haozi","获取失败"+e);
                        }

                        @Override
                        public void onResponse(String s, int i) {
                            Log.d("haozi","协议获取成功__"+s);
                            Gson gson = new Gson();
                            ChongZhiXieYiBean chongZhiXieYiBean = gson.fromJson(s, ChongZhiXieYiBean.class);
                            int code = chongZhiXieYiBean.getCode();
                            if (code==0){
                                String title = chongZhiXieYiBean.getData().getTitle();
                                String content = chongZhiXieYiBean.getData().getContent();
                                showNormalDialog(title,content);
                            }else {
                                Toast.makeText(YuETiXianActivity.this, chongZhiXieYiBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //自定义dialog
    private void showNormalDialog(String title,String message) {
        // Inflated without a parent, because setView makes the dialog its container.
        View textEntryView = LayoutInflater.from(YuETiXianActivity.this).inflate(R.layout.xieyi_dialog, null);
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(YuETiXianActivity.this);
        normalDialog.setView(textEntryView);
        // show() builds, displays and returns the dialog. It is kept final so the OK button's
        // listener can dismiss it. Each call opens a new dialog.
        final AlertDialog dialog = normalDialog.show();

        // The inflated layout already exists, so looking up its views after show() finds them.
        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);
        String newhtml = getHtmlData(message);
        // Handed over as UTF-8 text, not as a data URL, so a # or % in it stays as written.
        content_tv.loadDataWithBaseURL(null, newhtml, "text/html", "UTF-8", null);

        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
    }
    //使图片大小自适应 防止被拉大
    private String getHtmlData(String bodyHTML) {
        // The viewport fits the page to the device width and disables zoom. The img rule caps each
        // image at the page width, and height:auto keeps its ratio, so a 1200-pixel-wide image on
        // a narrower screen is scaled down while smaller images keep their own size.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // The server's HTML goes into the body unchanged, so it renders under this head's rules.
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}

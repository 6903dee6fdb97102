/*
 * Runs the account top-up screen: the user picks or types an amount, picks WeChat, Alipay or bank
 * card payment, ticks the agreement box and confirms. A preset amount list is fetched into a
 * three-column grid when the screen opens. Tapping a preset or typing updates the payable and
 * credited labels. Confirm posts an order to the orders endpoint with the chosen pay mode and the
 * amount text. The reply is then handed to JPay's WeChat or Alipay flow, or opens
 * QueRenZhiFuActivity for a card. The card list and the agreement text are fetched on demand, and
 * every request carries a Basic header built from the stored name and token.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.ZhangHuChongZhiAdapter;
import com.calvevan.hao.bean.ChongZhiJinEBean;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.WXZhiFuBean;
import com.calvevan.hao.bean.YHKZhiFuBean;
import com.calvevan.hao.bean.YinHangKaListBean;
import com.calvevan.hao.bean.ZFBZhiFuBean;
import com.calvevan.hao.one.bangdingyinhangka.YinHangKaLieBiaoActivity;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jpay.JPay;
import com.jpay.alipay.Alipay;
import com.jpay.unionpay.UPPay;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*
* 账户充值
* */
public class One_ZhangHuChongZhi extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same list instance is handed to the adapter in setRecy, so getJinE only has to append to
     * it and notify for the grid to show the presets.
     */
    List<ChongZhiJinEBean.DataBean> listBean = new ArrayList<>();

    ImageView fanhui;
    RecyclerView recy;
    TextView bangdingyinhangka;
    CheckBox checkbox;
    /**
     * yingfujine and daozhangjine both show the same amount text; queren is the confirm button,
     * and chongzhi_xieyi opens the agreement dialog.
     */
    TextView yingfujine,daozhangjine,queren,chongzhi_xieyi;
    MaterialSpinner yinhangka_spinner;
    ZhangHuChongZhiAdapter zhangHuChongZhiAdapter;
    /**
     * wxzf, zfbzf and ylzf are the three payment rows; ylbk holds the card spinner and is shown
     * only while card payment is picked.
     */
    LinearLayout wxzf,zfbzf,ylbk,ylzf;
    EditText jine;
    /**
     * Selection icons for the three payment rows; onClick switches them between the checked and
     * unchecked drawables.
     */
    ImageView vx_1,zfb_1,yl_1;
    /**
     * The Handler is created on the UI thread in field init, so the debounce runnables posted to
     * it run on the main thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * The one pending debounce task; it is kept so the next keystroke can cancel it before posting
     * a new one.
     */
    Runnable runnable;
    /**
     * agreeid is the bank card agreement sent with a card top-up. It stays "" until a card list
     * with a card has loaded, then follows the spinner selection.
     */
    String name,token,agreeid = "";
    /**
     * The last parsed card-list reply, replaced on each successful fetch.
     */
    YinHangKaListBean yinHangKaListBean;
    //银行卡列表
    List<YinHangKaListBean.DataBean> yinlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All the findViewById lookups below rely on this layout being set first.
        setContentView(R.layout.activity_one_zhang_hu_chong_zhi);

        fanhui = (ImageView) findViewById(R.id.fanhui);
        recy = (RecyclerView) findViewById(R.id.recy);
        bangdingyinhangka = (TextView) findViewById(R.id.bangdingyinhangka);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        yingfujine = (TextView) findViewById(R.id.yingfujine);
        daozhangjine = (TextView) findViewById(R.id.daozhangjine);
        queren = (TextView) findViewById(R.id.queren);
        yinhangka_spinner = (MaterialSpinner) findViewById(R.id.yinhangka_spinner);
        wxzf = (LinearLayout) findViewById(R.id.wxzf);
        zfbzf = (LinearLayout) findViewById(R.id.zfbzf);
        ylzf = (LinearLayout) findViewById(R.id.ylzf);
        vx_1 = (ImageView) findViewById(R.id.vx_1);
        zfb_1 = (ImageView) findViewById(R.id.zfb_1);
        yl_1 = (ImageView) findViewById(R.id.yl_1);
        ylbk = (LinearLayout) findViewById(R.id.ylbk);
        jine = (EditText) findViewById(R.id.jine);
        chongzhi_xieyi = (TextView) findViewById(R.id.chongzhi_xieyi);
        wxzf.setOnClickListener(this);
        zfbzf.setOnClickListener(this);
        ylzf.setOnClickListener(this);
        bangdingyinhangka.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        chongzhi_xieyi.setOnClickListener(this);

        // setRecy must run before getJinE, because the amount reply calls notifyDataSetChanged on
        // the adapter it creates.
        setRecy();
        // name and token are read before any request is built; each request joins them as
        // name:token for its Basic Authorization header.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // Before the box is first ticked, queren has no click listener at all, so confirming is
        // impossible until the agreement is accepted.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true){
                    // setOnClickListener also makes the view clickable again, which undoes the
                    // setClickable(false) done on an earlier untick.
                    queren.setOnClickListener(One_ZhangHuChongZhi.this);
                    queren.setBackgroundResource(R.drawable.two_lananniu);
                } else {
                    queren.setBackgroundResource(R.drawable.two_bailananniu);
                    // The listener stays registered; only clickability is turned off, so a later
                    // tick restores both the listener and the blue background.
                    queren.setClickable(false);
                }
            }
        });

        // Only afterTextChanged does work; it debounces edits so the labels update once typing
        // pauses.
        jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // 如果有延时未执行事件，则清除之
                if (runnable != null)
                    handler.removeCallbacks(runnable);
                // 300毫秒延时执行用户无输入
                runnable = new Runnable() {

                    // s is the live Editable, not a copy, so the labels get the field's text at
                    // the moment the task runs. Typing 1, 10, 100 with gaps under 300 ms cancels
                    // the first two tasks and shows "100" once.
                    @Override
                    public void run() {
                        //没有输入,做的事情
                        yingfujine.setText(s);
                        daozhangjine.setText(s);
                    }

                };
                // 300 ms after the last edit the task runs; each new edit removes the earlier task
                // first, so only one is ever pending.
                handler.postDelayed(runnable, 300L);

            }
        });
        //获取金额列表
        getJinE();

    }

    @Override
    public void onClick(View v) {
        // The three payment rows act as one radio group: each turns its own icon on and the other
        // two off, and records the choice in payMode.
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            // The card list screen is started without a result. The spinner here is refilled only
            // when the card row is tapped again.
            case R.id.bangdingyinhangka://跳转至绑定银行卡页面
                startActivity(new Intent(this, YinHangKaLieBiaoActivity.class));
                break;
            case R.id.wxzf://微信支付

                vx_1.setImageResource(R.drawable.danxuan_yes);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                // The card spinner row is only visible for card payment, and the choice is
                // recorded in payMode.
                ylbk.setVisibility(View.GONE);
                payMode = 1;
                break;
            case R.id.zfbzf://支付宝支付

                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_yes);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ylbk.setVisibility(View.GONE);
                payMode = 2;
                break;
            case R.id.ylzf://银联支付

                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_yes);
                ylbk.setVisibility(View.VISIBLE);
                // Each tap on the card row refetches the list. That resets agreeid to the first
                // card, even if another card was picked before. The reply arrives later, so
                // payMode is set before the spinner fills.
                selectYinHangKaLieBiao();
                payMode = 3;
                break;
            // Any value of payMode other than 1 or 2 goes to the card path.
            case R.id.queren:
                if(payMode == 1){
                    commitWX();
                } else if (payMode == 2){
                    commitZFB();
                }else {
                    commitYHK();
                }
                break;
            case R.id.chongzhi_xieyi://点击协议

                getXieYi();

                break;
            default:
                break;
        }
    }
    //充值协议
    private void getXieYi(){
        // If building the Authorization header throws, the request is never sent and only a stack
        // trace is printed; the same holds in every request method below.
        try {
            // Fetches the agreement of type recharge each time the link is tapped; nothing is
            // cached.
            OkHttpUtils
                    .get()
                    .url("https://api.payapp.example/get_protocol")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                    .addParams("type", "recharge")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","获取失败" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","协议获取成功__" + response);
                            Gson gson = new Gson();
                            ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                            int code = entity.getCode();
                            // Code 0 means success and opens the dialog with the server's title
                            // and HTML body; any other code shows the server message as a toast.
                            if (code == 0){
                                String title = entity.getData().getTitle();
                                String content = entity.getData().getContent();
                                showNormalDialog(title,content);
                            } else {
                                Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the agreement in a custom dialog: the title goes in a TextView and the HTML body in a
     * WebView, with a confirm text that closes it.
     */
    private void showNormalDialog(String title,String message){
        final View textEntryView = LayoutInflater.from(this).inflate(R.layout.xieyi_dialog, null);
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        // The views live in the inflated layout held by textEntryView, so they can still be filled
        // after show(); the returned dialog is kept for the dismiss call.
        final AlertDialog dialog = normalDialog.show();
        TextView title_tv = textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = textEntryView.findViewById(R.id.xieyi_content);

        TextView queding_tv = textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);
        // The server body is wrapped into a full HTML page before loading.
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
     * Wraps the body in html, head and body tags. The head sets the viewport to the device width
     * with no zoom, and caps images at 100% width so wide pictures shrink to fit the dialog. The
     * body text is inserted as is, with no escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
    /**
     * Sets up the preset grid with three columns. A tap copies that preset's money into the amount
     * field and both labels, then marks it as selected.
     */
    public void setRecy(){
        recy.setLayoutManager(new GridLayoutManager(this,3));
        zhangHuChongZhiAdapter = new ZhangHuChongZhiAdapter(this, listBean);
        recy.setAdapter(zhangHuChongZhiAdapter);
        zhangHuChongZhiAdapter.setOnItem(new OnItem() {
            @Override
            public void OnItem(int position) {
                // Setting jine also fires the text watcher, so the labels are set now and set
                // again to the same value 300 ms later.
                jine.setText(listBean.get(position).getMoney());
                yingfujine.setText(listBean.get(position).getMoney());
                daozhangjine.setText(listBean.get(position).getMoney());
                // setPos records the tapped index, and the full refresh lets the adapter redraw
                // the old and new selection.
                zhangHuChongZhiAdapter.setPos(position);
                //点击之后刷新
                zhangHuChongZhiAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Payment choice: 1 WeChat, 2 Alipay, 3 card. It starts at 1, so confirming without tapping a
     * row takes the WeChat path.
     */
    int payMode = 1;//支付方式;
    //微信支付
    private void commitWX(){
        // All three commit methods post to the same orders endpoint with type C. They differ in
        // pay_mode, in agreeid, and in what they do with the reply.
        try {
            String jines = jine.getText().toString();
            // Only an exactly empty field stops here with a toast. Any other text, spaces
            // included, is sent as money unparsed.
            if (jines.equals("") || jines == null){
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                // WeChat orders send an empty agreeid; the reply carries the signed fields that
                // the WeChat app call needs.
                OkHttpUtils
                        .post()
                        .url("https://api.payapp.example/orders/add")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                        .addParams("pay_mode", "wxApp")
                        .addParams("money", jines)
                        .addParams("type", "C")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("haozi","充值失败" + e);
                                Toast.makeText(One_ZhangHuChongZhi.this, "充值失败", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                WXZhiFuBean entity = gson.fromJson(response, WXZhiFuBean.class);
                                int code = entity.getCode();
                                // On code 0 the seven fields of data.info are read out and passed
                                // to JPay; any other code shows the server message instead.
                                if (code == 0){
                                    WXZhiFuBean.DataBean.InfoBean data = entity.getData().getInfo();
                                    final String appid = data.getAppid();
                                    final String noncestr = data.getNoncestr();
                                    final String packageX = data.getPackageX();
                                    final String partnerid = data.getPartnerid();
                                    final String prepayid = data.getPrepayid();
                                    final String sign = data.getSign();
                                    final String timestamp = data.getTimestamp();
                                    // JPay opens the WeChat payment with the server's appid,
                                    // partner id, prepay id, nonce, timestamp and sign. Its
                                    // listener reports the outcome only as a toast; no balance or
                                    // screen is refreshed here.
                                    JPay.getIntance(One_ZhangHuChongZhi.this)
                                            .toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new JPay.JPayListener() {
                                                @Override
                                                public void onPaySuccess() {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayError(int error_code, String message) {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayCancel() {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onUUPay(String mchNumber, String orderId, String tn) {

                                                }
                                            });
                                } else {
                                    Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //支付宝支付
    private void commitZFB(){
        // Same flow as commitWX with pay_mode aliApp. Here the server returns a single order
        // string, and it goes straight to Alipay.
        try {
            final String jines = jine.getText().toString();
            if (jines.equals("") || jines == null){
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils
                        .post()
                        .url("https://api.payapp.example/orders/add")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                        .addParams("pay_mode", "aliApp")
                        .addParams("money", jines)
                        .addParams("type", "C")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            // A network failure here is only logged, with no toast to the user,
                            // unlike the WeChat path.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("haozi","充值失败" + e);
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                ZFBZhiFuBean entity = gson.fromJson(response, ZFBZhiFuBean.class);
                                int code = entity.getCode();
                                if (code == 0){
                                    // The data.info string is passed unchanged to Alipay, and its
                                    // outcome is shown through the same three toasts as the WeChat
                                    // flow.
                                    Alipay.getInstance(One_ZhangHuChongZhi.this)
                                            .startAliPay(entity.getData().getInfo(), new JPay.JPayListener() {
                                                @Override
                                                public void onPaySuccess() {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayError(int error_code, String message) {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayCancel() {
                                                    Toast.makeText(One_ZhangHuChongZhi.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onUUPay(String mchNumber, String orderId, String tn) {

                                                }
                                            });
                                } else {
                                    Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //银行卡支付
    private void commitYHK(){
        // Card payment does not pay directly. A successful order reply moves the user to
        // QueRenZhiFuActivity with the ids the server returned.
        try {
            final String jines = jine.getText().toString();
            if (jines.equals("") || jines == null){
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                // The mode is "tlApp", and agreeid comes from the card list. It is the first card
                // by default or the spinner choice, and still "" if no card has loaded.
                OkHttpUtils
                        .post()
                        .url("https://api.payapp.example/orders/add")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                        .addParams("pay_mode", "tlApp")
                        .addParams("money", jines)
                        .addParams("type", "C")
                        .addParams("agreeid", agreeid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("haozi","充值失败" + e);
                            }
                            @Override
                            public void onResponse(String response, int id) {
                                // This log fires for any reply that reaches onResponse, including
                                // ones whose code is not 0.
                                Log.d("haozi","银行卡充值成功" + response);
                                Gson gson = new Gson();
                                YHKZhiFuBean entity = gson.fromJson(response, YHKZhiFuBean.class);
                                int code = entity.getCode();
                                // On code 0 the server's thpinfo, agreeid and v_oid are passed as
                                // extras to the confirm screen; any other code shows the server
                                // message.
                                if (code == 0){
                                    String thpinfo = entity.getData().getThpinfo();
                                    // This local agreeid hides the field, so the field keeps the
                                    // card picked on this screen and the extra carries the
                                    // server's value.
                                    String agreeid = entity.getData().getAgreeid();
                                    String v_oid = entity.getData().getV_oid();
                                    Intent it = new Intent(One_ZhangHuChongZhi.this,QueRenZhiFuActivity.class);
                                    it.putExtra("v_oid",v_oid);
                                    it.putExtra("agreeid",agreeid);
                                    it.putExtra("thpinfo",thpinfo);
                                    startActivity(it);
                                } else {
                                    Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //获取银行卡列表
    private void selectYinHangKaLieBiao(){
        // Fetches the bound cards for the spinner and sets agreeid, which commitYHK later sends.
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.payapp.example/get_sign_list")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","卡列表获取成功__" + response);
                            Gson gson = new Gson();
                            // The parsed reply is kept in the field before its code is checked, so
                            // it is replaced even when the code is an error.
                            yinHangKaListBean = gson.fromJson(response, YinHangKaListBean.class);
                            int code = yinHangKaListBean.getCode();
                            if (code == 0){
                                // An empty card list changes nothing: the spinner keeps its old
                                // items and agreeid keeps its previous value, which is "" if no
                                // card has loaded yet.
                                if (yinHangKaListBean.getData().size() != 0){
                                    yinlist.clear();
                                    yinlist.addAll(yinHangKaListBean.getData());
                                    // The first card is the default, matching the spinner's first
                                    // item, so confirming without touching the spinner uses it.
                                    agreeid = yinlist.get(0).getAgreeid();

                                    // Two parallel lists share one index. With cards A and B, list
                                    // holds their account numbers and listId holds their agreeids,
                                    // so picking position 1 sets agreeid to B's.
                                    final List<String> list = new ArrayList<String>();
                                    final List<String> listId = new ArrayList<String>();
                                    for (int i = 0; i < yinlist.size(); i++){
                                        String agreeids = yinlist.get(i).getAgreeid();
                                        String yinhangkahao = yinlist.get(i).getAcctno();
                                        list.add(yinhangkahao);
                                        listId.add(agreeids);
                                    }
                                    // setItems replaces the earlier items, and the listener below
                                    // is also replaced on each fetch, capturing the new pair of
                                    // lists.
                                    yinhangka_spinner.setItems(list);
                                    yinhangka_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                            // s is read but not used; only the matching agreeid is
                                            // kept.
                                            String s = list.get(position);
                                            //记录当前的agreeid
                                            agreeid = listId.get(position);
                                        }
                                    });
                                }
                            } else {
                                Toast.makeText(One_ZhangHuChongZhi.this, yinHangKaListBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //获取验证码
    private void getKaZhifuYanzhengma(String v_oid, String agreeid, String thpinfo){
        // Posts the order ids from a card order (v_oid, agreeid, thpinfo) to the pay-code endpoint
        // so a code is sent to the cardholder. A success needs no action here, so only a failure
        // code is shown as a toast.
        try {
            OkHttpUtils
                    .post()
                    .url("https://api.payapp.example/get_pay_code")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                    .addParams("v_oid",v_oid)
                    .addParams("agreeid",agreeid)
                    .addParams("thpinfo",thpinfo)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","获取失败" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","支付验证码获取成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response, CodeBean.class);
                            int code = entity.getCode();
                            if (code != 0){
                                Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //获取金额列表
    private void getJinE(){
        // Fetches the preset amounts once, from onCreate. The reply is appended to listBean
        // without clearing it, and the grid refreshes.
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.payapp.example/oil/get_oil_preferential")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name +":" + token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","获取失败" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","充值金额获取成功__" + response);
                            Gson gson = new Gson();
                            ChongZhiJinEBean entity = gson.fromJson(response, ChongZhiJinEBean.class);
                            int code = entity.getCode();
                            if (code == 0){
                                // The adapter holds this same list, so notifyDataSetChanged is
                                // enough for the new presets to show.
                                listBean.addAll(entity.getData());
                                zhangHuChongZhiAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(One_ZhangHuChongZhi.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the returned Intent to JPay's UnionPay handler so it can read a UnionPay result. Any
     * exception it throws is printed and does not reach the base class call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            UPPay.getInstance(this).onUUPayResult(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The base class still gets the result after the UnionPay handler, whether or not that
        // handler threw.
        super.onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Runs a screen where the user enters a quantity of UB, sees the payable amount, picks WeChat,
 * Alipay or bank card payment and submits an order to the server. On start it reads the stored
 * name and token, which every request sends as a Basic Authorization header, and it fetches the UB
 * ratio. Only after that fetch succeeds is the quantity watcher installed that fills the payable
 * and credited fields. The chosen option sets payMode, and the confirm button is wired only once
 * the agreement box is ticked. The order call for the chosen mode passes the server reply to the
 * WeChat or Alipay SDK, or opens a confirmation screen for card payments, whose bound cards are
 * loaded into a spinner.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.UBBiLiBean;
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

//首页--“我”---UB购买页面
public class One_UBGouMaiActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ub_fanhui_iv,vx_1,zfb_1,yl_1;
    LinearLayout wxzf,zfbzf,ylzf,ylbk;//微信、支付宝、银联、银联绑卡Linearlayout
    TextView ub_bili_tv,ub_feiyong_tv,bangdingyinhangka,ub_xieyi_tv;
    EditText ub_shuliang_et;//输入购买UB数量
    CheckBox checkbox;
    TextView yingfujine,daozhangjine/*到账金额**/,queren/*确认*/;
    MaterialSpinner yinhangka_spinner;//银行卡spinner
    /**
     * agreeid starts empty; selectYinHangKaLieBiao sets it from the card list and the spinner, and
     * only commitYHK sends it to the server.
     */
    String name,agreeid = "";
    String token;//用户姓名、token;
    /**
     * handler and runnable form a debounce for the quantity field: runnable holds the pending
     * recalculation so the next keystroke can cancel it before it runs.
     */
    Handler handler = new Handler();
    Runnable runnable;
    /**
     * bili is the per-UB multiplier from getBiLi and stays 0 until that call succeeds. payMode is
     * 1 for WeChat, 2 for Alipay and 3 for bank card; it starts at 1, so confirming without
     * tapping an option goes to commitWX.
     */
    int bili,payMode= 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__ubgou_mai);
        ub_fanhui_iv = (ImageView) findViewById(R.id.ub_fanhui_iv);//返回按钮icon
        vx_1 = (ImageView) findViewById(R.id.vx_1);//微信单选icon
        zfb_1 = (ImageView) findViewById(R.id.zfb_1);//支付宝单选icon
        yl_1 = (ImageView) findViewById(R.id.yl_1);//银联单选icon
        ub_bili_tv = (TextView) findViewById(R.id.ub_bili_tv);//UB兑换比例name
        ub_feiyong_tv = (TextView) findViewById(R.id.ub_feiyong_tv);//UB应付金额
        bangdingyinhangka = (TextView) findViewById(R.id.bangdingyinhangka);//绑定银行卡
        ub_shuliang_et = (EditText) findViewById(R.id.ub_shuliang_et);//UB购买数量
        wxzf = (LinearLayout) findViewById(R.id.wxzf);//微信支付线性布局  让整张布局可点击
        zfbzf = (LinearLayout) findViewById(R.id.zfbzf);//支付宝支付线性布局  让整张布局可点击
        ylzf = (LinearLayout) findViewById(R.id.ylzf);//银联支付线性布局  让整张布局可点击
        ylbk = (LinearLayout) findViewById(R.id.ylbk);//绑卡Linearlayout
        checkbox = (CheckBox) findViewById(R.id.checkbox);//协议checkbox
        yingfujine = (TextView) findViewById(R.id.yingfujine);//应付金额
        daozhangjine = (TextView) findViewById(R.id.daozhangjine);//到账金额
        queren = (TextView) findViewById(R.id.queren);//确认
        yinhangka_spinner = (MaterialSpinner) findViewById(R.id.yinhangka_spinner);//银行卡选择spinner
        ub_xieyi_tv = (TextView) findViewById(R.id.ub_xieyi_tv);

        //设置点击事件
        ub_fanhui_iv.setOnClickListener(this);
        wxzf.setOnClickListener(this);
        zfbzf.setOnClickListener(this);
        ylzf.setOnClickListener(this);
        bangdingyinhangka.setOnClickListener(this);
        ub_xieyi_tv.setOnClickListener(this);
        // name and token must be read before getBiLi below, because every request builds its
        // Authorization header from them.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        //协议checkbox选中时，确认按钮可以点击
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // queren gets its click listener only here, so until the box is first ticked the
                // confirm button has no listener and the queren case in onClick cannot run.
                // Unticking greys it out and sets it not clickable; ticking again re-registers the
                // listener, which makes the view clickable again.
                if (isChecked){
                    queren.setOnClickListener(One_UBGouMaiActivity.this);
                    queren.setBackgroundResource(R.drawable.two_lananniu);
                }else {
                    queren.setBackgroundResource(R.drawable.two_bailananniu);
                    queren.setClickable(false);
                }
            }
        });
        // The ratio is requested last, once the views it writes to are bound.
        getBiLi();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //UB成交协议
            case R.id.ub_xieyi_tv:
                getXieYi();
                break;
            //返回按钮
            case R.id.ub_fanhui_iv:
                finish();
                break;
            //微信支付
            case R.id.wxzf:
                // Each of the three payment cases marks its own icon as selected and clears the
                // other two, so exactly one icon matches the payMode set at the end of the case.
                vx_1.setImageResource(R.drawable.danxuan_yes);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ylbk.setVisibility(View.GONE);
                payMode = 1;
                break;
            //支付宝支付
            case R.id.zfbzf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_yes);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ylbk.setVisibility(View.GONE);
                payMode = 2;
                break;
            //银联支付：显示银行卡所选列表
            case R.id.ylzf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_yes);
                // The card row is shown only in card mode. The card list is fetched again on every
                // tap, which also resets agreeid to the first card returned.
                ylbk.setVisibility(View.VISIBLE);
                selectYinHangKaLieBiao();
                payMode = 3;
                break;
            //传服务器确认支付
            case R.id.queren:
                // Any payMode other than 1 or 2 falls through to the card payment call.
                if(payMode == 1)
                    commitWX();
                else if (payMode == 2)
                    commitZFB();
                else
                    commitYHK();
                break;
            case R.id.bangdingyinhangka:
                // The card list screen is started without asking for a result, so the spinner here
                // only shows new cards after the card option is tapped again.
                startActivity(new Intent(this,YinHangKaLieBiaoActivity.class));
                //链接到绑卡界面
                break;
            default:

                break;

        }
    }
     //UB协议获取
    private void getXieYi() {
        try {
            // Sends a GET with type=recharge. On code 0 the title and HTML content of the
            // agreement are shown in a dialog; other codes show the server message, and network
            // errors are only logged.
            OkHttpUtils.get().url("https://api.service.example/get_protocol")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8")).addParams("type","recharge").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("haozi", "获取失败" + e);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d("haozi", "协议获取成功__" + response);
                    Gson gson = new Gson();
                    ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                    int code = entity.getCode();
                    if (code == 0) {
                        String title = entity.getData().getTitle();//充值协议标题
                        String content = entity.getData().getContent();//充值协议内容
                        showNormalDialog(title,content);
                    } else {
                        Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //UB协议dialog
    private void showNormalDialog(String title,String message) {
        //加载xml布局文件
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.xieyi_dialog, null);

        // The builder's show() returns the dialog, which is kept final so the confirm text inside
        // the inflated layout can dismiss it. The views are filled after show() because they
        // belong to that inflated layout, not to the builder.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        final AlertDialog dialog = normalDialog.show();

        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);
        String str =  getHtmlData(message);
        // The content is loaded as text/html in UTF-8 with no base URL, so only absolute links and
        // image sources can resolve.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
    /**
     * 将html正文包进带viewport和图片自适应样式的完整页面，传递给webview进行加载显示
     */
    private String getHtmlData(String bodyHTML) {

        // The viewport meta fits the page to the device width, and the img rule caps images at the
        // screen width while keeping their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";

        // For example, a body of "<p>a</p>" becomes
        // "<html><head>…</head><body><p>a</p></body></html>".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";



    }
    //获取UB兑换比例
    private void getBiLi() {
        try {
            // Fetches the UB settings. Only a code of 0 updates the screen; otherwise the server
            // message is toasted.
            OkHttpUtils.get().url("https://api.service.example/get_ub_setting")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8")).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("haozi", "获取失败" + e);
                    Toast.makeText(One_UBGouMaiActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d("haozi", "UB比例获取成功__" + response);
                    Gson gson = new Gson();
                    UBBiLiBean entity = gson.fromJson(response, UBBiLiBean.class);
                    int code = entity.getCode();
                    if (code == 0) {
                        // Only the first entry of data is used: its getRechage value becomes bili
                        // and its describe text is shown as the ratio label.
                        bili = entity.getData().get(0).getRechage();
                        String bilimiaoshu = entity.getData().get(0).getDescribe();
                        ub_bili_tv.setText(bilimiaoshu);
                        // The quantity watcher is installed only here, so until the ratio loads,
                        // typing a quantity fills in no totals. Each successful call adds another
                        // watcher.
                        setET();
                    } else {
                        Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //当ET数字改变时，实时显示应付金额
    private void setET() {
        ub_shuliang_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit cancels the pending recalculation and schedules a new one 300 ms
                // later. Typing "1" then "2" within that window computes once, for 12.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        String str = s.toString();

                        // When the field is emptied, all three amount fields are cleared. This
                        // clearing is what later makes the commit methods show the "enter a
                        // quantity" toast.
                        if (str.equals("") || str == null) {
                            yingfujine.setText("");
                            daozhangjine.setText("");
                            ub_feiyong_tv.setText("");
                        } else {
                            // The text is parsed as a decimal int and multiplied by bili. For
                            // example, 12 UB with bili 5 gives yingfu 60, shown in yingfujine and
                            // ub_feiyong_tv, while daozhangjine shows the typed 12.
                            int shuliang = Integer.valueOf(str);
                            int yingfu = shuliang * bili;
                            yingfujine.setText(yingfu + "");
                            daozhangjine.setText(s);
                            ub_feiyong_tv.setText(yingfu + "");
                        }
                    }
                };
                handler.postDelayed(runnable, 300);
            }
        });
    }
     //微信支付
     private void commitWX(){
         try {
             // The money sent is the computed payable amount read back from ub_feiyong_tv, not the
             // typed UB count. An empty value means no quantity or no ratio yet, so no order is
             // posted.
             String jines = ub_feiyong_tv.getText().toString();
             if (jines.equals("") || jines == null){
                 Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
             }else {
                 // Posts an order with pay_mode wxApp, type U and an empty agreeid. The reply's
                 // info block carries the fields the WeChat SDK needs to start payment.
                 OkHttpUtils.post().url("https://api.service.example/orders/add")
                         .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                         .addParams("pay_mode", "wxApp")//支付方式---微信支付
                         .addParams("money", jines)//充值金额
                         .addParams("type", "U")//购买产品类型---UB
                         .addParams("agreeid", "")//银行卡id
                         .build().execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.d("haozi", "充值失败" + e);
                                 Toast.makeText(One_UBGouMaiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Gson gson = new Gson();
                                 WXZhiFuBean entity = gson.fromJson(response, WXZhiFuBean.class);
                                 int code = entity.getCode();
                                 if (code == 0) {
                                     WXZhiFuBean.DataBean.InfoBean data = entity.getData().getInfo();
                                     String appid = data.getAppid();
                                     String noncestr = data.getNoncestr();
                                     String packV = data.getPackageX();
                                     String partnerid = data.getPartnerid();
                                     String prepayid = data.getPrepayid();
                                     String sign = data.getSign();
                                     String timestamp = data.getTimestamp();
                                     // The arguments are passed in the order appid, partnerid,
                                     // prepayid, noncestr, timestamp, sign, which differs from the
                                     // order they are read above. Success, error and cancel
                                     // outcomes only show a toast; nothing on this screen changes.
                                     JPay.getIntance(One_UBGouMaiActivity.this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign,
                                             new JPay.JPayListener() {
                                                 @Override
                                                 public void onPaySuccess() {
                                                     Toast.makeText(One_UBGouMaiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                                                 }

                                                 @Override
                                                 public void onPayError(int error_code, String message) {
                                                     Toast.makeText(One_UBGouMaiActivity.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                                 }

                                                 @Override
                                                 public void onPayCancel() {
                                                     Toast.makeText(One_UBGouMaiActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();

                                                 }

                                                 // onUUPay is required by the JPayListener interface
                                                 // and is left empty for WeChat payment.
                                                 @Override
                                                 public void onUUPay(String s, String s1, String s2) {

                                                 }
                                             });
                                 } else {
                                     Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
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
        try {
            String jines = ub_feiyong_tv.getText().toString();
            if (jines.equals("") || jines == null){
                Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
            }else {
                // Same order request as commitWX but with pay_mode aliApp. Here the reply's info
                // is a single string handed straight to the Alipay SDK.
                OkHttpUtils.post().url("https://api.service.example/orders/add")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pay_mode", "aliApp")//支付方式---支付宝支付
                        .addParams("money", jines)//充值金额
                        .addParams("type", "U")//购买产品类型---UB
                        .addParams("agreeid", "")//代扣协议编号（支付方式为‘tlApp’时有效）
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "充值失败" + e);
                        Toast.makeText(One_UBGouMaiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson = new Gson();
                        ZFBZhiFuBean entity = gson.fromJson(response, ZFBZhiFuBean.class);
                        int code = entity.getCode();
                        if (code == 0) {
                            // getData().getInfo() is passed as the Alipay order string. The
                            // listener only shows toasts for success, error and cancel.
                            Alipay.getInstance(One_UBGouMaiActivity.this).startAliPay(entity.getData().getInfo(), new JPay.JPayListener() {
                                        @Override
                                        public void onPaySuccess() {
                                            Toast.makeText(One_UBGouMaiActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void onPayError(int error_code, String message) {
                                            Toast.makeText(One_UBGouMaiActivity.this,"支付失败>"+error_code+" "+message,Toast.LENGTH_SHORT).show();
                                        }
                                        @Override
                                        public void onPayCancel() {
                                            Toast.makeText(One_UBGouMaiActivity.this,"取消了支付",Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onUUPay(String s, String s1, String s2) {

                                        }
                                    });
                        } else {
                            Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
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
        try {
            String jines = ub_feiyong_tv.getText().toString();
            if (jines.equals("") || jines == null){
                Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
            }else {
                // Posts with pay_mode tlApp and the agreeid field, which holds the first card from
                // the list or the one picked in the spinner. It is still empty if no card list has
                // loaded.
                OkHttpUtils.post().url("https://api.service.example/orders/add")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pay_mode", "tlApp")//支付方式---银行卡支付
                        .addParams("money", jines)//充值金额
                        .addParams("type", "U")//购买产品类型---UB
                        .addParams("agreeid", agreeid)//代扣协议编号（支付方式为‘tlApp’时有效）
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "充值失败" + e);
                        Toast.makeText(One_UBGouMaiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "银行卡充值成功" + response);
                        Gson gson = new Gson();
                        YHKZhiFuBean entity = gson.fromJson(response, YHKZhiFuBean.class);
                        int code = entity.getCode();
                        if (code == 0) {
                            // These locals come from the server reply; the local agreeid hides the
                            // field, so the field keeps the user's choice.
                            String thpinfo = entity.getData().getThpinfo();//控件编号
                            String agreeid = entity.getData().getAgreeid();//协议编号
                            String v_oid = entity.getData().getV_oid();//订单编号
                            // The order number, agreement id and thpinfo go to QueRenZhiFuActivity
                            // as extras under the same names, and that screen continues the card
                            // payment.
                            Intent intent = new Intent(One_UBGouMaiActivity.this, QueRenZhiFuActivity.class);
                            intent.putExtra("v_oid", v_oid);
                            intent.putExtra("agreeid", agreeid);
                            intent.putExtra("thpinfo", thpinfo);
                            startActivity(intent);
                        } else {
                            Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
      //获取银行卡列表
     private void selectYinHangKaLieBiao() {
         try {
             // Loads the user's bound cards. A code of 0 with at least one card fills the spinner;
             // an empty list leaves the spinner and agreeid as they were.
             OkHttpUtils.get().url("https://api.service.example/get_sign_list")
                     .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8")).build().execute(new StringCallback() {
                 @Override
                 public void onError(Call call, Exception e, int id) {
                     Log.d("haozi", "获取失败" + e);
                 }
                 @Override
                 public void onResponse(String response, int id) {
                     Log.d("haozi", "卡列表获取成功__" + response);

                     Gson gson = new Gson();
                     YinHangKaListBean entity = gson.fromJson(response, YinHangKaListBean.class);
                     int code = entity.getCode();
                     if (code == 0) {
                         if (entity.getData().size() != 0){
                             // The first card becomes the default, so a card id is sent even if
                             // the user never opens the spinner.
                             agreeid = entity.getData().get(0).getAgreeid();
                             final List<String> list = new ArrayList<String>();
                             final List<String> listId = new ArrayList<String>();
                             // list (card numbers) and listId (agreement ids) are built in step,
                             // so a spinner position maps to the same index in both.
                             for (int i = 0; i < entity.getData().size(); i++) {
                                 String agreeids = entity.getData().get(i).getAgreeid();//银行卡id
                                 String yinhangkahao = entity.getData().get(i).getAcctno();//银行卡号
                                 list.add(yinhangkahao);
                                 listId.add(agreeids);
                             }
                             yinhangka_spinner.setItems(list);
                             yinhangka_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                 @Override
                                 public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                     String s = list.get(position);
                                     // A spinner choice replaces agreeid with the agreement id at
                                     // the same position as the displayed card number.
                                     agreeid = listId.get(position);
                                 }
                             });
                         }

                     } else {
                         Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                     }
                 }
             });
         } catch (UnsupportedEncodingException e) {
             e.printStackTrace();
         }
     }
    //获取银行卡支付验证码
    private void getKaZhifuYanzhengma(String v_oid, String agreeid,String thpinfo) {
        try {
            // Posts the order number, agreement id and thpinfo to request a card payment code. A
            // code of 0 triggers no further action here; other codes show the server message, and
            // network errors are only logged.
            OkHttpUtils.post().url("https://api.service.example/get_pay_code")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("v_oid",v_oid)
                    .addParams("agreeid",agreeid)
                    .addParams("thpinfo",thpinfo).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("haozi", "获取失败" + e);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.d("haozi", "支付验证码获取成功__" + response);
                    Gson gson = new Gson();
                    CodeBean entity = gson.fromJson(response, CodeBean.class);
                    int code = entity.getCode();
                    if (code == 0) {

                    } else {
                        Toast.makeText(One_UBGouMaiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The returned intent is passed to UPPay.getInstance(this).onUUPayResult. Any
            // exception it throws is printed, so the call to super below always runs.
            UPPay.getInstance(this).onUUPayResult(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

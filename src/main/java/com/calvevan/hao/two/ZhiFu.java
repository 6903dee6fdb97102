/*
 * Pays for a UB purchase through one of three modes chosen on screen by posting an order with
 * pay_mode wxApp, aliApp or tlApp. onCreate reads the id, the amount and the UB count from the
 * intent extras and the credentials from SharedPreferenceUtil. onClick keeps payMode and the three
 * radio images in step, and the confirm button dispatches on payMode. The first two modes pass the
 * order response straight to JPay or Alipay. Mode 3 first loads the bank card list to fill
 * agreeid, then hands the order response on to QueRenZhiFuActivity.
 */
package com.calvevan.hao.two;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.WXZhiFuBean;
import com.calvevan.hao.bean.YHKZhiFuBean;
import com.calvevan.hao.bean.YinHangKaListBean;
import com.calvevan.hao.bean.ZFBZhiFuBean;
import com.calvevan.hao.one.QueRenZhiFuActivity;
import com.calvevan.hao.utils.LogUtil;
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

/**
 * 继续支付提交/充值
 */

public class ZhiFu extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    ImageView vx_1,zfb_1,yl_1;
    LinearLayout wxzf,zfbzf,ylzf;//微信支付,支付宝支付,银联支付
    LinearLayout ylbk;//银联支付➕绑卡
    MaterialSpinner yinhangka_spinner;//银行卡列表
    TextView ub_bili_tv;//显示用户购买的UB数量
    TextView queren;
    /**
     * 1 posts wxApp and 2 posts aliApp. Any other value takes the card path. It starts at 1, so
     * confirming without tapping an option posts a wxApp order.
     */
    int payMode=1;

    String name;//用户名
    String token;
    /**
     * Filled from the "ubjine" extra and sent unchanged as the money parameter of each order
     * request.
     */
    String jines;//充值的金额
    /**
     * Filled from the "id" extra and sent as demand_mate_id in all three order requests.
     */
    String id;
    /**
     * Bound card id, set only by the card-list response or the spinner; it stays "" until a card
     * list with entries has loaded.
     */
    String agreeid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu);

        fanhui=(ImageView)findViewById(R.id.fanhui);
        vx_1=(ImageView)findViewById(R.id.vx_1);
        zfb_1=(ImageView)findViewById(R.id.zfb_1);
        yl_1=(ImageView)findViewById(R.id.yl_1);
        wxzf=(LinearLayout)findViewById(R.id.wxzf);
        zfbzf=(LinearLayout)findViewById(R.id.zfbzf);
        ylzf=(LinearLayout)findViewById(R.id.ylzf);
        ylbk=(LinearLayout)findViewById(R.id.ylbk);
        queren=(TextView)findViewById(R.id.queren);
        ub_bili_tv=(TextView)findViewById(R.id.ub_bili_tv);
        yinhangka_spinner=(MaterialSpinner)findViewById(R.id.yinhangka_spinner);//选择银行卡
        fanhui.setOnClickListener(this);
        wxzf.setOnClickListener(this);
        zfbzf.setOnClickListener(this);
        ylzf.setOnClickListener(this);
        queren.setOnClickListener(this);

        name= SharedPreferenceUtil.getStringData("name");
        token=SharedPreferenceUtil.getStringData("token");

        Bundle bundle =this.getIntent().getExtras();
        // Without extras, id and jines stay null, the summary text keeps its layout value, and
        // those nulls are still passed to addParams on confirm.
        if(bundle!=null){
            id=bundle.getString("id");
            jines=bundle.getString("ubjine");//底下调充值接口传过去的
            // For example, ubshuliang "100" and ubjine "10" give "购买100UB,需要支付10元".
            ub_bili_tv.setText("购买"+bundle.getString("ubshuliang")+"UB,需要支付"+jines+"元");//上面页面选的UB
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.fanhui://返回
                finish();
                break;
            case R.id.wxzf://微信支付点击事件
                vx_1.setImageResource(R.drawable.danxuan_yes);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                // The card picker row is shown only in mode 3. Each of the other two options hides
                // it.
                ylbk.setVisibility(View.GONE);
                payMode=1;
                break;
            case R.id.zfbzf://支付宝支付点击事件
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_yes);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ylbk.setVisibility(View.GONE);
                payMode=2;
                break;
            case R.id.ylzf://银联支付点击事件
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_yes);
                ylbk.setVisibility(View.VISIBLE);
                // Every tap on this option fetches the card list again. The response resets
                // agreeid to the first card and replaces the spinner items. payMode is set before
                // the asynchronous reply arrives.
                selectYinHangKaLieBiao();//银行卡列表
                payMode=3;
                break;
            case R.id.queren://确认
                // The same confirm button serves all modes, and everything except 1 and 2 falls
                // through to commitYHK.
                if (payMode==1){
                    commitWX();
                }else if (payMode==2){
                    commitZFB();
                }else {
                    commitYHK();
                }
                break;
        }
    }

    //微信提交
    private void commitWX(){
        try {
            LogUtil.e("haozi",""+jines);
            // The order fields match commitYHK except that pay_mode is wxApp and agreeid is sent
            // empty, because only the card path uses a bound card.
            OkHttpUtils
                    .post()
                    .url("https://api.app.example/orders/add")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("pay_mode","wxApp")
                    .addParams("money",jines)
                    .addParams("type","U")
                    .addParams("demand_mate_id",id)
                    .addParams("agreeid","")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "充值失败" + e);
                            // Only this mode shows a toast on a network failure. The other two
                            // modes only log the error.
                            Toast.makeText(ZhiFu.this, "充值失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            WXZhiFuBean entity = gson.fromJson(response, WXZhiFuBean.class);
                            int code = entity.getCode();
                            // Code 0 is required before data.info is read. Any other code shows
                            // the server's msg in a toast instead.
                            if (code == 0) {
                                String appid = entity.getData().getInfo().getAppid();
                                String noncestr = entity.getData().getInfo().getNoncestr();
                                String partnerid = entity.getData().getInfo().getPartnerid();//合作商家id
                                String prepayid = entity.getData().getInfo().getPrepayid();//预先支付交易会话id
                                String sign = entity.getData().getInfo().getSign();//签名
                                String timestamp = entity.getData().getInfo().getTimestamp();//时间戳
                                // toWxPay takes its arguments in the order appid, partnerid,
                                // prepayid, noncestr, timestamp, sign, which is not the order they
                                // are read above. Keep the positions matched when editing.
                                JPay.getIntance(ZhiFu.this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new JPay.JPayListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        Toast.makeText(ZhiFu.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        // The screen closes only on success. Errors and cancels
                                        // show a toast and leave it open, so confirm can be tried
                                        // again.
                                        finish();
                                    }

                                    @Override
                                    public void onPayError(int error_code, String message) {
                                        Toast.makeText(ZhiFu.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPayCancel() {
                                        Toast.makeText(ZhiFu.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onUUPay(String s, String s1, String s2) {

                                    }
                                });
                            } else {
                                Toast.makeText(ZhiFu.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //支付宝提交
    private void commitZFB(){
        try {
            LogUtil.e("haozi",""+jines);
            // The request is the same as in commitWX apart from pay_mode aliApp. On failure
            // nothing is shown to the user.
            OkHttpUtils
                    .post()
                    .url("https://api.app.example/orders/add")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("pay_mode","aliApp")
                    .addParams("money",jines)
                    .addParams("type","U")
                    .addParams("demand_mate_id",id)
                    .addParams("agreeid","")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "充值失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            ZFBZhiFuBean entity = gson.fromJson(response, ZFBZhiFuBean.class);
                            int code = entity.getCode();
                            if (code == 0) {
                                // Here data.info is one string, and it is passed whole to
                                // startAliPay, unlike the separate fields of the WeChat response.
                                String aliPayInfo = entity.getData().getInfo();
                                // 调用支付宝支付
                                Alipay.getInstance(ZhiFu.this).startAliPay(aliPayInfo, new JPay.JPayListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        // The listener behaves as in commitWX: it finishes on
                                        // success and only shows a toast on error or cancel.
                                        Toast.makeText(ZhiFu.this, "支付成功", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }

                                    @Override
                                    public void onPayError(int error_code, String message) {
                                        Toast.makeText(ZhiFu.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onPayCancel() {
                                        Toast.makeText(ZhiFu.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onUUPay(String s, String s1, String s2) {

                                    }
                                });
                            } else {
                                Toast.makeText(ZhiFu.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //银行卡提交
    private void commitYHK(){
        try {
            // agreeid holds the card picked last in the spinner, or the first card of the latest
            // list load.
            OkHttpUtils
                    .post()
                    .url("https://api.app.example/orders/add")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("pay_mode","tlApp")
                    .addParams("money",jines)
                    .addParams("type","U")
                    .addParams("demand_mate_id",id)
                    .addParams("agreeid",agreeid)//从银行卡列表中选中的绑卡id
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "充值失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // This logs the word for success for every parsed response, before
                            // code is checked.
                            Log.d("haozi", "银行卡充值成功" + response);
                            Gson gson = new Gson();
                            YHKZhiFuBean entity = gson.fromJson(response, YHKZhiFuBean.class);
                            int code = entity.getCode();
                            if (code == 0) {
                                String thpinfo = entity.getData().getThpinfo();
                                // This local agreeid hides the field, so the id forwarded below
                                // comes from the server response and not from the spinner
                                // selection.
                                String agreeid = entity.getData().getAgreeid();
                                String v_oid = entity.getData().getV_oid();
                                //跳转到银联支付Activity
                                Intent intent=new Intent(ZhiFu.this,QueRenZhiFuActivity.class);
                                intent.putExtra("v_oid",v_oid);
                                intent.putExtra("agreeid",agreeid);
                                intent.putExtra("thpinfo",thpinfo);
                                // This activity is not finished here, so it stays under
                                // QueRenZhiFuActivity. The card result does not travel back
                                // through onActivityResult, because startActivity is used.
                                startActivity(intent);

                            } else {
                                Toast.makeText(ZhiFu.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //银联列表
    private void selectYinHangKaLieBiao(){
        try {
            // This uses the same Basic header as the order requests, and its reply sets both the
            // spinner contents and the default agreeid.
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_sign_list")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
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
                            // With code 0 and an empty card list, the spinner gets no items and
                            // agreeid keeps whatever an earlier load or selection left in it.
                            if (code == 0) {
                                //默认选中第一张卡
                                if (!entity.getData().isEmpty()) {
                                    // Taking the first card as the default means a confirm made
                                    // without touching the spinner still sends a card id when at
                                    // least one card exists.
                                    agreeid=entity.getData().get(0).getAgreeid();
                                }
                                // The two lists are filled in step: list holds account numbers for
                                // display and listId holds the agreeid at the same index. For
                                // example, selecting position 1 takes listId.get(1).
                                List<String> list=new ArrayList<>();
                                List<String> listId=new ArrayList<>();
                                for (int i=0;i<entity.getData().size();i++){
                                    String agreeids=entity.getData().get(i).getAgreeid();
                                    String yinhangkahao=entity.getData().get(i).getAcctno();
                                    list.add(yinhangkahao);
                                    listId.add(agreeids);
                                }
                                // Each load replaces the spinner items and sets a new listener
                                // bound to the new lists, so old positions never map into old
                                // data.
                                yinhangka_spinner.setItems(list);
                                yinhangka_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        String selectYinHangKa=list.get(position);//获取的是选中项的卡
                                        agreeid=listId.get(position);//绑卡的id，在调充值接口要传过去的
                                    }
                                });
                            } else {
                                // A non-zero code only shows msg. The spinner and agreeid keep
                                // their earlier values.
                                Toast.makeText(ZhiFu.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //获取银行卡支付验证码接口→去确认支付
    private void getKaZhifuYanzhengma(String v_oid,String agreeid,String thpinfo){
        // This takes the same three values, v_oid, agreeid and thpinfo, that commitYHK forwards to
        // QueRenZhiFuActivity, and sends them as query parameters.
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_pay_code")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("v_oid",v_oid)
                    .addParams("agreeid",agreeid)
                    .addParams("thpinfo",thpinfo)
                    .build()
                    .execute(new StringCallback() {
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
                            // Success produces no feedback here. Only a non-zero code shows the
                            // server msg.
                            if (code != 0) {
                                Toast.makeText(ZhiFu.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //在onActivityResult方法中,将回调数据给银联处理接口
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every result is passed to UPPay whatever its requestCode or resultCode. An exception
            // is only printed, so super still runs.
            UPPay.getInstance(this).onUUPayResult(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

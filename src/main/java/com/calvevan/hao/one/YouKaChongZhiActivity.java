/*
 * Runs a fuel-card top-up screen. On start it loads the user's card details, a grid of preset
 * amounts, and the wallet balance and UB counts. The user then picks an amount, either by tapping
 * a preset or by typing one, and picks one of five pay modes. The confirm button posts an order to
 * a single order endpoint, with a type string that depends on the mode. The response goes to a
 * payment SDK, to a confirmation screen, or ends the screen directly. The fields id, payMode,
 * agreeid, money and ub are written by the click and network callbacks and read when the order is
 * built.
 */
package com.calvevan.hao.one;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.YouKaYouHuiAdapter;
import com.calvevan.hao.bean.ChongZhiJinEBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.WXZhiFuBean;
import com.calvevan.hao.bean.YHKZhiFuBean;
import com.calvevan.hao.bean.YinHangKaListBean;
import com.calvevan.hao.bean.YuEShuLiangBean;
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

/**
 * One activity acts as the click listener for every tappable row. onCreate registers it, and
 * onClick tells the sources apart by view id.
 */
public class YouKaChongZhiActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Back arrow. Its click case simply finishes the activity.
     */
    ImageView youka_fanhui;
    //信息
    TextView youka_xinxi;
    //绑定银行卡
    TextView bangdingyinhangka;
    //卡列表
    MaterialSpinner yinhangka_spinner;
    //钱包额度
    TextView youka_edu;
    //应付金额
    TextView youka_yingfujine;
    //到账金额
    TextView youka_daozhangjine;
    //确认充值按钮
    TextView youka_queren;
    //RecyclerView
    RecyclerView youka_recycler;
    //自定义金额
    EditText youka_jine;
    //微信支付
    LinearLayout wxzf;
    //支付宝支付
    LinearLayout zfbzf;
    //银联快捷
    LinearLayout ylzf;
    //银联绑卡
    LinearLayout ylbk;
    //余额支付
    LinearLayout yezf;
    //ub支付
    LinearLayout ubzf;
    //卡类型
    TextView youka_type;
    //钱包额度布局
    LinearLayout youka_edu_ll;


    //单选固化
    //微信
    ImageView vx_1;
    //支付宝
    ImageView zfb_1;
    //银联
    ImageView yl_1;
    //余额
    ImageView ye_1;
    //ub
    ImageView ub_1;

    //代表充值方式 1 代表wx_1 2代表zfb_1 3代表yl_1 4代表ye_1 5代表ub_1
    int payMode = 1;


    //list充值金额Bean
    List<ChongZhiJinEBean.DataBean> listBean = new ArrayList<>();

    //充值金额Id
    int id;
    //youKaYouHuiAdapter
    YouKaYouHuiAdapter youKaYouHuiAdapter;

    //金额栏动态统计
    Handler handler = new Handler();
    /**
     * Holds the pending delayed summary update, so the next keystroke can cancel it before it
     * runs.
     */
    Runnable runnable;


    //联网用
    String name, token;

    //银行卡 ID
    String agreeid = "";

    //余额数量
    String money;
    //UB数量
    String ub;

    /**
     * Binds every view, wires the click listener, and reads the saved name and token before any
     * request. Each request builds its Basic Authorization header from those two fields when it
     * runs, so they must be set first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_ka_chong_zhi);
        youka_fanhui = (ImageView) findViewById(R.id.youka_fanhui);
        youka_xinxi = (TextView) findViewById(R.id.youka_xinxi);
        bangdingyinhangka = (TextView) findViewById(R.id.bangdingyinhangka);
        youka_edu = (TextView) findViewById(R.id.youka_edu);
        youka_yingfujine = (TextView) findViewById(R.id.youka_yingfujine);
        youka_daozhangjine = (TextView) findViewById(R.id.youka_daozhangjine);
        youka_queren = (TextView) findViewById(R.id.youka_queren);
        youka_recycler = (RecyclerView) findViewById(R.id.youka_recycler);
        youka_jine = (EditText) findViewById(R.id.youka_jine);
        wxzf = (LinearLayout) findViewById(R.id.wxzf);
        zfbzf = (LinearLayout) findViewById(R.id.zfbzf);
        ylzf = (LinearLayout) findViewById(R.id.ylzf);
        ylbk = (LinearLayout) findViewById(R.id.ylbk);
        yezf = (LinearLayout) findViewById(R.id.yezf);
        ubzf = (LinearLayout) findViewById(R.id.ubzf);
        vx_1 = (ImageView) findViewById(R.id.vx_1);
        zfb_1 = (ImageView) findViewById(R.id.zfb_1);
        yl_1 = (ImageView) findViewById(R.id.yl_1);
        ye_1 = (ImageView) findViewById(R.id.ye_1);
        ub_1 = (ImageView) findViewById(R.id.ub_1);
        yinhangka_spinner = (MaterialSpinner) findViewById(R.id.yinhangka_spinner);
        youka_type = (TextView) findViewById(R.id.youka_type);
        youka_edu_ll = (LinearLayout) findViewById(R.id.youka_edu_ll);

        youka_fanhui.setOnClickListener(this);
        wxzf.setOnClickListener(this);
        zfbzf.setOnClickListener(this);
        ylzf.setOnClickListener(this);
        ylbk.setOnClickListener(this);
        bangdingyinhangka.setOnClickListener(this);
        yezf.setOnClickListener(this);
        ubzf.setOnClickListener(this);
        youka_queren.setOnClickListener(this);

        //联网用
        name = SharedPreferenceUtil.getStringData("name");
        // If either value is missing, the header is still sent, built from whatever these calls
        // return.
        token = SharedPreferenceUtil.getStringData("token");

        // getJinE is called before setRecy, yet its callback uses the adapter that setRecy
        // creates. This relies on the response arriving asynchronously, after onCreate has
        // finished.
        selectInfo();
        getJinE();
        setRecy();
        setjine();
        // money and ub are filled only by this response. Tapping the balance or UB row copies
        // whatever they hold at that moment into the quota label.
        getYuEAndUB();
    }

    /**
     * Lays out the presets three per row. The adapter is given the same listBean instance that
     * getJinE later appends to, so a notifyDataSetChanged is enough to show new presets.
     */
    public void setRecy() {
        youka_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        youKaYouHuiAdapter = new YouKaYouHuiAdapter(this, listBean);
        youka_recycler.setAdapter(youKaYouHuiAdapter);
        youKaYouHuiAdapter.setOnItem(new OnItem() {
            @Override
            public void OnItem(int position) {
                // Setting the amount field also fires the watcher in setjine. That watcher zeroes
                // id and, 300 ms later, rewrites both summary labels with the same text. For
                // example, tapping position 2 sets the text, id goes to 0, then id becomes that
                // preset's id.
                youka_jine.setText(listBean.get(position).getMoney());
                youka_yingfujine.setText(listBean.get(position).getMoney());
                youka_daozhangjine.setText(listBean.get(position).getMoney());
                // The adapter gets the tapped position so it can highlight that cell; the full
                // refresh redraws the old and new selection.
                youKaYouHuiAdapter.setPos(position);
                youKaYouHuiAdapter.notifyDataSetChanged();
                //充值金额id
                id = listBean.get(position).getId();
            }
        });
    }

    //查询个人信息
    private void selectInfo() {
        // The catch is there for the charset-named base64 encoding used to build the Basic
        // credentials.
        try {
            OkHttpUtils.get().url("https://api.app.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("YouKa", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("YouKa", "用户信息获取成功__" + response);
                            Gson gson = new Gson();
                            InfoBean entity = gson.fromJson(response, InfoBean.class);
                            int code = entity.getCode();
                            // A code of 0 means success. Any other code shows the server's msg
                            // text in a toast and leaves the labels unchanged.
                            if (code == 0) {
                                String kahao = entity.getData().getCard_number();
                                int type = entity.getData().getCard_type();

                                // The card number gets a fixed suffix marking it as in use.
                                youka_xinxi.setText(kahao + "(使用中)");
                                // Only card_type 0 gets the first label. Every other value,
                                // including unexpected ones, gets the second.
                                if (type == 0) {
                                    youka_type.setText("VIP常优卡");
                                } else {
                                    youka_type.setText("中油卡");
                                }
                            } else {
                                Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //查询list充值金额
    private void getJinE() {
        // Fetches the preset amounts that fill the grid built in setRecy.
        try {
            OkHttpUtils.get().url("https://api.app.example/oil/get_oil_preferential")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("YouKa", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("YouKa", "充值金额获取成功__" + response);
                            Gson gson = new Gson();
                            ChongZhiJinEBean entity = gson.fromJson(response, ChongZhiJinEBean.class);
                            int code = entity.getCode();
                            if (code == 0) {
                                // addAll appends rather than replaces. It is correct because this
                                // method runs once, from onCreate; a second call would list every
                                // preset twice.
                                listBean.addAll(entity.getData());
                                youKaYouHuiAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    //自定义金额栏动态统计
    private void setjine() {
        // Keeps the payable and credited labels in step with the amount field, with a short delay
        // so rapid typing causes one update.
        youka_jine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // A typed amount is no preset; picking one sets its id after the text.
                id = 0;
                // Cancelling the previous runnable means only the last edit in a burst updates the
                // labels. For example, typing 1, 0, 0 less than 300 ms apart gives a single update
                // showing 100.
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // s is the field's live Editable, so this writes the field's content as it
                        // is when the delay ends, not when it was scheduled.
                        youka_yingfujine.setText(s);
                        youka_daozhangjine.setText(s);
                    }
                };
                // The update runs 300 ms after the last change, on the handler created with the
                // activity.
                handler.postDelayed(runnable, 300);
            }
        });
    }

    //查询银行卡列表
    private void selectYinHangKaLieBiao() {
        // Runs on every tap of the bank row. Each call re-fetches the card list, replaces the
        // spinner items and resets agreeid to the first card.
        try {
            OkHttpUtils.get().url("https://api.app.example/get_sign_list")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("YouKa", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("YouKa", "卡列表获取成功__" + response);
                            Gson gson = new Gson();
                            YinHangKaListBean entity = gson.fromJson(response, YinHangKaListBean.class);
                            int code = entity.getCode();
                            if (code == 0) {
                                // Picks the first card by default so a bank order works without
                                // touching the spinner. An empty list leaves agreeid as it was,
                                // "" on first load.
                                if (!entity.getData().isEmpty()) {
                                    agreeid = entity.getData().get(0).getAgreeid();
                                }
                                // The two lists are parallel: index i holds the account number to
                                // display and the agreeid to send for the same card.
                                final List<String> list = new ArrayList<>();
                                final List<String> listId = new ArrayList<>();
                                for (int i = 0; i < entity.getData().size(); i++) {
                                    String agreeids = entity.getData().get(i).getAgreeid();
                                    String yinhangkahao = entity.getData().get(i).getAcctno();
                                    list.add(yinhangkahao);
                                    listId.add(agreeids);
                                }
                                // The spinner shows account numbers only. The listener maps the
                                // chosen position back through listId to set agreeid, which
                                // commitYHK sends.
                                yinhangka_spinner.setItems(list);
                                yinhangka_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        String s = list.get(position);
                                        agreeid = listId.get(position);
                                    }
                                });
                            } else {
                                Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //获取余额和ub数量
    private void getYuEAndUB() {
        // Stores the two balances as strings. They are only displayed, in the quota row, when the
        // balance or UB pay mode is chosen.
        try {
            OkHttpUtils.get().url("https://api.app.example/balance")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("YouKa", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Gson gson = new Gson();
                            YuEShuLiangBean entity = gson.fromJson(response, YuEShuLiangBean.class);
                            int code = entity.getCode();
                            if (code == 0) {
                                money = entity.getData().getMoney();
                                ub = entity.getData().getUb();
                            } else {
                                Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The five pay rows set payMode and which helper rows are shown, the back and bind-card
        // rows navigate, and the confirm row dispatches on payMode.
        switch (v.getId()) {
            case R.id.youka_fanhui:
                finish();
                break;
            case R.id.wxzf:
                // The rows act as one radio group. Each case marks its own icon yes and the other
                // four no, then stores its number in payMode.
                vx_1.setImageResource(R.drawable.danxuan_yes);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ye_1.setImageResource(R.drawable.danxuan_no);
                ub_1.setImageResource(R.drawable.danxuan_no);

                // The card-selection row is visible only in bank mode, and the quota row only in
                // balance and UB modes; the other modes hide both.
                ylbk.setVisibility(View.GONE);
                youka_edu_ll.setVisibility(View.GONE);
                payMode = 1;
                break;
            case R.id.zfbzf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_yes);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ye_1.setImageResource(R.drawable.danxuan_no);
                ub_1.setImageResource(R.drawable.danxuan_no);

                ylbk.setVisibility(View.GONE);
                youka_edu_ll.setVisibility(View.GONE);
                payMode = 2;
                break;
            case R.id.ylzf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_yes);
                ye_1.setImageResource(R.drawable.danxuan_no);
                ub_1.setImageResource(R.drawable.danxuan_no);

                // Bank mode shows the card row and re-queries the card list on every tap, so cards
                // added elsewhere appear after tapping this row again.
                ylbk.setVisibility(View.VISIBLE);
                youka_edu_ll.setVisibility(View.GONE);
                //联网查询银联列表
                selectYinHangKaLieBiao();
                payMode = 3;
                break;
            case R.id.bangdingyinhangka:
                // Opens the card list screen. This screen keeps running underneath, and its
                // selections persist.
                startActivity(new Intent(this, YinHangKaLieBiaoActivity.class));
                break;
            case R.id.yezf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ye_1.setImageResource(R.drawable.danxuan_yes);
                ub_1.setImageResource(R.drawable.danxuan_no);

                ylbk.setVisibility(View.GONE);
                youka_edu_ll.setVisibility(View.VISIBLE);
                // Shows the wallet balance loaded by getYuEAndUB. The field holds whatever it held
                // at the moment of the tap.
                youka_edu.setText(money);
                payMode = 4;
                break;
            case R.id.ubzf:
                vx_1.setImageResource(R.drawable.danxuan_no);
                zfb_1.setImageResource(R.drawable.danxuan_no);
                yl_1.setImageResource(R.drawable.danxuan_no);
                ye_1.setImageResource(R.drawable.danxuan_no);
                ub_1.setImageResource(R.drawable.danxuan_yes);

                ylbk.setVisibility(View.GONE);
                youka_edu_ll.setVisibility(View.VISIBLE);
                // Shows the UB count in the same quota label that balance mode uses.
                youka_edu.setText(ub);
                payMode = 5;
                break;
            // payMode is only ever set to 1 to 5 and starts at 1. The final else therefore handles
            // mode 5.
            case R.id.youka_queren:
                if (payMode == 1) {
                    commitWX();
                } else if (payMode == 2) {
                    commitZFB();
                } else if (payMode == 3) {
                    commitYHK();
                } else if (payMode == 4) {
                    commitYE();
                } else {
                    commitUB();
                }
                break;
        }
    }


    //微信
    private void commitWX() {

        // All five commit methods share one shape. They read the amount text and stop with a
        // prompt if it is empty. Otherwise they post pre_id, money, type and agreeid to the order
        // endpoint and handle the reply according to the mode.
        try {
            String jines = youka_jine.getText().toString();
            // Only an empty field is rejected. Any other text, including a value that was typed
            // and not picked from the grid, is sent as money without parsing.
            if (jines.equals("") || jines == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                // type "wxApp" selects this mode on the server. agreeid is sent empty because no
                // card is involved.
                OkHttpUtils.post().url("https://api.app.example/oil/order")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pre_id", id + "")
                        .addParams("money", jines)
                        .addParams("type", "wxApp")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Unlike the card and bank modes, a network failure here is shown
                                // to the user as well as logged.
                                Log.d("YouKa", "充值失败" + e);
                                Toast.makeText(YouKaChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                WXZhiFuBean entity = gson.fromJson(response, WXZhiFuBean.class);
                                int code = entity.getCode();
                                if (code == 0) {
                                    // The nested info object carries exactly the values that
                                    // toWxPay needs to launch the payment.
                                    WXZhiFuBean.DataBean.InfoBean data = entity.getData().getInfo();
                                    String appid = data.getAppid();
                                    String noncestr = data.getNoncestr();
                                    String packageX = data.getPackageX();
                                    String partnerid = data.getPartnerid();
                                    String prepayid = data.getPrepayid();
                                    String sign = data.getSign();
                                    String timestamp = data.getTimestamp();


                                    // The order has already been created, so success only confirms
                                    // and finishes the screen. Error and cancel show a toast and
                                    // keep the screen open so the user can try again.
                                    JPay.getIntance(YouKaChongZhiActivity.this)
                                            .toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new JPay.JPayListener() {
                                                @Override
                                                public void onPaySuccess() {
                                                    Toast.makeText(YouKaChongZhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }

                                                @Override
                                                public void onPayError(int error_code, String message) {
                                                    Toast.makeText(YouKaChongZhiActivity.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onPayCancel() {
                                                    Toast.makeText(YouKaChongZhiActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                                }

                                                // Has no body; this callback takes no action in this
                                                // flow.
                                                @Override
                                                public void onUUPay(String s, String s1, String s2) {

                                                }
                                            });
                                } else {
                                    Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //支付宝
    private void commitZFB() {
        // Same request as commitWX, with type "aliApp". The reply's info field is a single string
        // handed straight to the Alipay SDK.
        try {
            String jines = youka_jine.getText().toString();
            if (jines.equals("") || jines == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils.post().url("https://api.app.example/oil/order")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pre_id", id + "")
                        .addParams("money", jines)
                        .addParams("type", "aliApp")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A network failure here is only logged; no toast is shown.
                                Log.d("YouKa", "充值失败" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Gson gson = new Gson();
                                ZFBZhiFuBean entity = gson.fromJson(response, ZFBZhiFuBean.class);
                                int code = entity.getCode();
                                if (code == 0) {
                                    // Success finishes the screen. Error and cancel leave it open,
                                    // as in the other mode.
                                    Alipay.getInstance(YouKaChongZhiActivity.this).startAliPay(entity.getData().getInfo(), new JPay.JPayListener() {
                                        @Override
                                        public void onPaySuccess() {
                                            Toast.makeText(YouKaChongZhiActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }

                                        @Override
                                        public void onPayError(int error_code, String message) {
                                            Toast.makeText(YouKaChongZhiActivity.this, "支付失败>" + error_code + " " + message, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onPayCancel() {
                                            Toast.makeText(YouKaChongZhiActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onUUPay(String s, String s1, String s2) {
                                        }
                                    });
                                } else {
                                    Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //银行卡充值
    private void commitYHK() {
        // Bank mode is the only mode that sends agreeid. It holds the spinner's choice, or the
        // first card after the list loads, and stays "" if no list was loaded.
        try {
            String jines = youka_jine.getText().toString();
            if (jines.equals("") || jines == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils.post().url("https://api.app.example/oil/order")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pre_id", id + "")
                        .addParams("money", jines)
                        .addParams("type", "tlApp")
                        .addParams("agreeid", agreeid)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("YouKa", "充值失败" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The log says success even when code is non-zero, because it runs
                                // before the code is checked.
                                Log.d("YouKa", "银行卡充值成功" + response);

                                Gson gson = new Gson();
                                YHKZhiFuBean entity = gson.fromJson(response, YHKZhiFuBean.class);
                                int code = entity.getCode();
                                if (code == 0) {
                                    // A successful reply starts a two-step payment. The three
                                    // values go to QueRenZhiFuActivity, which completes it, while
                                    // this screen stays open beneath.
                                    String thpinfo = entity.getData().getThpinfo();
                                    // This local shadows the agreeid field. The value forwarded is
                                    // the one the server returned, not the spinner's choice.
                                    String agreeid = entity.getData().getAgreeid();
                                    String v_oid = entity.getData().getV_oid();
                                    Intent intent = new Intent(YouKaChongZhiActivity.this, QueRenZhiFuActivity.class);
                                    intent.putExtra("v_oid", v_oid);
                                    intent.putExtra("agreeid", agreeid);
                                    intent.putExtra("thpinfo", thpinfo);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // 余额充值
    private void commitYE() {
        // Pays from the wallet balance using type "C". The reply is a plain code and msg, and code
        // 0 means the top-up is complete, so the screen closes.
        try {
            String jines = youka_jine.getText().toString();
            if (jines.equals("") || jines == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils.post().url("https://api.app.example/oil/order")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pre_id", id + "")
                        .addParams("money", jines)
                        .addParams("type", "C")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("YouKa", "充值失败" + e);
                                Toast.makeText(YouKaChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("YouKa", "余额充值成功" + response);

                                Gson gson = new Gson();
                                CodeBean entity = gson.fromJson(response, CodeBean.class);
                                int code = entity.getCode();
                                if (code == 0) {
                                    Toast.makeText(YouKaChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //UB充值
    private void commitUB() {
        // Pays with UB using type "U". The flow matches commitYE: code 0 shows a toast and closes,
        // and any other code shows the server's msg.
        try {
            String jines = youka_jine.getText().toString();
            if (jines.equals("") || jines == null) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
            } else {
                OkHttpUtils.post().url("https://api.app.example/oil/order")
                        .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                        .addParams("pre_id", id + "")
                        .addParams("money", jines)
                        .addParams("type", "U")
                        .addParams("agreeid", "")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.d("YouKa", "充值失败" + e);
                                Toast.makeText(YouKaChongZhiActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.d("YouKa", "UB充值成功" + response);

                                Gson gson = new Gson();
                                CodeBean entity = gson.fromJson(response, CodeBean.class);
                                int code = entity.getCode();
                                if (code == 0) {
                                    Toast.makeText(YouKaChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    //获取支付验证码
    private void getKaZhifuYanzhengma(String v_oid, String agreeid, String thpinfo) {
        // Requests a payment verification code for a bank order, identified by the v_oid, agreeid
        // and thpinfo that the order reply returns. Success is silent; only a non-zero code shows
        // the server's message.
        try {
            OkHttpUtils.post().url("https://api.app.example/get_pay_code")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("v_oid", v_oid)
                    .addParams("agreeid", agreeid)
                    .addParams("thpinfo", thpinfo)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("YouKa", "获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("YouKa", "支付验证码获取成功__" + response);
                            Gson gson = new Gson();
                            CodeBean entity = gson.fromJson(response, CodeBean.class);
                            int code = entity.getCode();
                            if (code != 0) {
                                Toast.makeText(YouKaChongZhiActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //银联支付
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result data to the UnionPay helper, which reports the outcome through its own
        // listener. Any exception it throws is caught, so super.onActivityResult still runs.
        try {
            UPPay.getInstance(this).onUUPayResult(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}

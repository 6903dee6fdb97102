/*
 * Activity that shows one shared demand's details and the matches made against it. setxinxi first
 * fetches the signed-in user's profile, and only a successful reply triggers setXiangqing.
 * setXiangqing fetches the demand by the id passed in the intent, fills the text views from both
 * replies, and hands the match list to a RecyclerView adapter. Row callbacks either open ZhiFu
 * with a computed amount or show a dialog that posts an evaluation through setpingjia. Every
 * request authenticates with the stored name and token, and onCreate and onResume both start the
 * chain, so it runs twice on first launch.
 */
package com.calvevan.hao.two.xuqiuxiangqing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.OnItem1;
import com.calvevan.hao.adapter.OnItem2;
import com.calvevan.hao.adapter.OnItem4;
import com.calvevan.hao.adapter.XuQiuXiangQingAdapter;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.XuQiuXiangQingBean;
import com.calvevan.hao.two.ZhiFu;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*需求共享详情*/
public class XuQiuGongXiangXiangQing extends AppCompatActivity implements View.OnClickListener {
    ImageView fanhui;
    TextView myname;
    TextView dizhi;
    TextView jiashizhenghao;
    TextView chexing;
    TextView xuqiugongxiangzhi;
    TextView dianhuahao;
    TextView pipeijieguo;
    TextView xuqiugongxiangqijian;
    RecyclerView recy;
    /**
     * Read from SharedPreferences in onCreate; every request joins them as "name:token",
     * Base64-encodes that and sends it as a Basic Authorization header.
     */
    String name;
    String token;
    /**
     * Demand id from the "id" intent extra, sent as the query parameter of the detail request; if
     * the activity starts without extras it stays null.
     */
    String id;
    /**
     * Taken from the "phone" extra and passed unchanged to the adapter constructor.
     */
    String sjh;
    /**
     * Set by the profile reply; setXiangqing reads the name, driver number and phone from it,
     * which works because setXiangqing is only called after this field has been assigned.
     */
    InfoBean infoBean;
    /**
     * manyi and demandMateId are written by the dialog buttons just before setpingjia reads them,
     * so they act as its hidden arguments.
     */
    String manyi;
    String demandMateId;
    XuQiuXiangQingBean xuQiuXiangQingBean;
    /**
     * A single list instance, shared with each adapter built in setXiangqing; the row callbacks
     * index it by adapter position, so it must match what the adapter shows.
     */
    List<XuQiuXiangQingBean.DataBean.DemandMateBean> list = new ArrayList<>();
    XuQiuXiangQingAdapter xuQiuXiangQingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_gong_xiang_xiang_qing_bean);
        fanhui = findViewById(R.id.fanhui);
        myname = findViewById(R.id.name);
        dizhi = findViewById(R.id.dizhi);
        jiashizhenghao = findViewById(R.id.jiashizhenghao);
        chexing = findViewById(R.id.chexing);
        xuqiugongxiangzhi = findViewById(R.id.xuqiugongxiangzhi);
        dianhuahao = findViewById(R.id.dianhuahao);
        pipeijieguo = findViewById(R.id.pipeijieguo);
        xuqiugongxiangqijian = findViewById(R.id.xuqiugongxiangqijian);
        recy = findViewById(R.id.recy);
        fanhui.setOnClickListener(this);
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        // Extras may be absent, in which case id and sjh keep their null defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            sjh = bundle.getString("phone");
        }
        // onResume runs after onCreate, so on first launch this request and the one in onResume
        // both go out.
        setxinxi();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so other ids fall through without
        // action.
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }

    /**
     * Fetches the user profile; this must finish before setXiangqing, which reads infoBean. A
     * network error is only logged, so the detail is never requested and the views stay empty.
     */
    public void setxinxi() {
        try {
            OkHttpUtils.get().url("https://api.service.example/info")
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
                            // The reply is parsed as JSON; a body that is not JSON makes Gson
                            // throw here, inside the callback.
                            infoBean = new Gson().fromJson(response, InfoBean.class);
                            // Code 0 means success; any other code stops the chain without a
                            // message.
                            if (infoBean.getCode() == 0) {

                                setXiangqing();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-running on resume refreshes the screen after returning from ZhiFu or any other
        // activity.
        setxinxi();
    }

    /**
     * Loads one demand by id, fills the header views and rebuilds the match list; each reply
     * replaces the adapter, its layout manager and all four row handlers.
     */
    public void setXiangqing() {
        try {
            OkHttpUtils.get().url("https://api.service.example/demand/detail")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("id", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "需求详情获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("haozi", "需求详情获取成功" + response);
                            xuQiuXiangQingBean = new Gson().fromJson(response, XuQiuXiangQingBean.class);
                            if (xuQiuXiangQingBean.getCode() == 0) {
                                // Clearing first stops repeated refreshes from onResume from
                                // stacking duplicate rows.
                                list.clear();
                                list.addAll(xuQiuXiangQingBean.getData().getDemand_mate());
                                myname.setText(infoBean.getData().getName() + "");
                                // Province, city and district names are joined with no separator
                                // between them.
                                dizhi.setText(xuQiuXiangQingBean.getData().getProvince_name() + xuQiuXiangQingBean.getData().getCity_name() + xuQiuXiangQingBean.getData().getDistrict_name());
                                jiashizhenghao.setText(infoBean.getData().getDriver_number() + "");
                                chexing.setText(xuQiuXiangQingBean.getData().getGrading());
                                // Appending "" turns the value into a String, so a number is shown
                                // as text and not passed to the setText(int) overload that expects
                                // a resource id.
                                xuqiugongxiangzhi.setText(xuQiuXiangQingBean.getData().getScore() + "");
                                dianhuahao.setText(infoBean.getData().getPhone() + "");
                                // Status 1 or 4 shows "not finished"; every other status,
                                // including unknown ones, shows "finished".
                                if (xuQiuXiangQingBean.getData().getStatus() == 1||xuQiuXiangQingBean.getData().getStatus()==4) {
                                    pipeijieguo.setText("未完成");
                                } else {
                                    pipeijieguo.setText("已完成");
                                }
                                // Shows the period as creation time and end time joined by a
                                // hyphen.
                                xuqiugongxiangqijian.setText(xuQiuXiangQingBean.getData().getCreated_at() + "-" + xuQiuXiangQingBean.getData().getEndtime());
                                xuQiuXiangQingAdapter = new XuQiuXiangQingAdapter(XuQiuGongXiangXiangQing.this, list, xuQiuXiangQingBean,sjh);
                                recy.setLayoutManager(new LinearLayoutManager(XuQiuGongXiangXiangQing.this));
                                recy.setAdapter(xuQiuXiangQingAdapter);
                                // The callbacks OnItem, OnItem1 and OnItem2 behave the same: each
                                // opens ZhiFu with the match id, the demand's UB, and the match
                                // score times UB. For example, a score of 3 and a UB of 10 send
                                // "ubjine" as the string form of 30.
                                xuQiuXiangQingAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        Intent intent = new Intent(XuQiuGongXiangXiangQing.this, ZhiFu.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", list.get(position).getId() + "");
                                        bundle.putString("ubshuliang", xuQiuXiangQingBean.getData().getUB() + "");
                                        // The amount is computed before the screen changes, from
                                        // the list entry at the tapped position.
                                        bundle.putString("ubjine", list.get(position).getScore() * xuQiuXiangQingBean.getData().getUB() + "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        // The list has not changed at this point, so this only
                                        // rebinds the visible rows.
                                        xuQiuXiangQingAdapter.notifyDataSetChanged();
                                    }
                                });
                                xuQiuXiangQingAdapter.OnItem1(new OnItem1() {
                                    @Override
                                    public void OnItem1(int position) {
                                        Intent intent = new Intent(XuQiuGongXiangXiangQing.this, ZhiFu.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", list.get(position).getId() + "");
                                        bundle.putString("ubshuliang", xuQiuXiangQingBean.getData().getUB() + "");
                                        bundle.putString("ubjine", list.get(position).getScore() * xuQiuXiangQingBean.getData().getUB() + "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        xuQiuXiangQingAdapter.notifyDataSetChanged();
                                    }
                                });
                                xuQiuXiangQingAdapter.OnItem2(new OnItem2() {
                                    @Override
                                    public void OnItem2(int position) {
                                        Intent intent = new Intent(XuQiuGongXiangXiangQing.this, ZhiFu.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", list.get(position).getId() + "");
                                        bundle.putString("ubshuliang", xuQiuXiangQingBean.getData().getUB() + "");
                                        bundle.putString("ubjine", list.get(position).getScore() * xuQiuXiangQingBean.getData().getUB() + "");
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        xuQiuXiangQingAdapter.notifyDataSetChanged();
                                    }
                                });
                                // Shows a two-button evaluation dialog for the tapped match; each
                                // button records its choice and posts it at once.
                                xuQiuXiangQingAdapter.OnItem4(new OnItem4() {
                                    @Override
                                    public void OnItem4(int position) {
                                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(XuQiuGongXiangXiangQing.this);
                                        // Inflated with a null parent because the dialog builder
                                        // becomes the view's container.
                                        View view = View.inflate(XuQiuGongXiangXiangQing.this, R.layout.tanchuang_pingjia, null);
                                        TextView quxiao = view.findViewById(R.id.quxiao);
                                        TextView queren = view.findViewById(R.id.queren);
                                        builder.setView(view);
                                        final android.support.v7.app.AlertDialog alertDialog = builder.create();
                                        alertDialog.show();
                                        quxiao.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The cancel button does not just close the dialog:
                                                // it sends an "unsatisfied" evaluation for this
                                                // match.
                                                demandMateId = list.get(position).getId() + "";
                                                manyi = "不满意";
                                                // setpingjia takes no arguments and reads demandMateId and
                                                // manyi from fields, so both must be assigned before
                                                // this call.
                                                setpingjia();
                                                // The dialog closes as soon as the request is queued
                                                // and does not wait for the server's reply.
                                                alertDialog.dismiss();
                                                xuQiuXiangQingAdapter.notifyDataSetChanged();
                                            }
                                        });
                                        queren.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The confirm button sends a "satisfied" evaluation
                                                // for the same match id.
                                                demandMateId = list.get(position).getId() + "";
                                                manyi = "满意";
                                                setpingjia();
                                                alertDialog.dismiss();
                                                xuQiuXiangQingAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the evaluation as form fields built from demandMateId and manyi. The reply is parsed
     * and logged, but nothing on screen is reloaded here, so the new state appears after the next
     * onResume refresh.
     */
    private void setpingjia() {
        try {
            OkHttpUtils.post().url("https://api.service.example/demand/evaluate")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("demand_mate_id", demandMateId)
                    .addParams("evaluate", manyi)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("haozi", "评价成功失败" + e);

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("haozi", "评价成功成功" + response);
                            // Parsing needs only the code field, which the success check reads.
                            CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                            if (codeBean.getCode() == 0) {

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

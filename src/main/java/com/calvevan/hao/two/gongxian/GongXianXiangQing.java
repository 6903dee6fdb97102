/*
 * Shows the detail of one match record whose id arrives as the "id" extra, next to the signed-in
 * user's own name. onCreate binds the views and reads name and token from shared preferences. If
 * extras are present, it calls setxinxi. setxinxi loads the user profile and, only after that
 * succeeds, calls setXiangqing. setXiangqing loads the record and fills two columns of text views,
 * which relies on infoBean already being set. Both requests carry the same Basic Authorization
 * header built from name and token.
 */
package com.calvevan.hao.two.gongxian;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.GongXianXiangQingBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GongXianXiangQing extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced on every detail response; only read inside the callback that parsed it.
     */
    GongXianXiangQingBean gongXianXiangQingBean;
    List<GongXianXiangQingBean.DataBean> list = new ArrayList<>();
    ImageView fanhui;
    TextView dizhi, chexing, xuqiugongxiangzhi, pipeijieguo, xuqiugongxiangqijian, name1, dizhi1, chexing1, xuqiugongxiangzhi1, pipeijieguo1;
    String name;
    String id;
    String token;
    /**
     * Assigned in setxinxi's callback before setXiangqing is called, which is what lets
     * setXiangqing read the user's name from it.
     */
    InfoBean infoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gong_xian_xiang_qing);
        fanhui = findViewById(R.id.fanhui);
        dizhi = findViewById(R.id.dizhi);
        chexing = findViewById(R.id.chexing);
        xuqiugongxiangzhi = findViewById(R.id.xuqiugongxiangzhi);
        pipeijieguo = findViewById(R.id.pipeijieguo);
        xuqiugongxiangqijian = findViewById(R.id.xuqiugongxiangqijian);
        name1 = findViewById(R.id.name1);
        dizhi1 = findViewById(R.id.dizhi1);
        chexing1 = findViewById(R.id.chexing1);
        xuqiugongxiangzhi1 = findViewById(R.id.xuqiugongxiangzhi1);
        pipeijieguo1 = findViewById(R.id.pipeijieguo1);
        fanhui.setOnClickListener(this);
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        // With no extras, id stays null, no request is made and the views keep their layout
        // defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id");
            // Starts the chain: profile request first, then the detail request from its success
            // callback.
            setxinxi();

        }

    }

    /**
     * Requests the record named by id and fills the views. Fields under getDemand() go to the
     * unsuffixed views, and fields on the record itself go to the views ending in 1, except the
     * address and grading, which come from the demand for both columns.
     */
    public void setXiangqing() {
        try {
            // The header value is "Basic " followed by the base64 of name and token joined by ":"
            // in UTF-8, for example name "a" and token "b" encode "a:b"; the encoding call is what
            // can throw the exception caught below.
            OkHttpUtils.get()
                    .url("https://api.service.example/demand_mate/detail")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("demand_mate_id", id)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("haozi", "贡献详情失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("haozi", "贡献详情成功" + response);
                            gongXianXiangQingBean = new Gson().fromJson(response, GongXianXiangQingBean.class);
                            // Only code 0 updates the views; any other code leaves the screen as
                            // it was, with only the log line.
                            if (gongXianXiangQingBean.getCode() == 0) {
                                name1.setText(infoBean.getData().getName());

                                // Province, city and district names are concatenated with no
                                // separator between them.
                                dizhi.setText(gongXianXiangQingBean.getData().getDemand().getProvince_name() + gongXianXiangQingBean.getData().getDemand().getCity_name() + gongXianXiangQingBean.getData().getDemand().getDistrict_name());

                                dizhi1.setText(gongXianXiangQingBean.getData().getDemand().getProvince_name() + gongXianXiangQingBean.getData().getDemand().getCity_name() + gongXianXiangQingBean.getData().getDemand().getDistrict_name());

                                chexing.setText(gongXianXiangQingBean.getData().getDemand().getGrading());
                                chexing1.setText(gongXianXiangQingBean.getData().getDemand().getGrading());

                                // Appending "" turns the numeric score into a String, so setText
                                // shows the number instead of treating an int as a resource id.
                                xuqiugongxiangzhi.setText(gongXianXiangQingBean.getData().getDemand().getScore() + "");
                                xuqiugongxiangzhi1.setText(gongXianXiangQingBean.getData().getScore() + "");

                                // Demand status values 1 to 4 each pick a label; any other value
                                // leaves pipeijieguo unchanged.
                                if (gongXianXiangQingBean.getData().getDemand().getStatus() == 1) {
                                    pipeijieguo.setText("处理中");
                                } else if (gongXianXiangQingBean.getData().getDemand().getStatus() == 2) {
                                    pipeijieguo.setText("匹配完成");
                                } else if (gongXianXiangQingBean.getData().getDemand().getStatus() == 3) {
                                    pipeijieguo.setText("需求完成");
                                } else if (gongXianXiangQingBean.getData().getDemand().getStatus() == 4) {
                                    pipeijieguo.setText("需求关闭");
                                }

                                // Record status values 0 to 6 each pick a label; any other value
                                // leaves pipeijieguo1 unchanged.
                                if (gongXianXiangQingBean.getData().getStatus() == 0) {
                                    pipeijieguo1.setText("已发送信息");
                                } else if (gongXianXiangQingBean.getData().getStatus() == 1) {
                                    pipeijieguo1.setText("确认提供");
                                } else if (gongXianXiangQingBean.getData().getStatus()  == 2) {
                                    pipeijieguo1.setText("放弃");
                                } else if (gongXianXiangQingBean.getData().getStatus()  == 3) {
                                    pipeijieguo1.setText("取消匹配");
                                } else if (gongXianXiangQingBean.getData().getStatus()  == 4) {
                                    pipeijieguo1.setText("已支付");
                                } else if (gongXianXiangQingBean.getData().getStatus()  == 5) {
                                    pipeijieguo1.setText("需求取消");
                                } else if (gongXianXiangQingBean.getData().getStatus()  == 6) {
                                    pipeijieguo1.setText("待支付");
                                }

                                // The period is shown as the raw created_at and endtime values
                                // joined by "-", with no date formatting.
                                xuqiugongxiangqijian.setText(gongXianXiangQingBean.getData().getDemand().getCreated_at() + "-" + gongXianXiangQingBean.getData().getDemand().getEndtime());

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Only fanhui is registered with this listener, so its click closes the screen.
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }


    /**
     * Loads the signed-in user's profile with the same header. On code 0 it stores infoBean and
     * then calls setXiangqing, so the detail request never starts unless the profile was loaded
     * successfully.
     */
    public void setxinxi() {
        try {
            Log.e("haozi", name);
            OkHttpUtils.get()
                    .url("https://api.service.example/info")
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
                            infoBean = new Gson().fromJson(response, InfoBean.class);
                            if (infoBean.getCode() == 0) {

                                setXiangqing();

                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

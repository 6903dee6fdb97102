/*
 * Shows a help screen. onCreate wires the fanhui and kefu views to onClick, then calls setRecy.
 * setRecy fetches help entries over HTTP and, when the parsed code is 0, fills list and binds it
 * to the RecyclerView through a new BangZhuAdapter. fanhui closes the screen, and kefu swaps it
 * for One_LianXiKeFu. The list appears only after the response arrives, so the RecyclerView stays
 * empty until then, and for good if the request fails.
 */
package com.calvevan.hao.one;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.BangZhuAdapter;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.bean.BangZhuBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 帮助
 */
public class One_BangZhu extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    TextView kefu;
    RecyclerView recy;
    /**
     * Help entries shown by the adapter. They are appended rather than replaced, and because
     * setRecy runs only from onCreate, the list starts empty.
     */
    List<BangZhuBean.DataBean> list = new ArrayList<>();
    BangZhuBean bangZhuBean;
    BangZhuAdapter bangZhuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__bang_zhu);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        kefu = (TextView) findViewById(R.id.kefu);
        recy = (RecyclerView) findViewById(R.id.recy);
        fanhui.setOnClickListener(this);
        kefu.setOnClickListener(this);
        //获取帮助数据
        setRecy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            //联系客服
            case R.id.kefu:
                // finish() only marks this screen to close, so the start call below still runs and
                // the customer service screen replaces this one instead of stacking above it.
                finish();
                startActivity(new Intent(this, One_LianXiKeFu.class));
                break;

        }
    }


    /**
     * 获取帮助数据
     */
    public void setRecy() {
        OkHttpUtils
                .get()
                .url("https://api.service.example/get_app_help")
                .addParams("", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the error is only logged, so the list stays empty and no
                        // retry is made.
                        Log.d("haozi", "帮助失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "帮助成功" + response);
                        bangZhuBean = new Gson().fromJson(response, BangZhuBean.class);
                        // Any code other than 0 leaves the screen without an adapter, so nothing
                        // is shown.
                        if (bangZhuBean.getCode() == 0) {
                            list.addAll(bangZhuBean.getData());
                            bangZhuAdapter = new BangZhuAdapter(One_BangZhu.this, list);
                            recy.setLayoutManager(new LinearLayoutManager(One_BangZhu.this));
                            recy.setAdapter(bangZhuAdapter);
                            bangZhuAdapter.setOnItem(new OnItem() {
                                @Override
                                public void OnItem(int position) {

                                }
                            });
                        }
                    }
                });


    }

}

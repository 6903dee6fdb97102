/*
 * Lists the signed-in user's match records and opens each one's detail screen. onCreate binds the
 * views, reads name and token from shared preferences and calls setRecy. setRecy fetches the list
 * and, on success, installs a fresh adapter with three row callbacks. Tapping a row starts
 * GongXianXiangQing with that row's id as the "id" extra. The second callback closes this screen,
 * and the third calls setRecy again to reload the list.
 */
package com.calvevan.hao.two.gongxian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.GongXianLieBiaoAdapter;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.OnItem1;
import com.calvevan.hao.adapter.OnItem2;
import com.calvevan.hao.bean.GongXianLieBiaoBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WoDeGongXiang extends AppCompatActivity implements View.OnClickListener {
    GongXianLieBiaoBean gongXianLieBiaoBean;
    /**
     * Shared with the adapter and read by position in the row-tap callback, so it must hold
     * exactly the rows the adapter shows.
     */
    List<GongXianLieBiaoBean.DataBean> list = new ArrayList<>();
    List<GongXianLieBiaoBean.DataBean.DemandBean> list1 = new ArrayList<>();
    ImageView fanhui;
    RecyclerView recy;
    GongXianLieBiaoAdapter gongXianLieBiaoAdapter;
    String name;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_gong_xiang);
        fanhui = findViewById(R.id.fanhui);
        recy = findViewById(R.id.recy);
        fanhui.setOnClickListener(this);
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        setRecy();

    }

    /**
     * Each successful call builds a new adapter and layout manager and re-registers the callbacks,
     * so a reload from the third callback replaces the whole RecyclerView setup instead of
     * updating it.
     */
    public void setRecy() {

        try {
            // Uses the same Basic name:token header as the detail screen; an encoding failure is
            // only printed and nothing is shown.
            OkHttpUtils.get()
                    .url("https://api.service.example/demand_mate/lists")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "贡献列表获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("haozi", "贡献列表获取成功" + response);
                            gongXianLieBiaoBean = new Gson().fromJson(response, GongXianLieBiaoBean.class);
                            // A non-zero code keeps whatever list and adapter were already shown.
                            if (gongXianLieBiaoBean.getCode() == 0) {
                                // Clearing before addAll makes the list match this response
                                // exactly, so repeated reloads do not append duplicates.
                                list.clear();
                                list.addAll(gongXianLieBiaoBean.getData());
                                gongXianLieBiaoAdapter = new GongXianLieBiaoAdapter(WoDeGongXiang.this, list);
                                recy.setLayoutManager(new LinearLayoutManager(WoDeGongXiang.this));
                                recy.setAdapter(gongXianLieBiaoAdapter);
                                gongXianLieBiaoAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        Intent intent = new Intent(WoDeGongXiang.this, GongXianXiangQing.class);
                                        Bundle bundle = new Bundle();
                                        // The numeric id becomes a String because the detail
                                        // screen reads it with getString, for example id 42 is
                                        // passed as "42" and sent as demand_mate_id.
                                        bundle.putString("id", list.get(position).getId() + "");

                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                                gongXianLieBiaoAdapter.OnItem1(new OnItem1() {
                                    @Override
                                    public void OnItem1(int position) {
                                        // Closes the list screen for the second row action.
                                        finish();
                                    }
                                });
                                gongXianLieBiaoAdapter.OnItem2(new OnItem2() {
                                    @Override
                                    public void OnItem2(int position) {
                                        // Reloads the list for the third row action, which
                                        // rebuilds the adapter as described above.
                                        setRecy();
                                    }
                                });


                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // fanhui is the only view registered here, and its click closes the screen.
        switch (view.getId()) {
            case R.id.fanhui:
                finish();
                break;
        }
    }
}

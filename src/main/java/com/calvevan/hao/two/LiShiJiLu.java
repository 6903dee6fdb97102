/*
 * Shows the signed-in user's demand-share records in a RecyclerView and lets a tap act on a record
 * according to its status. onCreate reads name and token from SharedPreferenceUtil, and setRecy
 * uses both to build the Authorization header for the list request. onResume also calls setRecy,
 * so the list is requested once from onCreate and again from onResume when the screen first opens.
 * Each successful load refills the shared list field and builds a new adapter and click listener.
 * Tapping a status-1 row calls setTingzhi, which cancels that record and then calls setRecy again
 * when the server answers with code 0.
 */
package com.calvevan.hao.two;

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
import com.calvevan.hao.adapter.GongXiangLieBiaoAdapter;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.bean.GongXiangLieBiaoBean;
import com.calvevan.hao.bean.StopShuaXinBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *
 * 历史记录
 */

public class LiShiJiLu extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    String name;//用户名
    String token;
    /**
     * Shared by the adapter and the click handler. It is cleared and refilled in place on each
     * successful load, so a position passed to OnItem always indexes the latest data.
     */
    List<GongXiangLieBiaoBean.DataBean> list=new ArrayList<>();
    GongXiangLieBiaoAdapter gongXiangLieBiaoAdapter;
    GongXiangLieBiaoBean gongXiangLieBiaoBean;
    RecyclerView recy;
    StopShuaXinBean stopShuaXinBean;//须求共享取消公示后返回的实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_shi_ji_lu);

        fanhui=(ImageView)findViewById(R.id.fanhui);
        recy=(RecyclerView)findViewById(R.id.recy);

        fanhui.setOnClickListener(this);

        name= SharedPreferenceUtil.getStringData("name");
        token=SharedPreferenceUtil.getStringData("token");

        setRecy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新
        setRecy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui://返回
                finish();
                break;
        }
    }

    //设置RecyclerView
    public void setRecy(){
        // The header joins name and token with a colon, runs them through UtilBox.base64 with
        // UTF-8 and sends them in the HTTP Basic scheme. If that call throws, no request is sent.
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/demand/lists")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the error is only logged, and the rows from the previous
                            // load stay on screen.
                            Log.d("haozi", "需求共享列表失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "需求共享列表成功"+response);
                            gongXiangLieBiaoBean =new Gson().fromJson(response,GongXiangLieBiaoBean.class);
                            // Only code 0 changes the screen. Any other code leaves the old rows
                            // and the old adapter in place.
                            if ( gongXiangLieBiaoBean.getCode()==0){
                                // Clearing and refilling the same list object, rather than
                                // replacing it, keeps the list the new adapter receives identical
                                // to the one the click handler reads.
                                list.clear();
                                list.addAll(gongXiangLieBiaoBean.getData());
                                // The adapter, the layout manager and the item listener are all
                                // rebuilt on every successful load instead of being notified of
                                // changes.
                                gongXiangLieBiaoAdapter =new GongXiangLieBiaoAdapter(LiShiJiLu.this,list);
                                recy.setLayoutManager(new LinearLayoutManager(LiShiJiLu.this));
                                recy.setAdapter(gongXiangLieBiaoAdapter);
                                gongXiangLieBiaoAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        //判断是拒绝(2)/已预约(3)/待审核(1)/审核通过(4)也就是已发布
                                        if (list.get(position).getStatus() == 1){//未审核→取消发布
                                            // Status 1 goes through the cancel request, and the
                                            // row is refreshed only after the server replies.
                                            // Statuses 2 and 3 do nothing.
                                            setTingzhi(position);//停止公示接口
                                        }else if (list.get(position).getStatus() == 2){//审核被拒绝
                                            //点击无效

                                        }else if (list.get(position).getStatus() == 3){//已设置提醒

                                        }else if (list.get(position).getStatus() == 4){//审核通过,没设置提醒→编辑需求
                                            // Status 4 opens FaBuXuQiu with no extras, so that
                                            // screen is given no record id from here.
                                            startActivity(new Intent(LiShiJiLu.this,FaBuXuQiu.class));
                                            gongXiangLieBiaoAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //停止公示
    public void setTingzhi(final int position){
        try {
            // The demand_id is read from list at the tapped position while this request is built,
            // before any reload can change the list. String concatenation turns it into a String.
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/demand/cancel")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("demand_id",list.get(position).getId()+"")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "取消共享发布失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "取消共享发布成功"+response);
                            stopShuaXinBean=new Gson().fromJson(response,StopShuaXinBean.class);
                            // Code 0 triggers a full reload through setRecy, which shows the
                            // record's new status. Other codes and network errors change nothing
                            // on screen.
                            if (stopShuaXinBean.getCode() == 0){
                                //刷新数据
                                setRecy();
                            }

                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}

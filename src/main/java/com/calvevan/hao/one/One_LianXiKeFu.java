/*
 * Shows the customer service list. onCreate wires fanhui to close the screen and calls setRecy,
 * which fetches the list over HTTP and parses it with Gson. When the code is 0, the entries are
 * appended to keFuList and bound to the RecyclerView through a KeFuAdapter. Nothing is shown until
 * a reply with code 0 arrives, and One_BangZhu opens this screen after finishing itself.
 */
package com.calvevan.hao.one;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.KeFuAdapter;
import com.calvevan.hao.bean.KeFuLieBiaoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 联系客服
 */
public class One_LianXiKeFu extends AppCompatActivity implements View.OnClickListener {


    ImageView fanhui;
    RecyclerView recy;
    //客服列表数据
    KeFuLieBiaoBean keFuLieBiaoBean;
    List<String> list=new ArrayList<>();
    /**
     * Filled only from a successful reply; this is the list passed to KeFuAdapter.
     */
    List<KeFuLieBiaoBean.DataBean> keFuList=new ArrayList<>();
    //客服列表
    KeFuAdapter keFuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi_ke_fu);
        fanhui= (ImageView) findViewById(R.id.fanhui);
        recy= (RecyclerView) findViewById(R.id.recy);
        fanhui.setOnClickListener(this);
        //获取客服列表
        setRecy();

    }




    /**
     * 获取客服列表
     */
    public void setRecy(){
        OkHttpUtils
                .get()
                .url("https://api.service.example/get_custom_service")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failure is only logged, so the screen stays empty.
                        Log.d("haozi","客服列表获取失败"+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi","客服列表获取成功"+response);
                        keFuLieBiaoBean=new Gson().fromJson(response, KeFuLieBiaoBean.class);
                        // Any code other than 0 leaves keFuList empty and no adapter set.
                        if (keFuLieBiaoBean.getCode()==0){
                            // keFuList is appended to. setRecy runs only from onCreate, so it is
                            // empty before this call.
                            keFuList.addAll(keFuLieBiaoBean.getData());
                            // The layout manager is set before the adapter, so the RecyclerView
                            // can lay out rows as soon as it receives them.
                            recy.setLayoutManager(new LinearLayoutManager(One_LianXiKeFu.this));
                            keFuAdapter=new KeFuAdapter(One_LianXiKeFu.this,keFuList);
                            recy.setAdapter(keFuAdapter);

                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
        }
    }
}

/*
 * Lists recharge records. onCreate reads the stored name and token, then setRecy sends an
 * authenticated GET and, when the parsed code is 0, shows only the records whose status is 0 or 1.
 * The shuaxin view calls setRecy again, so the same request and filtering repeat. Each successful
 * reply replaces the adapter with a new one built from that reply, and fanhui closes the screen.
 */
package com.calvevan.hao.one;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.YouKaChongZhiJiLuAdapter;
import com.calvevan.hao.bean.YouKaChongZhiJiLuBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 充值记录
 */
public class One_ChongZhiJiLu extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui,shuaxin;
    RecyclerView recy;
    /**
     * Holds every record of the latest successful reply before filtering; only the filtered copy
     * reaches the adapter.
     */
    List<YouKaChongZhiJiLuBean.DataBean> list = new ArrayList<>();
    YouKaChongZhiJiLuBean youKaChongZhiJiLuBean;
    YouKaChongZhiJiLuAdapter youKaChongZhiJiLuAdapter;
    //用户名
    String name;
    //token
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__chong_zhi_ji_lu);
        fanhui= (ImageView) findViewById(R.id.fanhui);
        recy= (RecyclerView) findViewById(R.id.recy);
        shuaxin= (ImageView) findViewById(R.id.shuaxin);
        fanhui.setOnClickListener(this);
        shuaxin.setOnClickListener(this);
        // These values are read once here and a refresh reuses them, so later changes to the
        // stored values are not seen until the screen is created again.
        name= SharedPreferenceUtil.getStringData("name");
        token=SharedPreferenceUtil.getStringData("token");
        //获取油卡充值记录
        setRecy();

    }




    /**
     * 获取油卡充值记录
     */
    public void setRecy(){
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.service.example/oil/get_order")
                    .addHeader("Authorization", "Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            LogUtil.d("haozi","油卡充值记录失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("haozi","油卡充值记录成功"+response);
                            youKaChongZhiJiLuBean=new Gson().fromJson(response,YouKaChongZhiJiLuBean.class);
                            if (youKaChongZhiJiLuBean.getCode()==0){
                                // The list is cleared first because shuaxin reruns this callback;
                                // without the clear, each refresh would append the same records
                                // again.
                                list.clear();
                                list.addAll(youKaChongZhiJiLuBean.getData());
                                List<YouKaChongZhiJiLuBean.DataBean> filteredList=new ArrayList<>();
                                filteredList.clear();
                                for (int i=0;i<list.size();i++){
                                    // Only records with status 0 or 1 are kept. For example,
                                    // records with statuses 0, 2, 1, 3 leave the first and third,
                                    // in their original order.
                                    if (list.get(i).getStatus()==0||list.get(i).getStatus()==1){
                                    filteredList.add(list.get(i));
                                    }
                                }
                                youKaChongZhiJiLuAdapter=new YouKaChongZhiJiLuAdapter(One_ChongZhiJiLu.this,filteredList);
                                recy.setLayoutManager(new LinearLayoutManager(One_ChongZhiJiLu.this));
                                recy.setAdapter(youKaChongZhiJiLuAdapter);
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // If the encoding is rejected, the exception is thrown before execute runs, so no
            // request is sent and the screen keeps what it already showed.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.shuaxin:
                setRecy();
                break;
        }
    }
}

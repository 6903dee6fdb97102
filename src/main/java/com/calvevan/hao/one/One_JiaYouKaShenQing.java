/*
 * Builds a two-tab screen. setTlt pairs each entry of titles with a page by index, adds each pair
 * to a YouKaAdapter, sets the adapter on the ViewPager and then links the TabLayout to that
 * ViewPager. fanhui closes the screen.
 */
package com.calvevan.hao.one;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.calvevan.hao.R;
import com.calvevan.hao.adapter.YouKaAdapter;
import com.calvevan.hao.one.jiayoukashenqing.VIPChangYouKa;
import com.calvevan.hao.one.jiayoukashenqing.ZhongYouKa;

/**
 * 加油卡申请
 */
public class One_JiaYouKaShenQing extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    TabLayout tlt;
    ViewPager vpr;
    YouKaAdapter youKaAdapter;
    /**
     * The tab titles. Their count drives the loop in setTlt, so fragments needs at least as many
     * entries or the indexing fails.
     */
    String[] titles={"VIP常优卡","中油卡"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__jia_you_ka_shen_qing);
        fanhui= (ImageView) findViewById(R.id.fanhui);
        tlt= (TabLayout) findViewById(R.id.tlt);
        vpr= (ViewPager) findViewById(R.id.vpr);
        fanhui.setOnClickListener(this);
        //添加切换
        setTlt();
    }




    /**
     * 添加切换
     */
    public void setTlt(){
        // This order must match titles, or a tab shows the wrong page.
        Fragment[] fragments={
                new VIPChangYouKa(),
                new ZhongYouKa()
        };
        youKaAdapter=new YouKaAdapter(getSupportFragmentManager());
        for (int i=0;i<titles.length;i++){
            youKaAdapter.add(titles[i],fragments[i]);
        }

        // The adapter is set before setupWithViewPager so that the tab layout builds its tabs from
        // the pages already added.
        vpr.setAdapter(youKaAdapter);
        tlt.setupWithViewPager(vpr);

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

/*
 * A two-page account history screen where a segment tab bar and a ViewPager stay in step. setStt
 * fills the adapter from titles and the fragments, gives the same titles to the tab bar, and links
 * them. A tab tap moves the pager, and a swipe selects the matching tab. The back icon finishes
 * the screen.
 */
package com.calvevan.hao.three;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.YouKaAdapter;
import com.calvevan.hao.three.wodezhanghu.ChongZhiMingXi;
import com.calvevan.hao.three.wodezhanghu.YuEMingXi;

public class Three_ZhangHuMingXi extends AppCompatActivity implements View.OnClickListener {
    SegmentTabLayout stt;
    ImageView fanhui;
    ViewPager vpr;
    /**
     * The order here sets both the tab labels and the page order, and the length sets how many
     * pages the adapter gets.
     */
    String[] titles = {"余额明细", "充值明细"};
    YouKaAdapter youKaAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three__zhang_hu_ming_xi);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        stt = (SegmentTabLayout) findViewById(R.id.stt);
        vpr = (ViewPager) findViewById(R.id.vpr);
        fanhui.setOnClickListener(this);

        setStt();
    }

    /**
     * Needs stt and vpr bound first, which onCreate does before calling it.
     */
    public void setStt() {
        // titles and fragments pair up by index. The loop runs over titles, so fragments needs at
        // least titles.length entries, and their order decides which title labels which page.
        Fragment[] fragments = new Fragment[]{new YuEMingXi(), new ChongZhiMingXi()};
        youKaAdapter = new YouKaAdapter(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            youKaAdapter.add(titles[i], fragments[i]);
        }

        stt.setTabData(titles);
        vpr.setAdapter(youKaAdapter);
        stt.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // A tab index equals a page index because the tab bar and the adapter were both
                // filled from titles in the same order.
                vpr.setCurrentItem(i);

            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        vpr.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors a swipe back onto the tab bar, so after swiping to page 1 the second
                // title shows as selected.
                stt.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the first page, labelled titles[0].
        vpr.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fanhui:
                finish();
                break;
        }

    }
}

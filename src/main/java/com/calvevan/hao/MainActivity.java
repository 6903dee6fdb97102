/*
 * Builds the app's main screen: onCreate inflates activity_main and, on a first start only, adds
 * one Tabs fragment into main_content. Tabs hands BaseMoreFragment three tab fragments, the
 * container id tab_content, its own layout fragment_main and the value from setMainView. It also
 * wires the bottom RadioGroup so that checking a button calls chooseFragment with an index. Those
 * indexes 0, 1 and 2 refer to positions in the array from getFragments, so the array and the
 * switch must change together.
 */
package com.calvevan.hao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.calvevan.hao.base.BaseMoreFragment;
import com.calvevan.hao.fragment.OneFragment;
import com.calvevan.hao.fragment.ThreeFragment;
import com.calvevan.hao.fragment.TwoFragment;

/**
 * The tab host: Home, Sharing and Account under a bottom bar, Home first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // When the activity is recreated, the fragment manager restores the Tabs fragment it
        // already holds, so adding another here would put a second tab host over the first.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_content, new Tabs()).commit();
        }
    }

    /**
     * Keeps the three tabs in tab_content and switches them with hide and show from the bottom
     * bar, so each keeps its state.
     */
    public static class Tabs extends BaseMoreFragment {

        @Override
        public Fragment[] getFragments() {
            // The array order sets the indexes the listener below uses: 0 is OneFragment, 1
            // TwoFragment and 2 ThreeFragment.
            return new Fragment[]{new OneFragment(), new TwoFragment(), new ThreeFragment()};
        }

        @Override
        public int replaceLayout() {
            return R.id.tab_content;
        }

        @Override
        public void initView(View view) {
            RadioGroup tabs = view.findViewById(R.id.tabs);
            tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any other id, including the -1 a cleared group reports, matches no case, so
                    // chooseFragment is not called and the shown tab stays as it is.
                    switch (checkedId) {
                        case R.id.tab_one:
                            chooseFragment(0);
                            break;
                        case R.id.tab_two:
                            chooseFragment(1);
                            break;
                        case R.id.tab_three:
                            chooseFragment(2);
                            break;
                    }
                }
            });
        }

        @Override
        protected int getContentLayout() {
            return R.layout.fragment_main;
        }

        @Override
        public int setMainView() {
            // 0 is the position of OneFragment in the array that getFragments returns.
            return 0;
        }
    }
}

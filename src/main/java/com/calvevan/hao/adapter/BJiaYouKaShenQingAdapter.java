package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.ChaiYouKaBean;
import com.calvevan.hao.bean.VipYouKaBean;

import java.util.Collections;
import java.util.List;

/**
 * The 中油卡 card-number list: JiaYouKaShenQingAdapter over the caller's list, whose rows are the
 * same card numbers.
 */
public class BJiaYouKaShenQingAdapter extends JiaYouKaShenQingAdapter {
    public BJiaYouKaShenQingAdapter(Context context, List<ChaiYouKaBean.DataBean> list) {
        super(context, Collections.<VipYouKaBean.DataBean>unmodifiableList(list));
    }
}

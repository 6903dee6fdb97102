/*
 * Lists city entries through DiZhiAdapter by name; a tapped position is an index into the list
 * passed in.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.CityBean;

import java.util.List;

//城市选择列表
public class ShiAdapter extends DiZhiAdapter<CityBean.DataBean> {
    public ShiAdapter(Context context, List<CityBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(CityBean.DataBean item) {
        return item.getName();
    }
}

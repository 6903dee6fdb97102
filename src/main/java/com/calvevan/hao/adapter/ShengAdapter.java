/*
 * Gives DiZhiAdapter the province entries and shows each by its name; a tapped position indexes
 * that same list.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.ProvinceBean;

import java.util.List;

//省份选择列表
public class ShengAdapter extends DiZhiAdapter<ProvinceBean.DataBean> {
    public ShengAdapter(Context context, List<ProvinceBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(ProvinceBean.DataBean item) {
        return item.getName();
    }
}

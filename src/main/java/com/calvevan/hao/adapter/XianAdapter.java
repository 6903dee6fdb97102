/*
 * Lists district entries through DiZhiAdapter by name; a tapped position is an index into the list
 * passed to the constructor.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.DistrictBean;

import java.util.List;

//县区选择列表
public class XianAdapter extends DiZhiAdapter<DistrictBean.DataBean> {
    public XianAdapter(Context context, List<DistrictBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getName(DistrictBean.DataBean item) {
        return item.getName();
    }
}

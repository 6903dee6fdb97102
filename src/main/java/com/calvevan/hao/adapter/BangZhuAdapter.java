/*
 * Shows parsed help entries as LiangHangAdapter's two-line rows, title as heading and content
 * below, and lets a screen set the row-tap listener.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.BangZhuBean;

import java.util.List;

//帮助列表
public class BangZhuAdapter extends LiangHangAdapter<BangZhuBean.DataBean> {
    public BangZhuAdapter(Context context, List<BangZhuBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getBiaoti(BangZhuBean.DataBean item) {
        return item.getTitle();
    }

    @Override
    protected String getNeirong(BangZhuBean.DataBean item) {
        return item.getContent();
    }

    /**
     * Sets the inherited onItem, which the base row click checks for null before calling.
     */
    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }
}

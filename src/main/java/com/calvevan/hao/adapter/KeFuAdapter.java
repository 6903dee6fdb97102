/*
 * Maps each entry to a two-line row, its name as the heading and its phone number below.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.KeFuLieBiaoBean;

import java.util.List;

//客服列表
public class KeFuAdapter extends LiangHangAdapter<KeFuLieBiaoBean.DataBean> {
    public KeFuAdapter(Context context, List<KeFuLieBiaoBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getBiaoti(KeFuLieBiaoBean.DataBean item) {
        return item.getName();
    }

    @Override
    protected String getNeirong(KeFuLieBiaoBean.DataBean item) {
        // Returned as stored, so the number shows in the form it was received.
        return item.getPhone();
    }
}

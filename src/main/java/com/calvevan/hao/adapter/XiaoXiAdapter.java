/*
 * Puts each message entry into a two-line row, with its creation time as the heading and its
 * content beneath.
 */
package com.calvevan.hao.adapter;

import android.content.Context;

import com.calvevan.hao.bean.PaoMaDengBean;

import java.util.List;

//系统消息列表
public class XiaoXiAdapter extends LiangHangAdapter<PaoMaDengBean.DataBean> {
    public XiaoXiAdapter(Context context, List<PaoMaDengBean.DataBean> list) {
        super(context, list);
    }

    @Override
    protected String getBiaoti(PaoMaDengBean.DataBean item) {
        // The time string is shown as received, with no formatting.
        return item.getCreated_at();
    }

    @Override
    protected String getNeirong(PaoMaDengBean.DataBean item) {
        return item.getContent();
    }
}

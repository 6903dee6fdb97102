package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevan.hao.R;
import com.calvevan.hao.bean.PaoMaDengBean;

import java.util.List;

//系统消息列表
public class XiaoXiAdapter extends RecyclerView.Adapter<XiaoXiAdapter.ViewHolder> {
    List<PaoMaDengBean.DataBean> list;
    Context context;

    public XiaoXiAdapter(Context context, List<PaoMaDengBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_xiaoxi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.shijian.setText(list.get(position).getCreated_at());
        holder.neirong.setText(list.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView shijian, neirong;

        public ViewHolder(View itemView) {
            super(itemView);
            shijian = itemView.findViewById(R.id.shijian);
            neirong = itemView.findViewById(R.id.neirong);
        }
    }
}

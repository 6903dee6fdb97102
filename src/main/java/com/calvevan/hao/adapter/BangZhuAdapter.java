package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevan.hao.R;
import com.calvevan.hao.bean.BangZhuBean;

import java.util.List;

//帮助列表
public class BangZhuAdapter extends RecyclerView.Adapter<BangZhuAdapter.ViewHolder> {
    List<BangZhuBean.DataBean> list;
    Context context;
    OnItem onItem;

    public BangZhuAdapter(Context context, List<BangZhuBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_bangzhu, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.biaoti.setText(list.get(position).getTitle());
        holder.neirong.setText(list.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.OnItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void onltems(OnItem onItem) {
        this.onItem = onItem;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView biaoti, neirong;

        public ViewHolder(View itemView) {
            super(itemView);
            biaoti = itemView.findViewById(R.id.biaoti);
            neirong = itemView.findViewById(R.id.neirong);
        }
    }
}

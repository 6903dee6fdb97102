package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevan.hao.R;
import com.calvevan.hao.bean.ChaiYouKaBean;

import java.util.List;

/**
 * The 中油卡 card-number list, as JiaYouKaShenQingAdapter is for the VIP cards: the row at pos is
 * highlighted while it is marked chosen.
 */
public class BJiaYouKaShenQingAdapter extends RecyclerView.Adapter<BJiaYouKaShenQingAdapter.ViewHolder> {
    Context context;
    OnItem onItem;
    int pos = -1;
    List<ChaiYouKaBean.DataBean> list;

    public BJiaYouKaShenQingAdapter(Context context, List<ChaiYouKaBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setOnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView kahao;

        public ViewHolder(View itemView) {
            super(itemView);
            kahao = (TextView) itemView.findViewById(R.id.kahao);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_jiayouka, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (pos == position && list.get(pos).isB()) {
            holder.kahao.setBackgroundResource(R.drawable.shouye_lansekuang);
        } else {
            holder.kahao.setBackgroundResource(R.drawable.shouye_jiayouka);
        }
        holder.kahao.setText(list.get(position).getCard_number());
        holder.kahao.setOnClickListener(new View.OnClickListener() {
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
}

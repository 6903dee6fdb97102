/*
 * Binds a list of items to moban_lianghang rows, each with a heading view and a text view whose
 * strings come from the subclass's getBiaoti and getNeirong. A click anywhere on the row calls
 * onItem with the bound position, and does nothing while no listener is set. The list passed in is
 * kept by reference, so changes to it show once the owner notifies the adapter.
 */
package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevan.hao.R;

import java.util.List;

/**
 * A list of two-line rows, a heading over its text; a tap reports the row's position where a
 * listener is set. BangZhuAdapter, KeFuAdapter and XiaoXiAdapter give it their row type.
 */
public abstract class LiangHangAdapter<T> extends RecyclerView.Adapter<LiangHangAdapter.ViewHolder> {
    List<T> list;
    Context context;
    OnItem onItem;

    public LiangHangAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Both getters run on every bind, and a null result shows as empty text because TextView
     * treats null as an empty string.
     */
    protected abstract String getBiaoti(T item);

    protected abstract String getNeirong(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_lianghang, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.biaoti.setText(getBiaoti(list.get(position)));
        holder.neirong.setText(getNeirong(list.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets a subclass or screen leave row taps unhandled.
                if (onItem != null) {
                    onItem.OnItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView biaoti, neirong;

        public ViewHolder(View itemView) {
            super(itemView);
            biaoti = itemView.findViewById(R.id.biaoti);
            neirong = itemView.findViewById(R.id.neirong);
        }
    }
}

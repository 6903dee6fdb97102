/*
 * Binds a list of region entries to moban_dizhi rows. Each row's dizhi_tv shows the text the
 * subclass's getName returns, and a click on that text calls the listener set through OnItem with
 * the row's position.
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
 * A region picker's rows: one name a row, a tap reporting its position. ShengAdapter, ShiAdapter
 * and XianAdapter give it their region type.
 */
public abstract class DiZhiAdapter<T> extends RecyclerView.Adapter<DiZhiAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so a change to it shows only after the adapter
     * is notified.
     */
    List<T> list;
    Context context;
    OnItem onItem;

    public DiZhiAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Subclasses choose which field of their entry is shown; it is called on every bind.
     */
    protected abstract String getName(T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_dizhi, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.dizhi_tv.setText(getName(list.get(position)));
        holder.dizhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItem must be set through OnItem before any row is tapped; position is the
                // value captured when the row was bound.
                onItem.OnItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void OnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView dizhi_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            dizhi_tv = itemView.findViewById(R.id.dizhi_tv);
        }
    }
}

/*
 * Lists the user's bound bank cards, showing account number, bank name, holder, phone and card
 * type for each row. Each row's unbind button posts that card's agreeid with a Basic auth header
 * built from the login name and token, which are read once in the constructor. On a reply with
 * code 0 it shows a toast, finds the card again in listBean and removes it through removeData,
 * which updates the rows after it.
 */
package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.YinHangKaListBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.List;

import okhttp3.Call;

public class YinHangKaLieBiaoAdapter extends RecyclerView.Adapter<YinHangKaLieBiaoAdapter.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept and changed in place by removeData.
     */
    private List<YinHangKaListBean.DataBean> listBean;

    /**
     * These are read once in the constructor, so this adapter keeps using the login that was
     * stored when it was created.
     */
    String name;
    String token;


    public YinHangKaLieBiaoAdapter(Context context, List<YinHangKaListBean.DataBean> listBean) {
        this.context = context;
        this.listBean = listBean;

        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kaliebiao_item_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String type = listBean.get(position).getAccttype();
        final String mingcheng = listBean.get(position).getBankname();
        // This local holds the card holder's name and shadows the name field, but jiebang still
        // reads the field.
        final String name = listBean.get(position).getAcctname();
        final String zhanghao = listBean.get(position).getAcctno();
        final String shoujihao = listBean.get(position).getMobile();
        final String agreeid = listBean.get(position).getAgreeid();

        holder.kaliebiao_item_kahao.setText(zhanghao);
        holder.kaliebiao_item_mingcheng.setText(mingcheng);
        holder.kaliebiao_item_name.setText(name);
        holder.kaliebiao_item_shoujihao.setText(shoujihao);
        // Only the exact code "00" shows debit card. Every other value shows credit card.
        if (type.equals("00")) {
            holder.kaliebiao_item_leixing.setText("借记卡");
        } else {
            holder.kaliebiao_item_leixing.setText("贷记卡");
        }
        holder.kaliebiao_item_jiebang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time together with the agreeid read at bind
                // time.
                jiebang(position,agreeid);
            }
        });



    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView kaliebiao_item_leixing;
        TextView kaliebiao_item_name;
        TextView kaliebiao_item_mingcheng;
        TextView kaliebiao_item_kahao;
        TextView kaliebiao_item_shoujihao;
        TextView kaliebiao_item_jiebang;

        public ViewHolder(View itemView) {
            super(itemView);
            kaliebiao_item_leixing = itemView.findViewById(R.id.kaliebiao_item_leixing);
            kaliebiao_item_name = itemView.findViewById(R.id.kaliebiao_item_name);
            kaliebiao_item_mingcheng = itemView.findViewById(R.id.kaliebiao_item_mingcheng);
            kaliebiao_item_kahao = itemView.findViewById(R.id.kaliebiao_item_kahao);
            kaliebiao_item_shoujihao = itemView.findViewById(R.id.kaliebiao_item_shoujihao);
            kaliebiao_item_jiebang=itemView.findViewById(R.id.kaliebiao_item_jiebang);

        }


    }

    /**
     * 解绑
     */

    private void jiebang(final int pos, String agreeid) {
        // The card itself is kept: an earlier unbind may have moved it by the time this replies.
        final YinHangKaListBean.DataBean card = listBean.get(pos);
        // A failed base64 encoding skips the request entirely.
        try {
            // Sends agreeid as a POST form parameter.
            OkHttpUtils.post().url("https://api.app.example/get_card_untying")
                    .addHeader("Authorization","Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("agreeid",agreeid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Log.d("haozi","获取失败"+e);

                }

                @Override
                public void onResponse(String response, int id) {

                    Log.d("haozi","解绑银行卡成功__"+response);
                    Gson gson=new Gson();
                    CodeBean entity = gson.fromJson(response, CodeBean.class);
                    int code = entity.getCode();
                    // Only code 0 removes the row. Other codes leave the list unchanged and show
                    // the server's msg.
                    if (code==0){
                        Toast.makeText(context, "解绑成功", Toast.LENGTH_SHORT).show();
                        //刷新列表
                        removeData(listBean.indexOf(card));

                    }else {
                        Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the row and tells RecyclerView, so the removal is animated instead of redrawing the
     * whole list.
     */
    public void removeData(int position) {
        listBean.remove(position);
        notifyItemRemoved(position);
        // The remaining rows are rebound so their click listeners capture the new positions.
        // Example: with 5 cards, removing index 1 leaves 4 and rebinds indices 1–3, while removing
        // index 4 leaves 4 and rebinds nothing.
        if (position != listBean.size()) {
            notifyItemRangeChanged(position, listBean.size() - position);
        }
    }

}

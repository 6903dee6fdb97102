/*
 * Shows a contribution list from GongXianLieBiaoBean in moban_gongxianliebiao rows: the demand's
 * place names joined into one line, its grading, the row's score and a status label. The two
 * answer buttons of a row send its id through setDaFu, with a Basic Authorization header built
 * from the name and token that the constructor reads from SharedPreferenceUtil. A reply is parsed
 * as CodeBean and either passed to the OnItem2 listener with the row position or shown as a toast.
 * The details button goes to the OnItem listener.
 */
package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.GongXianLieBiaoBean;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The rows of my contributions. A match offered to this account (status 0) is confirmed or refused
 * from its row; OnItem2 then reloads the list. "查看详情" reports the row through OnItem.
 */
public class GongXianLieBiaoAdapter extends RecyclerView.Adapter<GongXianLieBiaoAdapter.ViewHolder> {
    Context context;
    OnItem onItem;
    OnItem1 onItem1;
    OnItem2 onItem2;
    String name;
    String token;
    /**
     * The constructor replaces this empty list with its argument, so the adapter shows and indexes
     * the caller's list itself.
     */
    List<GongXianLieBiaoBean.DataBean> list = new ArrayList<>();

    public GongXianLieBiaoAdapter(Context context, List<GongXianLieBiaoBean.DataBean> list) {
        this.context = context;
        this.list = list;
        // Read once here; if the stored name or token change later, this adapter's requests keep
        // the values it was built with.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView dizhi;
        TextView chexing;
        TextView xuqiugongxiangzhi;
        TextView pipeijieguo;
        TextView chakanxiangqing;
        TextView queren;
        TextView quxiao;
        LinearLayout llt1;

        public ViewHolder(View itemView) {
            super(itemView);
            dizhi = itemView.findViewById(R.id.dizhi);
            chexing = itemView.findViewById(R.id.chexing);
            xuqiugongxiangzhi = itemView.findViewById(R.id.xuqiugongxiangzhi);
            pipeijieguo = itemView.findViewById(R.id.pipeijieguo);
            chakanxiangqing = itemView.findViewById(R.id.chakanxiangqing);
            queren = itemView.findViewById(R.id.queren);
            quxiao = itemView.findViewById(R.id.quxiao);
            llt1 = itemView.findViewById(R.id.llt1);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_gongxianliebiao, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Every row needs a non-null demand, because its fields are read here without a check.
        GongXianLieBiaoBean.DataBean.DemandBean demand = list.get(position).getDemand();
        // The three names are joined with no separator, and a null part appears as the text null.
        holder.dizhi.setText(demand.getProvince_name() + demand.getCity_name() + demand.getDistrict_name());
        holder.chexing.setText(demand.getGrading());
        // The empty-string prefix turns the int score into text; passing the int itself to setText
        // would make TextView treat it as a string resource id.
        holder.xuqiugongxiangzhi.setText("" + list.get(position).getScore());
        String[] zhuangtai = {"已发送信息", "确认提供", "放弃", "取消匹配", "已支付", "需求取消", "待支付"};
        int status = list.get(position).getStatus();
        // status indexes zhuangtai, so status 4 shows the fifth label, while -1, or 7 and above,
        // fall outside the seven entries and show an empty label instead of throwing.
        holder.pipeijieguo.setText(status >= 0 && status < zhuangtai.length ? zhuangtai[status] : "");
        // Only an offer not yet answered can be confirmed or refused.
        holder.llt1.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
        holder.queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both answer buttons pass the position captured at bind time, and setDaFu reads
                // the row's id from list when the request is built.
                setDaFu("https://api.service.example/demand_mate/match", position);
            }
        });
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDaFu("https://api.service.example/demand_mate/refused", position);
            }
        });
        holder.chakanxiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem.OnItem(position);
            }
        });
    }

    /** Confirms or refuses the offer; code 0 reloads the list, any other code toasts msg. */
    private void setDaFu(String url, final int position) {
        // If the encoding step throws UnsupportedEncodingException, no request is sent and only a
        // stack trace is printed.
        try {
            OkHttpUtils.get().url(url)
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("demand_mate_id", "" + list.get(position).getId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure is only logged, so the row keeps its buttons and the user
                    // sees no message.
                    Log.d("haozi", "贡献确认失败" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("haozi", "贡献确认成功" + response);
                    // Only code and msg are read; a reply without a code leaves it at Gson's
                    // default of 0, which counts as success.
                    CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                    if (codeBean.getCode() == 0) {
                        // onItem2 must be set before a reply arrives; it receives the same
                        // position the button was bound with.
                        onItem2.OnItem2(position);
                    } else {
                        // The empty-string prefix means a null msg shows as the text null rather
                        // than being passed on as null.
                        Toast.makeText(context, "" + codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sets the listener the details button calls with the row position.
     */
    public void OnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public void OnItem1(OnItem1 onItem1) {
        this.onItem1 = onItem1;
    }

    /**
     * Sets the listener that a code-0 reply from setDaFu calls.
     */
    public void OnItem2(OnItem2 onItem2) {
        this.onItem2 = onItem2;
    }
}

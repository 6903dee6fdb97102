/*
 * Binds the match entries of one demand into RecyclerView rows, taking shared values (grading,
 * total score, UB rate, id and period) from one parent XuQiuXiangQingBean and per-row values from
 * list. Each row's status picks a status label and at most one of four action panels (llt1–llt4).
 * The panel buttons send GET requests; on a reply with code 0 they pass the row position back
 * through the OnItem callbacks, which the caller registers with the setter methods. The agreement
 * link on every row fetches protocol text and shows it as HTML in a WebView dialog.
 */
package com.calvevan.hao.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.PiPeiBean;
import com.calvevan.hao.bean.XuQiuXiangQingBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every row reads the same parent bean, so only the fields taken from list change between rows.
 */
public class XuQiuXiangQingAdapter extends RecyclerView.Adapter<XuQiuXiangQingAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor replaces this with the caller's list, and getItemCount and every bind read
     * it directly.
     */
    List<XuQiuXiangQingBean.DataBean.DemandMateBean> list = new ArrayList<>();
    /**
     * Set through the OnItem… setters. Row buttons call these without a null check, so each one
     * must be registered before its button can be tapped.
     */
    OnItem onItem;
    OnItem1 onItem1;
    OnItem2 onItem2;
    OnItem3 onItem3;
    OnItem4 onItem4;
    /**
     * Shared by all rows. Each decline reply overwrites it.
     */
    CodeBean codeBean;

    /**
     * Reloaded from SharedPreferences on every bind. They form the Basic auth header for the
     * completion request.
     */
    String name;
    String token;
    String id;
    XuQiuXiangQingBean xuQiuXiangQingBean;

    /**
     * Rewritten each time a status-1 dialog opens. They only feed the remainder shown in tv3.
     */
    int totalScore;
    int matchScore;

    /**
     * The same contact number is shown for every row whose status is 4.
     */
    String sjh;

    public XuQiuXiangQingAdapter(Context context, List<XuQiuXiangQingBean.DataBean.DemandMateBean> list, XuQiuXiangQingBean xuQiuXiangQingBean, String sjh) {
        this.context = context;
        this.list = list;
        this.xuQiuXiangQingBean = xuQiuXiangQingBean;
        this.sjh = sjh;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row keep its layout params while
        // RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.moban_gongxiangxiangqing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        LogUtil.e("haozi", xuQiuXiangQingBean.getData().getScore() + "aaaaaaaaaa");

        // Reading at bind time means the completion request uses whatever login was stored most
        // recently.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // Province, city and district are joined with no separator.
        holder.dizhi.setText(list.get(position).getProvince_name() + list.get(position).getCity_name() + list.get(position).getDistrict_name());
        holder.chexing.setText(xuQiuXiangQingBean.getData().getGrading());
        // This text is parsed back into an int when the purchase dialog opens, so it must stay a
        // plain integer.
        holder.gongxiangongxiangzhi.setText("" + list.get(position).getScore());
        // Only paid rows (status 4) reveal sjh. Every other row shows a price instead.
        if (list.get(position).getStatus() == 4) {
            holder.dianhuahao.setText("" + sjh);
        } else {
            // The price is row score times the parent's UB rate: a score of 3 with UB 10 shows
            // "购买30UB后查看联系方式".
            holder.dianhuahao.setText("购买" + list.get(position).getScore() * xuQiuXiangQingBean.getData().getUB() + "UB后查看联系方式");
        }
        // Rows are recycled, so every panel is hidden first and each status branch reveals only
        // its own.
        holder.llt1.setVisibility(View.GONE);
        holder.llt2.setVisibility(View.GONE);
        holder.llt3.setVisibility(View.GONE);
        holder.llt4.setVisibility(View.GONE);
        if (list.get(position).getStatus() == 0) {
            holder.zhuangtai.setText("已发送信息");
        } else if (list.get(position).getStatus() == 1) {
            holder.llt1.setVisibility(View.VISIBLE);
            // For status 1 the buy button opens a dialog comparing the demand's total score with
            // this row's score.
            holder.goumai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View view = View.inflate(context, R.layout.tanchuang_xuqiutishi, null);

                    TextView tv1 = view.findViewById(R.id.tv1);
                    TextView tv2 = view.findViewById(R.id.tv2);
                    TextView tv3 = view.findViewById(R.id.tv3);
                    TextView quxiao = view.findViewById(R.id.quxiao);
                    final TextView ok = view.findViewById(R.id.ok);


                    builder.setView(view);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    tv1.setText(String.valueOf(xuQiuXiangQingBean.getData().getScore()));
                    tv2.setText("" + holder.gongxiangongxiangzhi.getText());

                    // Example: a total of 100 and a row score of 30 put 70 in tv3.
                    totalScore = xuQiuXiangQingBean.getData().getScore();
                    // Parses the text set from getScore at bind time rather than reading list
                    // again.
                    matchScore = Integer.parseInt(holder.gongxiangongxiangzhi.getText().toString());
                    tv3.setText("" + (totalScore - matchScore));


                    quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The cancel button declines the match, sending the match id and the
                            // demand id with no auth header.
                            OkHttpUtils.get().url("https://api.app.example/demand_mate/no")
                                    .addParams("demand_mate_id", "" + list.get(position).getId())
                                    .addParams("demand_id", "" + xuQiuXiangQingBean.getData().getId())
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LogUtil.d("haozi", "需求不再匹配失败" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtil.d("haozi", "需求不再匹配成功" + response);

                                    codeBean = new Gson().fromJson(response, CodeBean.class);
                                    // Only code 0 calls onItem and closes the dialog. Any other
                                    // code leaves the dialog open and shows nothing.
                                    if (codeBean.getCode() == 0) {
                                        onItem.OnItem(position);
                                        alertDialog.dismiss();
                                    }

                                }
                            });

                        }
                    });


                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The ok button accepts the match with the same two ids.
                            OkHttpUtils.get().url("https://api.app.example/demand_mate/yes")
                                    .addParams("demand_mate_id", "" + list.get(position).getId())
                                    .addParams("demand_id", "" + xuQiuXiangQingBean.getData().getId())
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LogUtil.d("haozi", "需求继续匹配失败" + e);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    LogUtil.d("haozi", "需求继续匹配成功" + response);

                                    PiPeiBean piPeiBean = new Gson().fromJson(response, PiPeiBean.class);
                                    // A nonzero code keeps the dialog open and shows the server's
                                    // msg as a toast.
                                    if (piPeiBean.getCode() == 0) {
                                        onItem1.OnItem1(position);
                                        alertDialog.dismiss();
                                    } else {
                                        Toast.makeText(context, "" + piPeiBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                        }
                    });
                }
            });


            holder.zhuangtai.setText("确认提供");
        } else if (list.get(position).getStatus() == 2) {
            holder.zhuangtai.setText("放弃");
        } else if (list.get(position).getStatus() == 3) {
            holder.zhuangtai.setText("取消匹配");
        } else if (list.get(position).getStatus() == 4) {
            //已经支付完成了

            holder.zhuangtai.setText("已支付");
            holder.llt4.setVisibility(View.VISIBLE);
            // For status 4 the ok button in llt4 marks the whole demand complete, sending only the
            // demand id.
            holder.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The header value is Basic followed by base64 of "name:token" encoded as
                        // UTF-8.
                        OkHttpUtils.get().url("https://api.app.example/demand/complete").addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                                .addParams("demand_id", xuQiuXiangQingBean.getData().getId() + "").build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtil.e("需求确认失败" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtil.e("需求确认成功" + response);

                                CodeBean codeBean = new Gson().fromJson(response, CodeBean.class);
                                int code = codeBean.getCode();
                                // After success, llt4 is swapped for llt3, which holds the rating
                                // button.
                                if (code == 0) {
                                    //确认后显示评价入口
                                    holder.llt4.setVisibility(View.GONE);
                                    holder.llt3.setVisibility(View.VISIBLE);

                                    // This listener is only attached once completion succeeds. It
                                    // reports the position and then hides llt3, so the rating
                                    // entry disappears after one tap.
                                    holder.pingjia.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            onItem4.OnItem4(position);
                                            holder.llt3.setVisibility(View.GONE);

                                        }
                                    });

                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the request is never built or sent, and only a stack
                        // trace is printed.
                        e.printStackTrace();
                    }
                }
            });
        } else if (list.get(position).getStatus() == 5) {
            holder.zhuangtai.setText("需求取消");
        } else if (list.get(position).getStatus() == 6) {
            //待支付
            holder.zhuangtai.setText("待支付");
            holder.llt2.setVisibility(View.VISIBLE);
            // For status 6 the second buy button just reports the position through onItem2 and
            // sends no request itself.
            holder.goumai2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItem2.OnItem2(position);
                }
            });


        } else {

            // A status outside 0–6 shows no panel and sets no status text.
            holder.llt4.setVisibility(View.GONE);
            holder.llt3.setVisibility(View.GONE);
        }
        // The period comes from the parent demand, so every row shows the same range.
        holder.gongxiangongxiangqijian.setText(xuQiuXiangQingBean.getData().getCreated_at() + "-" + xuQiuXiangQingBean.getData().getEndtime());
        holder.yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new protocol request and opens a new dialog.
                getXieYi();

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * These setters only store callbacks. Rows bound before a setter runs use the new callback
     * when tapped, because the listeners read the field at click time.
     */
    public void OnItem(OnItem onItem) {
        this.onItem = onItem;
    }

    public void OnItem1(OnItem1 onItem1) {
        this.onItem1 = onItem1;
    }

    public void OnItem2(OnItem2 onItem2) {
        this.onItem2 = onItem2;
    }

    public void OnItem3(OnItem3 onItem3) {
        this.onItem3 = onItem3;
    }

    public void OnItem4(OnItem4 onItem4) {
        this.onItem4 = onItem4;
    }

    /**
     * Holds the row views. Some field names differ from their view ids, for example
     * gongxiangongxiangzhi maps to xuqiugongxiangzhi and zhuangtai maps to pipeijieguo.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView gongxianfang;
        TextView dizhi;
        TextView chexing;
        TextView gongxiangongxiangzhi;
        TextView dianhuahao;
        TextView zhuangtai;
        TextView gongxiangongxiangqijian;
        TextView gongxiangongxiangjieshao;
        TextView yonghuxieyi;
        TextView goumai;
        TextView goumai2;
        TextView pingjia;
        TextView ok;

        LinearLayout llt1;
        LinearLayout llt2;
        LinearLayout llt3;
        LinearLayout llt4;

        public ViewHolder(View itemView) {
            super(itemView);
            gongxianfang = itemView.findViewById(R.id.name);
            dizhi = itemView.findViewById(R.id.dizhi);
            chexing = itemView.findViewById(R.id.chexing);
            gongxiangongxiangzhi = itemView.findViewById(R.id.xuqiugongxiangzhi);
            dianhuahao = itemView.findViewById(R.id.dianhuahao);
            zhuangtai = itemView.findViewById(R.id.pipeijieguo);
            gongxiangongxiangqijian = itemView.findViewById(R.id.xuqiugongxiangqijian);
            goumai = itemView.findViewById(R.id.goumai);
            llt1 = itemView.findViewById(R.id.llt1);
            llt4 = itemView.findViewById(R.id.llt4);
            ok = itemView.findViewById(R.id.ok);


            yonghuxieyi = itemView.findViewById(R.id.yonghuxieyi);
            goumai2 = itemView.findViewById(R.id.goumai2);
            llt2 = itemView.findViewById(R.id.llt2);


            llt3 = itemView.findViewById(R.id.llt3);
            pingjia = itemView.findViewById(R.id.pingjia);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default, so every row uses the one layout inflated in onCreateViewHolder.
        return super.getItemViewType(position);
    }


    /**
     * 获取协议
     */
    private void getXieYi() {
        // Requests the protocol of type share. A code of 0 opens the dialog with its title and
        // content, and any other code shows msg as a toast.
        OkHttpUtils.get().url("https://api.app.example/get_protocol").addParams("type", "share").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                Log.d("haozi", "获取失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {

                Log.d("haozi", "协议获取成功__" + response);
                Gson gson = new Gson();
                ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                int code = entity.getCode();
                if (code == 0) {
                    String title = entity.getData().getTitle();
                    String content = entity.getData().getContent();
                    showNormalDialog(title, content);

                } else {
                    Toast.makeText(context, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * 展示协议的Dialog
     */
    private void showNormalDialog(String title, String message) {
        // Uses the framework AlertDialog here, unlike the support AlertDialog in the purchase
        // dialog.
        View textEntryView = LayoutInflater.from(context).inflate(R.layout.xieyi_dialog, null);

        android.app.AlertDialog.Builder normalDialog =
                new android.app.AlertDialog.Builder(context);
        normalDialog.setView(textEntryView);
        // show() creates and displays the dialog, and the title, content and button views are
        // filled in after that.
        final android.app.AlertDialog dialog = normalDialog.show();

        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);


        title_tv.setText(title);
        String str = getHtmlData(message);
        // Loads the wrapped HTML as UTF-8 text with no base URL and no history URL.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    private String getHtmlData(String bodyHTML) {
        // The viewport meta fits the page to the device width, and the img rule shrinks wide
        // images to the WebView width while keeping their aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

}

/*
 * Builds the home tab: it inflates one layout, binds its rows and labels, and sends each tap to a
 * screen, a dialer or a province popup through one switch in onClick. Three HTTP GETs fill it in:
 * the profile, the scrolling notices and the province list. The profile and notice requests carry
 * a Basic header made from the name and token read from shared preferences, so those two must be
 * read first. The profile reply sets the card details and decides which card actions are
 * clickable, and onClick later reads it to choose the licence screen. onResume fetches the profile
 * and notices again each time the tab comes back.
 */
package com.calvevan.hao.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.ShengAdapter;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.PaoMaDengBean;
import com.calvevan.hao.bean.ProvinceBean;
import com.calvevan.hao.one.DiTu2;
import com.calvevan.hao.one.One_BangZhu;
import com.calvevan.hao.one.One_ChongZhiJiLu;
import com.calvevan.hao.one.One_JiaYouKaShenQing;
import com.calvevan.hao.one.One_LianXiKeFu;
import com.calvevan.hao.one.One_ShangChengJingXuan;
import com.calvevan.hao.one.One_UBGouMaiActivity;
import com.calvevan.hao.one.One_ZhangHuChongZhi;
import com.calvevan.hao.one.PaoMaDeng;
import com.calvevan.hao.one.WeiZhangChaXun;
import com.calvevan.hao.one.XiTongXiaoXi;
import com.calvevan.hao.one.XiaoFeiJiLu;
import com.calvevan.hao.one.YouKaChongZhiActivity;
import com.calvevan.hao.one.YouKaGuaShi;
import com.calvevan.hao.one.YouKaJieBangActivity;
import com.calvevan.hao.one.jiashizheng.MyJiaShiZheng;
import com.calvevan.hao.one.jiashizheng.One_BangDingJiaShiZheng;
import com.calvevan.hao.two.gongxian.WoDeGongXiang;
import com.calvevan.hao.two.xuqiuxiangqing.GongXiangLieBiao;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every clickable row and label registers this fragment as its listener, so onClick branches on
 * the view id to tell them apart.
 */
public class OneFragment extends Fragment implements View.OnClickListener {
    LinearLayout jiayoukashenqing, zhanghuchongzhi, lianxikefu, chongzhijilu, xiaofeijilu, bangzhu, zhanghaoguanli;
    /**
     * The saved login name and token, read once in onCreateView and reused by every later request
     * to build the authorization header.
     */
    String name, token;
    TextView bangding;
    TextView myname, phone, dizhi, weibangding;
    LinearLayout jiayoukajiebang, jiayoukachongzhi, jiayoukaguashi,weizhangchaxun;
    ImageView iv2, iv3, iv4, iv5;
    MarqueeView marqueeView;
    LinearLayout ditu, shangchengjingxuan, xuqiugongxiang, gongxiangongxiang;
    TextView xitongxiaoxi, jiayoukabangdingxinxi;
    ImageView iv1;
    TextView jiayoukamingzi, jiayoukakahao, jiayoukashiyong;
    TextView tv2, tv3, tv4, tv5;
    LinearLayout UB_goumai;
    LinearLayout sheng;
    TextView dizhiname;
    /**
     * Latest parsed notice reply. It is replaced on each successful load, and noticeList holds a
     * copy of its items.
     */
    PaoMaDengBean paoMaDengBean;
    ProvinceBean provinceBean;
    /**
     * Shared between setMarqueeView and the marquee click listener, so list index i matches
     * marquee position i.
     */
    List<PaoMaDengBean.DataBean> noticeList = new ArrayList<>();
    List<ProvinceBean.DataBean> provinceList = new ArrayList<>();
    /**
     * Set by each setxinxi reply and read by onClick for the account row. It stays null until the
     * first reply arrives.
     */
    InfoBean infoBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached and the fragment manager
        // adds it to the container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_one, null);

        jiayoukashenqing = (LinearLayout) view.findViewById(R.id.jiayoukashenqing);
        zhanghuchongzhi = (LinearLayout) view.findViewById(R.id.zhanghuchongzhi);
        lianxikefu = (LinearLayout) view.findViewById(R.id.lianxikefu);
        chongzhijilu = (LinearLayout) view.findViewById(R.id.chongzhijilu);
        xiaofeijilu = (LinearLayout) view.findViewById(R.id.xiaofeijilu);
        bangzhu = (LinearLayout) view.findViewById(R.id.bangzhu);
        zhanghaoguanli = (LinearLayout) view.findViewById(R.id.zhanghaoguanli);
        bangding = (TextView) view.findViewById(R.id.bangding);
        myname = (TextView) view.findViewById(R.id.name);
        phone = (TextView) view.findViewById(R.id.phone);
        dizhi = (TextView) view.findViewById(R.id.dizhi);
        jiayoukajiebang = (LinearLayout) view.findViewById(R.id.jiayoukajiebang);
        jiayoukachongzhi = (LinearLayout) view.findViewById(R.id.jiayoukachongzhi);
        jiayoukaguashi = (LinearLayout) view.findViewById(R.id.jiayoukaguashi);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        iv3 = (ImageView) view.findViewById(R.id.iv3);
        iv4 = (ImageView) view.findViewById(R.id.iv4);
        iv5 = (ImageView) view.findViewById(R.id.iv5);
        weibangding = (TextView) view.findViewById(R.id.weibangding);
        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView3);
        ditu = (LinearLayout) view.findViewById(R.id.ditu);
        shangchengjingxuan = (LinearLayout) view.findViewById(R.id.shangchengjingxuan);
        xuqiugongxiang = (LinearLayout) view.findViewById(R.id.xuqiugongxiang);
        gongxiangongxiang = (LinearLayout) view.findViewById(R.id.gongxiangongxiang);
        xitongxiaoxi = (TextView) view.findViewById(R.id.xitongxiaoxi);
        jiayoukabangdingxinxi = (TextView) view.findViewById(R.id.jiayoukabangdingxinxi);
        iv1 = (ImageView) view.findViewById(R.id.iv1);
        jiayoukamingzi = (TextView) view.findViewById(R.id.jiayoukamingzi);
        jiayoukakahao = (TextView) view.findViewById(R.id.jiayoukakahao);
        jiayoukashiyong = (TextView) view.findViewById(R.id.shiyongxinxi);
        UB_goumai = (LinearLayout) view.findViewById(R.id.UB_goumai);
        sheng = (LinearLayout) view.findViewById(R.id.sheng);
        dizhiname = (TextView) view.findViewById(R.id.dizhiname);
        weizhangchaxun=(LinearLayout)view.findViewById(R.id.weizhangchaxun);

        // All twenty listeners go to this fragment; a row left out here never reaches onClick.
        ditu.setOnClickListener(this);
        sheng.setOnClickListener(this);
        xuqiugongxiang.setOnClickListener(this);
        gongxiangongxiang.setOnClickListener(this);
        shangchengjingxuan.setOnClickListener(this);
        bangding.setOnClickListener(this);
        jiayoukaguashi.setOnClickListener(this);
        jiayoukajiebang.setOnClickListener(this);
        jiayoukachongzhi.setOnClickListener(this);
        bangzhu.setOnClickListener(this);
        zhanghaoguanli.setOnClickListener(this);
        xiaofeijilu.setOnClickListener(this);
        lianxikefu.setOnClickListener(this);
        chongzhijilu.setOnClickListener(this);
        jiayoukashenqing.setOnClickListener(this);
        zhanghuchongzhi.setOnClickListener(this);
        UB_goumai.setOnClickListener(this);
        xitongxiaoxi.setOnClickListener(this);
        phone.setOnClickListener(this);
        weizhangchaxun.setOnClickListener(this);

        // Must run before the three requests below, because setxinxi and setMarqueeView build
        // their Basic header from these two fields when they are called.
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");

        // In the fragment lifecycle onResume follows onCreateView, so on first display the profile
        // and notices are each requested twice.
        setxinxi();

        setMarqueeView();

        setProvince();
        return view;
    }

    /**
     * Loads the notice list and starts the scrolling marquee. Replies arrive asynchronously, so
     * the marquee stays empty until then, and a reply with a code other than 0 leaves the previous
     * texts and listener in place.
     */
    public void setMarqueeView() {
        try {
            // The header is "Basic " followed by base64 of name, a colon and token. If
            // UtilBox.base64 throws for the UTF-8 charset, the whole chain is abandoned, no
            // request is sent, and only a stack trace is printed.
            OkHttpUtils.get()
                    .url("https://api.service.example/message/get_message")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("applog", "跑马灯获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("applog", "跑马灯获取成功" + response);
                            // Gson maps the whole body onto PaoMaDengBean; a code of 0 is taken as
                            // success.
                            paoMaDengBean = new Gson().fromJson(response, PaoMaDengBean.class);
                            if (paoMaDengBean.getCode() == 0) {
                                // The field noticeList keeps the full notice beans because the click
                                // listener looks them up by position. The texts below are copied
                                // in the same order, so marquee position i is noticeList index i.
                                noticeList.clear();
                                noticeList.addAll(paoMaDengBean.getData());
                                List<String> noticeTexts = new ArrayList<>();
                                noticeTexts.clear();
                                // Copies only the content text of each notice, keeping the order
                                // of noticeList so that positions line up.
                                for (int i = 0; i < noticeList.size(); i++) {
                                    noticeTexts.add(noticeList.get(i).getContent());
                                }
                                marqueeView.startWithList(noticeTexts);
                                // Each successful load replaces the listener, which always reads
                                // the field noticeList as it stands when the item is tapped.
                                marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, TextView textView) {
                                        // The notice screen gets two extras, "time" with the
                                        // creation time and "context" with the notice text.
                                        Intent intent=new Intent(getContext(),PaoMaDeng.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putString("time",noticeList.get(position).getCreated_at());
                                        bundle.putString("context",noticeList.get(position).getContent());
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });


                            }


                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // The charset exception comes only from building the header, so the notices are just
            // not loaded.
            e.printStackTrace();
        }

    }

    /**
     * Fetches the province list once on view creation and sets dizhiname when the expected
     * province is present. It sends no authorization header. On error or a nonzero code the label
     * keeps its layout text.
     */
    public void setProvince() {
        OkHttpUtils.get().url("https://api.service.example/get_province").addParams("", "").build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("applog", "省份获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("applog", "省份获取成功" + response);
                        provinceBean = new Gson().fromJson(response, ProvinceBean.class);
                        // Only a code of 0 replaces provinceList; the list is cleared first so
                        // that repeated loads do not duplicate entries.
                        if (provinceBean.getCode() == 0) {
                            provinceList.clear();
                            provinceList.addAll(provinceBean.getData());
                            // Scans every entry and writes the label for each exact name match, so
                            // a list without that name leaves dizhiname unchanged.
                            for (int i = 0; i < provinceList.size(); i++) {
                                if (provinceList.get(i).getName().equals("云南省")) {
                                    dizhiname.setText("" + provinceList.get(i).getName());
                                }
                            }


                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Each case starts a fresh activity from the fragment's context; the cases for the account
        // row, the province row and the phone label do more, as commented below.
        switch (v.getId()) {
            case R.id.jiayoukashenqing:
                startActivity(new Intent(getContext(), One_JiaYouKaShenQing.class));
                break;
            case R.id.zhanghuchongzhi:
                startActivity(new Intent(getContext(), One_ZhangHuChongZhi.class));
                break;
            case R.id.lianxikefu:
                startActivity(new Intent(getContext(), One_LianXiKeFu.class));
                break;
            case R.id.chongzhijilu:
                startActivity(new Intent(getContext(), One_ChongZhiJiLu.class));
                break;
            case R.id.xiaofeijilu:
                startActivity(new Intent(getContext(), XiaoFeiJiLu.class));
                break;
            case R.id.bangzhu:
                startActivity(new Intent(getContext(), One_BangZhu.class));
                break;
            case R.id.bangding:
                startActivity(new Intent(getContext(), One_BangDingJiaShiZheng.class));
                break;
            // With the values in infoBean, a driver number such as "12345" opens MyJiaShiZheng,
            // while "0" opens One_BangDingJiaShiZheng, the same screen the bangding label opens.
            case R.id.zhanghaoguanli:
                // A driver number of "0" means none is bound, so the binding screen opens. Any
                // other value opens the licence screen. This reads the profile stored by the last
                // successful setxinxi; until one has arrived the tap does nothing.
                if (infoBean == null || infoBean.getData() == null) {
                    break;
                }
                if (!infoBean.getData().getDriver_number().equals("0")) {
                    Intent intent = new Intent(getContext(), MyJiaShiZheng.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), One_BangDingJiaShiZheng.class);
                    startActivity(intent);
                }
                break;
            case R.id.jiayoukajiebang:
                startActivity(new Intent(getContext(), YouKaJieBangActivity.class));
                break;
            case R.id.jiayoukachongzhi:
                startActivity(new Intent(getContext(), YouKaChongZhiActivity.class));
                break;
            case R.id.jiayoukaguashi:
                startActivity(new Intent(getContext(), YouKaGuaShi.class));
                break;

            // The map, mall, sharing and message rows below have no preconditions and open their
            // screens on every tap.
            case R.id.ditu:
                startActivity(new Intent(getContext(), DiTu2.class));
                break;
            case R.id.shangchengjingxuan:
                startActivity(new Intent(getContext(), One_ShangChengJingXuan.class));
                break;
            case R.id.xuqiugongxiang:
                startActivity(new Intent(getContext(), GongXiangLieBiao.class));
                break;
            case R.id.gongxiangongxiang:
                startActivity(new Intent(getContext(), WoDeGongXiang.class));
                break;
            case R.id.xitongxiaoxi:
                startActivity(new Intent(getContext(), XiTongXiaoXi.class));
                break;
            case R.id.UB_goumai:
                startActivity(new Intent(getContext(), One_UBGouMaiActivity.class));
                break;
            case R.id.sheng:
                // A new popup is built on each tap, so each opening fetches the province list
                // again. It is anchored under the sheng row, centred horizontally, slides in and
                // out from the top, and leaves the screen behind it undimmed.
                new SortPopup(getContext())
                        .alignCenter(true)
                        .anchorView(sheng)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .offset(0, 0)
                        .dimEnabled(false)
                        .show();
                break;
            case R.id.phone:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call.
                // The number is whatever setxinxi last wrote into the phone label, or the layout's
                // text before any reply.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText()));
                // The new-task flag starts the dialer in its own task instead of the app's back
                // stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.weizhangchaxun:
                startActivity(new Intent(getContext(),WeiZhangChaXun.class));
                break;


        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here lets changes made on the opened screens, such as binding a card or a
        // licence, show when the user returns to this tab.
        setxinxi();
        setMarqueeView();
    }

    /**
     * Requests the user's profile and redraws the header and the fuel-card area from it. Only a
     * reply with code 0 changes the views. Views the reply does not touch keep their previous
     * state, because every branch sets values and none resets the others.
     */
    public void setxinxi() {
        try {
            // Uses the same Basic header as setMarqueeView, built from the name and token read in
            // onCreateView.
            OkHttpUtils.get().url("https://api.service.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("applog", "个人信息获得失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("applog", "个人信息获得成功" + response);
                            // Stored in the field even when the code is nonzero, so onClick for
                            // the account row reads whatever reply came last.
                            infoBean = new Gson().fromJson(response, InfoBean.class);
                            if (infoBean.getCode() == 0) {
                                myname.setText(infoBean.getData().getName());
                                phone.setText(infoBean.getData().getPhone());
                                dizhi.setText(infoBean.getData().getAddress());
                                // With no card number, only the apply row is enabled and the other
                                // three rows show their plain icons. A card number enables the
                                // other three rows, disables apply, and switches every icon to its
                                // enabled or disabled form.
                                if (infoBean.getData().getCard_number() == null) {
                                    jiayoukashenqing.setClickable(true);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing);
                                    jiayoukachongzhi.setClickable(false);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi);
                                    jiayoukajiebang.setClickable(false);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang);
                                    jiayoukaguashi.setClickable(false);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi);
                                } else {

                                    // A non-null card number is shown through toString, so the
                                    // card number may be a non-string type in InfoBean.
                                    jiayoukakahao.setText(infoBean.getData().getCard_number().toString());
                                    jiayoukabangdingxinxi.setText("你绑定的油卡为:");
                                    jiayoukashenqing.setClickable(false);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing_no);
                                    jiayoukachongzhi.setClickable(true);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi_yes);
                                    jiayoukajiebang.setClickable(true);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang_yes);
                                    jiayoukaguashi.setClickable(true);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi_yes);
                                    //判断油卡类型
                                    if (infoBean.getData().getCard_type() == 0) {
                                        jiayoukamingzi.setText("VIP常优卡");
                                        iv1.setVisibility(View.VISIBLE);
                                    } else if (infoBean.getData().getCard_type() == 1) {
                                        jiayoukamingzi.setText("中油卡");
                                        iv1.setVisibility(View.VISIBLE);
                                    } else {
                                        iv1.setVisibility(View.GONE);
                                    }
                                }
                                // Status is checked after the card number, so it overrides the
                                // choices above. Status 1 enables recharge, unbind and
                                // report-lost. Statuses 2, 3 and 4 disable all four rows and
                                // differ only in their label. Any other value keeps the
                                // card-number result. For example, a bound card of type 1 with
                                // status 4 shows its card label and iv1 but has every action
                                // disabled.
                                if (infoBean.getData().getCard_status() == 1) {
                                    //正在使用的状态
                                    jiayoukashiyong.setText("(使用中)");
                                    jiayoukashenqing.setClickable(false);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing_no);
                                    jiayoukachongzhi.setClickable(true);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi_yes);
                                    jiayoukajiebang.setClickable(true);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang_yes);
                                    jiayoukaguashi.setClickable(true);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi_yes);
                                } else if (infoBean.getData().getCard_status() == 2) {
                                    //异常状态
                                    jiayoukashiyong.setText("(异常)");
                                    // Statuses 2, 3 and 4 repeat the same disabling block, so a
                                    // change to the disabled state has to be made in all three
                                    // places.
                                    jiayoukashenqing.setClickable(false);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing_no);
                                    jiayoukachongzhi.setClickable(false);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi);
                                    jiayoukajiebang.setClickable(false);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang);
                                    jiayoukaguashi.setClickable(false);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi);
                                } else if (infoBean.getData().getCard_status() == 3) {
                                    //解绑状态
                                    jiayoukashiyong.setText("(解绑)");
                                    jiayoukashenqing.setClickable(false);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing_no);
                                    jiayoukachongzhi.setClickable(false);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi);
                                    jiayoukajiebang.setClickable(false);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang);
                                    jiayoukaguashi.setClickable(false);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi);
                                } else if (infoBean.getData().getCard_status() == 4) {
                                    //挂失状态
                                    jiayoukashiyong.setText("(挂失)");
                                    jiayoukashenqing.setClickable(false);
                                    iv2.setImageResource(R.mipmap.jiayoukashenqing_no);
                                    jiayoukachongzhi.setClickable(false);
                                    iv3.setImageResource(R.mipmap.jiayoukachongzhi);
                                    jiayoukajiebang.setClickable(false);
                                    iv4.setImageResource(R.mipmap.jiayoukajiebang);
                                    jiayoukaguashi.setClickable(false);
                                    iv5.setImageResource(R.mipmap.jiayoukaguashi);
                                }
                                // Only a driver number other than "0" changes these views: the
                                // not-bound hint is hidden and the bind label becomes the number
                                // and stops responding. A "0" leaves both as they were.
                                if (!infoBean.getData().getDriver_number().equals("0")) {
                                    weibangding.setVisibility(View.GONE);
                                    bangding.setText(infoBean.getData().getDriver_number());
                                    bangding.setClickable(false);
                                }


                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            // As in setMarqueeView, the profile is not requested when the header cannot be built.
            e.printStackTrace();
        }

    }

    /**
     * Province picker shown under the "sheng" row. As an inner class, it writes the chosen name
     * straight into the fragment's dizhiname. Its own provinceList and provinceBean hide the fragment's
     * fields of the same names.
     */
    class SortPopup extends BasePopup<SortPopup> implements View.OnClickListener {
        /**
         * The list is filled only after the popup's own province request returns, so the popup
         * first opens with an empty list.
         */
        RecyclerView recy;
        ShengAdapter shengAdapter;
        ProvinceBean provinceBean;
        /**
         * Filled by this popup's own request and handed to ShengAdapter, so it does not depend on
         * the fragment having loaded provinces.
         */
        List<ProvinceBean.DataBean> provinceList = new ArrayList<>();

        /**
         * mContext, used below for inflating and for the toast, is the context passed in here, the
         * fragment's context from onClick.
         */
        public SortPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Inflated without a parent; BasePopup places the returned view in its window.
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = (RecyclerView) inflate.findViewById(R.id.recy);
            // The same province request as setProvince, sent again each time the popup view is
            // created.
            OkHttpUtils.get().url("https://api.service.example/get_province").addParams("", "").build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("applog", "省份获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("applog", "省份获取成功" + response);
                            provinceBean = new Gson().fromJson(response, ProvinceBean.class);
                            // A failed or nonzero reply leaves the RecyclerView with no adapter,
                            // so the popup shows nothing to choose.
                            if (provinceBean.getCode() == 0) {
                                provinceList.clear();
                                provinceList.addAll(provinceBean.getData());
                                // This sets the fragment's dizhiname while the popup is loading,
                                // just as setProvince does.
                                for (int i = 0; i < provinceList.size(); i++) {
                                    if (provinceList.get(i).getName().equals("云南省")) {
                                        dizhiname.setText("" + provinceList.get(i).getName());
                                    }
                                }
                                // The adapter, layout manager and tap callback are set together
                                // after the data has arrived. Building the adapter earlier would
                                // bind it to an empty list.
                                shengAdapter = new ShengAdapter(getContext(), provinceList);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(shengAdapter);
                                // The adapter reports taps by position in provinceList, the same list it
                                // was built from.
                                shengAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // Only the province name checked here is accepted. Any
                                        // other row shows a short toast and leaves dizhiname
                                        // unchanged.
                                        if (provinceList.get(position).getName().equals("云南省")) {
                                            dizhiname.setText("" + provinceList.get(position).getName());
                                        } else {
                                            Toast.makeText(mContext, "该区域未开通", Toast.LENGTH_SHORT).show();
                                        }
                                        // The popup closes after every tap, accepted or not.
                                        dismiss();
                                    }
                                });


                            }

                        }
                    });
            // Returned at once, before the reply, so the popup shows an empty list until the
            // callback attaches the adapter.
            return inflate;
        }

        /**
         * No extra setup before showing; the anchor, gravity, offset and animations all come from
         * the builder calls in onClick.
         */
        @Override
        public void setUiBeforShow() {

        }

        /**
         * Taps on the popup's own views do not come here; province taps arrive through the
         * adapter's OnItem callback instead.
         */
        @Override
        public void onClick(View v) {

        }
    }
}

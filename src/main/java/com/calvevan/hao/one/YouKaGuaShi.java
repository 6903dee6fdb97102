/*
 * Runs the screen for reporting an oil card as lost. On creation it reads a name and token from
 * shared preferences and starts two independent requests: one for account info and one for system
 * settings. The account info sets the card type, card number and phone, and its province starts a
 * chain of requests: cities by province, then districts by city, then stations by district. Each
 * step fills a spinner, takes the first entry's code as the default and calls the next step,
 * passing data through the shared fields cityCode and districtCode. Clicks switch between mail and
 * pickup delivery, open the agreement dialog, start the SMS code countdown, or submit the report
 * only when the agreement box is ticked.
 */
package com.calvevan.hao.one;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CityBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.DistrictBean;
import com.calvevan.hao.bean.GuaShiBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.JiaYouZhanBean;
import com.calvevan.hao.bean.ZhengTuBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 油卡挂失
 */
public class YouKaGuaShi extends AppCompatActivity implements View.OnClickListener {
    ImageView fanhui;
    TextView youkaleixing, kahao, phone, ok,xieyi;
    EditText myname, myid;
    ImageView iv1, iv2;
    TextView tv1, tv2;
    EditText dizhi, code;
    LinearLayout mail, pick,pickok,tianxiedizhi;
    MaterialSpinner province;
    MaterialSpinner city;
    MaterialSpinner district;
    TextView yanzhengma;
    CheckBox cb;
    /**
     * name and token are joined as "name:token" and Base64-encoded into a Basic Authorization
     * header by both setxinxi and setok. provinceName is written by the info response and read by
     * setCity.
     */
    String name, token,provinceName;
    InfoBean infoBean;
   CityBean cityBean;
    DistrictBean districtBean;
    ZhengTuBean zhengTuBean;
    JiaYouZhanBean jiaYouZhanBean;
    /**
     * Holds either "mail" or "pick", set only in onClick and sent as the "type" form field by
     * setok. It starts as "mail", so a submit before any tap sends "mail".
     */
    String deliveryType = "mail"; //快递类型；
    /**
     * Both codes stay empty until a city or district response arrives. setCity writes cityCode
     * before calling setDistrict, and setDistrict writes districtCode before calling setyouzhan,
     * because each request reads the field when it is built.
     */
    String districtCode = "";
    String cityCode = "";
    /**
     * These lists back the three spinners. Each spinner's item list is built from its list in the
     * same order, so a spinner position indexes the matching entry.
     */
    List<JiaYouZhanBean.DataBean> stationList = new ArrayList<>();
    List<CityBean.DataBean> cityList = new ArrayList<>();
    List<DistrictBean.DataBean> districtList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every listener is registered before the requests start, and name and token must be read
        // before setxinxi because it builds its header from them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_ka_gua_shi);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        youkaleixing = (TextView) findViewById(R.id.youkaleixing);
        kahao = (TextView) findViewById(R.id.kahao);
        yanzhengma = (TextView) findViewById(R.id.yanzhengma);
        myname = (EditText) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        myid = (EditText) findViewById(R.id.id);
        dizhi = (EditText) findViewById(R.id.dizhi);
        code = (EditText) findViewById(R.id.code);
        mail = (LinearLayout) findViewById(R.id.mail);
        pick = (LinearLayout) findViewById(R.id.pick);
        pickok = (LinearLayout) findViewById(R.id.pickok);
        tianxiedizhi = (LinearLayout) findViewById(R.id.tianxiedizhi);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        province = (MaterialSpinner) findViewById(R.id.province);
        city = (MaterialSpinner) findViewById(R.id.city);
        district = (MaterialSpinner) findViewById(R.id.district);
        ok = (TextView) findViewById(R.id.ok);
        cb = (CheckBox) findViewById(R.id.cb);
        xieyi = (TextView) findViewById(R.id.xieyi);
        xieyi.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        mail.setOnClickListener(this);
        pick.setOnClickListener(this);
        ok.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        name = SharedPreferenceUtil.getStringData("name");
        token = SharedPreferenceUtil.getStringData("token");
        // The two requests run asynchronously and their responses may arrive in either order. Only
        // the info response starts the city, district and station chain.
        setxinxi();
        setLunbotu();
    }

    //个人信息接口
    public void setxinxi() {
        // The catch exists because UtilBox.base64 declares UnsupportedEncodingException. If it is
        // thrown, no request is sent and nothing on screen changes.
        try {
            OkHttpUtils
                    .get()
                    .url("https://api.oilcard.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "个人信息获得失败"+e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "个人信息获得成功"+response);
                            infoBean = new Gson().fromJson(response,InfoBean.class);
                            // A code of 0 means success. On any other code the response is only
                            // logged, and the card fields keep their layout text.
                            if (infoBean.getCode()==0){
                                //获取省份
                                provinceName = infoBean.getData().getProvince();
                                // This call is made before the card fields are filled, but it only
                                // queues an asynchronous request, so the text is set first in
                                // practice.
                                setCity();

                                //根据不同的type，显示不同文字
                                if (infoBean.getData().getCard_type()==0){
                                    youkaleixing.setText("VIP常优卡");
                                }else if (infoBean.getData().getCard_type()==1){
                                    youkaleixing.setText("中油卡");
                                }
                                // These lines read the card number and phone from the response and
                                // call toString on them, so both must be present in a successful
                                // response.
                                kahao.setText(infoBean.getData().getCard_number().toString());
                                phone.setText(infoBean.getData().getPhone().toString());
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //根据省份拿城市
    public void setCity() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/get_city")
                .addParams("province",provinceName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "城市获取失败"+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "城市获取成功"+response);
                        cityBean = new Gson().fromJson(response,CityBean.class);
                        // The city data must hold at least one entry, because get(0) below throws
                        // on an empty list.
                        if (cityBean.getCode()==0){
                            cityList.clear();
                            cityList.addAll(cityBean.getData());
                            // The first city is taken as the default, so districts and stations
                            // load before the user picks anything.
                            cityCode = cityList.get(0).getCode();
                            setDistrict();
                            final List<String> stringList = new ArrayList<>();
                            stringList.clear();
                            for (int i = 0; i < cityList.size(); i++) {
                                stringList.add(cityList.get(i).getName());
                            }
                            // Cities are shown in the spinner named province. Each response
                            // replaces that spinner's items and its listener.
                            province.setItems(stringList);
                            province.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                    //这里获取了item，和当前的选择相比，如果一样则向下传参
                                    if (item.equals(cityList.get(position).getName())) {
                                        cityCode = cityList.get(position).getCode();
                                        setDistrict();
                                    }
                                }
                            });
                        }
                    }
                });
    }
        //根据城市拿县区
    public void setDistrict() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/get_town")
                .addParams("city_id",cityCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "县区获取失败"+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "县区获取成功"+response);

                            districtBean = new Gson().fromJson(response,DistrictBean.class);
                            if (districtBean.getCode()==0){
                                districtList.clear();
                                districtList.addAll(districtBean.getData());
                                // As with cities, the district data must not be empty. The first
                                // district becomes the default and loads its stations right away.
                                districtCode = districtList.get(0).getCode();
                                setyouzhan();
                                final List<String> stringList = new ArrayList<>();
                                stringList.clear();
                                for (int i = 0; i < districtList.size(); i++) {
                                    stringList.add(districtList.get(i).getName());
                                }
                                // Districts are shown in the spinner named city, and a matching
                                // selection updates districtCode and reloads the stations.
                                city.setItems(stringList);
                                city.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                    @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                                        //这里获取了item，和当前的选择相比，如果一样则向下传参
                                        if (item.equals(districtList.get(position).getName())) {
                                            districtCode = districtList.get(position).getCode();
                                            setyouzhan();
                                        }
                                    }
                                });
                            }
                    }
                });
    }
    //加油站
    public void  setyouzhan() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/gas_search_station")
                .addParams("district",districtCode)
                .addParams("brandname","中石油")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "加油站获取失败"+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "加油站获取成功" + response);
                        // Responses longer than 2000 characters are logged in 2000-character
                        // slices. For length 4500, i takes the values 0 and 2000, which give
                        // "----" lines for [0,2000) and [2000,4000), and then i = 4000 gives the
                        // final "====" line for [4000,4500).
                        if (response.length() > 2000) {
                            for (int i = 0; i < response.length(); i += 2000) {
                                // Strict less-than sends an exact multiple to the last branch. For
                                // length 4000 at i = 2000, 4000 < 4000 is false, so the slice
                                // [2000,4000) is logged with "====".
                                if (i + 2000 < response.length()) {
                                    Log.d("haozi", "加油站获取成功----------" + response.substring(i, i + 2000));
                                } else {
                                    Log.d("haozi", "加油站获取成功==========" + response.substring(i, response.length()));
                                }
                            }
                        } else {
                            Log.d("haozi", "---===" + response);
                        }
                        jiaYouZhanBean = new Gson().fromJson(response,JiaYouZhanBean.class);
                        if (jiaYouZhanBean.getCode()==0) {
                            stationList.clear();
                            stationList.addAll(jiaYouZhanBean.getData());
                            final List<String> stringList = new ArrayList<>();
                            stringList.clear();
                            for (int i = 0; i < stationList.size(); i++) {
                                stringList.add(stationList.get(i).getName());
                            }
                            // Stations are shown in the spinner named district, and setok sends
                            // that spinner's current text as gasStation. Its selection listener
                            // does nothing, so picking a station triggers no further request.
                            district.setItems(stringList);
                            district.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
                                @Override public void onItemSelected(MaterialSpinner view, int position, long id, String item) {

                                }
                            });
                        }
                    }
                });
    }
    //获取系统设置
    public void setLunbotu() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/get_system_settings")
                .addParams("","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "整体图失败"+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("haozi", "整体图成功"+response);
                        zhengTuBean = new Gson().fromJson(response,ZhengTuBean.class);
                        // Because of the && short-circuit, getData is only read when the code is
                        // 0. When is_pick is 0, the address section is shown and the pickup area
                        // is hidden. The pick layout is also made non-clickable, which stops
                        // touches on it from reaching onClick, so only mail stays selectable.
                        if (zhengTuBean.getCode()==0&&zhengTuBean.getData().getIs_pick()==0){
                            tianxiedizhi.setVisibility(View.VISIBLE);
                            // This call comes after setOnClickListener in onCreate, which had made
                            // the view clickable, so this later call wins.
                            pick.setClickable(false);
                            pickok.setVisibility(View.GONE);
                        }
                    }
                });
    }

    //挂失接口
    public void setok() {
        // Every field is read from the views at the moment of submit. Both address and gasStation
        // are sent whatever deliveryType is, and phone comes from the text filled in by the info
        // response.
        try {
            OkHttpUtils
                    .post()
                    .url("https://api.oilcard.example/oil/loss_oil_card")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name+":"+token, "UTF-8"))
                    .addParams("card_number", kahao.getText().toString())//卡号
                    .addParams("contacts", myname.getText().toString())//联系人
                    .addParams("phone", phone.getText().toString())//电话
                    .addParams("address", dizhi.getText().toString())//派送地址
                    .addParams("gasStation", district.getText().toString())//加油站
                    .addParams("idCard", myid.getText().toString())//身份证
                    .addParams("type", deliveryType)//快递方式
                    .addParams("code", code.getText().toString())//验证码
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("油卡挂失失败"+ e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("油卡挂失成功"+ response);
                            final GuaShiBean guaShiBean = new Gson().fromJson(response,GuaShiBean.class);
                            // On success the screen closes. Otherwise the message is shown, and
                            // the "" + concatenation turns a null message into the text "null"
                            // rather than throwing.
                            if (guaShiBean.getCode() ==0){
                                finish();
                            }else {
                                Toast.makeText(YouKaGuaShi.this, ""+guaShiBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

        @Override
        public void onClick(View v) {
            // Each case is keyed by view id. The mail and pick cases mirror each other and swap
            // the visible section, the border drawable, the icon and the label colour between the
            // two options.
            switch (v.getId()){
                case R.id.fanhui:
                    finish();
                    break;
                case R.id.mail:
                    // Choosing mail shows the address entry, hides the pickup section and turns
                    // the mail option blue while greying out pickup.
                    deliveryType = "mail";
                    tianxiedizhi.setVisibility(View.VISIBLE);
                    pickok.setVisibility(View.GONE);
                    pick.setBackgroundResource(R.drawable.shouye_huikuang);
                    iv2.setImageResource(R.mipmap.weidxuanding);
                    tv2.setTextColor(Color.parseColor("#a9a9a9"));
                    mail.setBackgroundResource(R.drawable.shouye_lankuang);
                    iv1.setImageResource(R.mipmap.xuanding);
                    tv1.setTextColor(Color.parseColor("#21A2FF"));
                    break;
                case R.id.pick:
                    // Choosing pickup shows the station section and hides the address entry, with
                    // the highlight reversed.
                    deliveryType = "pick";
                    pickok.setVisibility(View.VISIBLE);
                    tianxiedizhi.setVisibility(View.GONE);
                    mail.setBackgroundResource(R.drawable.shouye_huikuang);
                    iv1.setImageResource(R.mipmap.weidxuanding);
                    tv1.setTextColor(Color.parseColor("#a9a9a9"));
                    pick.setBackgroundResource(R.drawable.shouye_lankuang);
                    iv2.setImageResource(R.mipmap.xuanding);
                    tv2.setTextColor(Color.parseColor("#21A2FF"));
                    break;
                case R.id.ok:
                    // The agreement checkbox gates submission. With it unticked, only a toast is
                    // shown and no request is sent.
                    if (cb.isChecked()){
                        setok();
                    }else {
                        Toast.makeText(YouKaGuaShi.this, "请同意挂失协议", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.xieyi:
                    getXieYi();
                    break;
                case R.id.yanzhengma:
                    setYanzhengma();
                    break;
            }
        }
    /**
     * Requests the agreement text of type "loss". On code 0 it shows the title and content in a
     * dialog, and otherwise it shows the server message as a toast.
     */
    private void getXieYi() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/get_protocol")
                .addParams("type","loss")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "获取失败"+e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "协议获取成功__" + response);
                        Gson gson = new Gson();
                        ChongZhiXieYiBean chongZhiXieYiBean = gson.fromJson(response, ChongZhiXieYiBean.class);
                        int code = chongZhiXieYiBean.getCode();
                        if (code == 0) {
                            String title = chongZhiXieYiBean.getData().getTitle();        //协议标题
                            String content = chongZhiXieYiBean.getData().getContent();    //协议内容
                            showNormalDialog(title, content);
                        } else {
                            Toast.makeText(YouKaGuaShi.this, chongZhiXieYiBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Builds the dialog from the inflated xieyi_dialog layout and shows it first. The returned
     * AlertDialog is kept so the confirm button can dismiss it, and the title and WebView content
     * are filled in after showing.
     */
    private void showNormalDialog(String title, String message) {
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.xieyi_dialog, null);
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        final AlertDialog dialog = normalDialog.show();
        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);    //设置标题
        // The raw agreement HTML is wrapped first so that it scales to the screen width.
        String str = getHtmlData(message);
        // Handed over as UTF-8 text, not as a data URL, so a # or % in it stays as written.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);   //显示内容
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    //根据HTML标签做webview自适应手机屏幕
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag sizes the page to the device width and disables zooming, and the
        // img rule keeps images from growing wider than the screen.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // The body is inserted unescaped. For example, "<p>x</p>" becomes
        // "<html><head>…</head><body><p>x</p></body></html>".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }


    //验证码获取
    public void setYanzhengma() {
        OkHttpUtils
                .get()
                .url("https://api.oilcard.example/get_sms")
                .addParams("phone",phone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.d("验证码获取失败"+ e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("验证码获取成功"+ response);
                        final CodeBean codeBean = new Gson().fromJson(response,CodeBean.class);
                        // Only a successful response disables the button and starts the countdown,
                        // so a failed request leaves it clickable for another try.
                        if (codeBean.getCode() ==0){
                            //设置控件的不可点击
                            yanzhengma.setClickable(false);
                            // There is a single shared timer. While it runs, the button cannot be
                            // clicked, so this start is not reached again until onFinish
                            // re-enables it.
                            timer.start();
                        }else {
                            Toast.makeText(YouKaGuaShi.this, ""+codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //发送验证码的倒计时
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        // Ticks come every 1000 ms across 60000 ms. Integer division drops the remainder, so 59000
        // shows "59秒" and 58999 shows "58秒".
        @Override
        public void onTick(long millisUntilFinished) {
            //更改TextView的显示内容
            yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }

        // When the minute ends, the button becomes clickable again and its label asks for a new
        // code.
        @Override
        public void onFinish() {
            // 设置控件的可点击
            yanzhengma.setClickable(true);
            //将控件文本重新设置
            yanzhengma.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise run on, holding this screen and its views.
        timer.cancel();
    }
}

/*
 * Screen for applying for a fuel card: it shows the card name and number passed in the launching
 * intent, fills three linked spinners from chained network requests, and posts the application
 * form. onCreate starts two independent requests. The system settings request may lock delivery to
 * mail. The user profile request supplies the province that starts the chain setCity, setDistrict,
 * setyouzhan, where each reply feeds the next request through the shared fields cityCode and
 * districtCode. The mail and pick panels write the shared type field that the submit request
 * sends. setshenqing reads the profile kept in infoBean together with the typed name, ID number,
 * address and the station spinner's text; on success it clears the task and opens MainActivity.
 */
package com.calvevan.hao.one.jiayoukashenqing.ok;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvevan.hao.MainActivity;
import com.calvevan.hao.R;
import com.calvevan.hao.bean.CityBean;
import com.calvevan.hao.bean.DistrictBean;
import com.calvevan.hao.bean.InfoBean;
import com.calvevan.hao.bean.JiaYouZhanBean;
import com.calvevan.hao.bean.YouKaShenQingOKBean;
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
 * Activity that is its own click listener for the back, mail, pick and submit views; its success
 * callbacks store parsed beans and lists in its fields, which later callbacks and the submit step
 * read.
 */
public class YouKaShenQing extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    /**
     * mail and pick are the two delivery choice panels; pickok is shown only while pick is chosen,
     * tianxiedizhi only while mail is chosen.
     */
    LinearLayout mail, pick, pickok, tianxiedizhi;
    TextView tv1, tv2, kaname, mykahao, ok, xieyi;
    /**
     * iv1 and tv1 are the mail icon and label, iv2 and tv2 the pick ones; both pairs are
     * recoloured on every change of delivery choice.
     */
    ImageView iv1, iv2;
    /**
     * Read from shared preferences in onCreate, then joined as name:token and Base64-encoded into
     * the Basic Authorization header of the profile and submit requests.
     */
    String name, token;
    /**
     * Delivery mode posted as the type parameter; it starts as mail, becomes pick only through the
     * pick panel, and is forced back to mail when the settings reply disallows pickup.
     */
    String type = "mail";
    /**
     * Filled from the intent extras and used only to set the two text views; the submit reads the
     * card number back from mykahao, not from kahao.
     */
    String cardName, kahao;
    /**
     * Codes of the selected city and town, written by the city and town replies or by spinner
     * picks and read as query parameters by the next request in the chain; both are empty until
     * their first reply arrives.
     */
    String districtCode = "", cityCode = "", stri = "";
    EditText xingming, idcard, dizhi;
    /**
     * Province taken from the profile reply, sent as the province parameter of the city request.
     */
    String provinceName;
    //市
    MaterialSpinner province;
    //县区
    MaterialSpinner city;
    //加油站
    MaterialSpinner district;
    //复选框
    CheckBox cb;
    //加油站
    JiaYouZhanBean jiaYouZhanBean;
    //地区
    CityBean cityBean;
    //县区
    DistrictBean districtBean;
    //系统设置
    ZhengTuBean zhengTuBean;
    //个人信息
    InfoBean infoBean;
    //申请油卡
    YouKaShenQingOKBean youKaShenQingOKBean;
    //加油站
    List<JiaYouZhanBean.DataBean> stationList = new ArrayList<>();
    //地区
    List<CityBean.DataBean> cityList = new ArrayList<>();
    //县区
    List<DistrictBean.DataBean> districtList = new ArrayList<>();
    //申请油卡
    List<YouKaShenQingOKBean.DataBean> list3 = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and listeners are all set up before any request starts, because the request
        // callbacks write straight into these views.
        setContentView(R.layout.activity_you_ka_shen_qing);
        //返回键
        fanhui = (ImageView) findViewById(R.id.fanhui);
        //油卡名字
        kaname = (TextView) findViewById(R.id.kaname);
        //卡号
        mykahao = (TextView) findViewById(R.id.kahao);
        //姓名
        xingming = (EditText) findViewById(R.id.name);
        //身份证号
        idcard = (EditText) findViewById(R.id.id);
        //市
        province = (MaterialSpinner) findViewById(R.id.province);
        //县区
        city = (MaterialSpinner) findViewById(R.id.city);
        //加油站
        district = (MaterialSpinner) findViewById(R.id.district);
        //邮寄
        mail = (LinearLayout) findViewById(R.id.mail);
        //自取
        pick = (LinearLayout) findViewById(R.id.pick);
        //邮寄图
        iv1 = (ImageView) findViewById(R.id.iv1);
        //自取图
        iv2 = (ImageView) findViewById(R.id.iv2);
        //邮寄字
        tv1 = (TextView) findViewById(R.id.tv1);
        //自取字
        tv2 = (TextView) findViewById(R.id.tv2);
        //自取
        pickok = (LinearLayout) findViewById(R.id.pickok);
        //地址
        dizhi = (EditText) findViewById(R.id.dizhi);
        //确定
        ok = (TextView) findViewById(R.id.ok);
        //填写地址
        tianxiedizhi = (LinearLayout) findViewById(R.id.tianxiedizhi);
        //复选框
        cb = (CheckBox) findViewById(R.id.cb);
        //返回
        fanhui.setOnClickListener(this);
        //自取
        pick.setOnClickListener(this);
        //邮寄
        mail.setOnClickListener(this);
        //申请
        ok.setOnClickListener(this);
        //获取名字
        name = SharedPreferenceUtil.getStringData("name");

        //获取token
        token = SharedPreferenceUtil.getStringData("token");

        //请求系统设置
        setLunbotu();

        //得到Bundle对象
        Bundle bundle = getIntent().getExtras();
        // Extras are optional; without them the card name and number views keep whatever text they
        // already have, and that shown number is what the submit posts.
        if (bundle != null) {
            cardName = bundle.getString("name");
            kahao = bundle.getString("kahao");

            //配置名字和卡号
            kaname.setText(cardName);
            mykahao.setText(kahao);
        }

        //获取个人信息
        setxinxi();
    }

    /**
     * 系统设置(是否支持自取)
     */
    public void setLunbotu() {
        // Runs in parallel with the profile chain and nothing else waits for it; its only effect
        // on the screen is the pickup switch below.
        OkHttpUtils.get()
                .url("https://api.oilcard.example/get_system_settings")
                .addParams("", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure pickup stays allowed, since only a successful reply disables
                        // the pick panel.
                        Log.d("oilcard", "整体图失败" + e);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.d("oilcard", "整体图成功" + response);

                        // Code 0 means success here, as in every other callback on this screen;
                        // any other code leaves the delivery panels untouched.
                        zhengTuBean = new Gson().fromJson(response, ZhengTuBean.class);
                        if (zhengTuBean.getCode() == 0) {
                            // When is_pick is 0, pick stops taking clicks and the panel is drawn
                            // as if mail were tapped, and type goes back to mail in case pick was
                            // tapped before this reply.
                            if (zhengTuBean.getData().getIs_pick() == 0) {
                                //如果没有自取,只能邮寄
                                type = "mail";
                                pick.setClickable(false);
                                pickok.setVisibility(View.GONE);
                                pick.setBackgroundResource(R.drawable.shouye_huikuang);
                                iv2.setImageResource(R.mipmap.weidxuanding);
                                tv2.setTextColor(Color.parseColor("#a9a9a9"));
                                mail.setBackgroundResource(R.drawable.shouye_lankuang);
                                iv1.setImageResource(R.mipmap.xuanding);
                                tv1.setTextColor(Color.parseColor("#21A2FF"));
                                tianxiedizhi.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the four registered views; any other id reaches default and
        // is ignored.
        switch (v.getId()) {
            case R.id.fanhui:
                //返回
                finish();
                break;
            case R.id.mail:
                //邮寄
                type = "mail";
                // Mail shows the address panel and hides the pickup panel, then paints mail blue
                // and pick grey; the pick case below mirrors these steps with the roles swapped.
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
                //自取
                type = "pick";
                // Pick hides the address input, but the submit still posts whatever text was typed
                // into it earlier.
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
                //确定提交
                setshenqing();
                break;
            default:
                break;
        }
    }

    /**
     * 获取个人信息
     */
    public void setxinxi() {
        // The try covers only the header encoding, whose UTF-8 charset call declares
        // UnsupportedEncodingException; network failures arrive through onError instead.
        try {
            OkHttpUtils.get()
                    .url("https://api.oilcard.example/info")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            // When this fails the chain stops: no cities, towns or stations load,
                            // and submit returns at once because infoBean is still null.
                            Log.d("oilcard", "个人信息获得失败" + e);

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            Log.d("oilcard", "个人信息获得成功" + response);

                            infoBean = new Gson().fromJson(response, InfoBean.class);
                            if (infoBean.getCode() == 0) {
                                // Only the province drives the spinners; the city and district
                                // posted on submit are also read from this profile, not from the
                                // spinner choices.
                                provinceName = infoBean.getData().getProvince();
                                //获得市
                                setCity();
                            }
                        }

                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得市
     */
    public void setCity() {

        OkHttpUtils.get()
                .url("https://api.oilcard.example/get_city")
                .addParams("province", provinceName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.d("oilcard", "城市获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.d("oilcard", "城市获取成功" + response);

                        // A non-zero code leaves cityList and the city spinner as they were.
                        cityBean = new Gson().fromJson(response, CityBean.class);
                        if (cityBean.getCode() == 0) {
                            // Cleared and refilled in place so the spinner listener, which indexes
                            // this same field by position, sees the new entries.
                            cityList.clear();
                            cityList.addAll(cityBean.getData());
                            // The first city is preselected and its towns are loaded at once, so
                            // the chain info, city, town, station fills every spinner without user
                            // input. With no city there is nothing to load below it.
                            if (!cityList.isEmpty()) {
                                cityCode = cityList.get(0).getCode();
                                setDistrict();
                            }
                            //声明一个集合
                            List<String> stringList = new ArrayList<>();
                            // Names are added in list order so spinner position i matches cityList
                            // entry i, which the listener below relies on.
                            stringList.clear();
                            //循环获取名字
                            for (int i = 0; i < cityList.size(); i++) {
                                stringList.add(cityList.get(i).getName());

                            }

                            //市
                            province.setItems(stringList);
                            province.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    // Towns are reloaded only when the chosen text still matches
                                    // the entry at that position in the current cityList.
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

    /**
     * 县区
     */
    public void setDistrict() {

        OkHttpUtils.get()
                .url("https://api.oilcard.example/get_town")
                .addParams("city_id", cityCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        Log.d("oilcard", "县区获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.d("oilcard", "县区获取成功" + response);

                        districtBean = new Gson().fromJson(response, DistrictBean.class);
                        // A non-zero code leaves the town list, the town spinner and the stations
                        // as they were.
                        if (districtBean.getCode() == 0) {
                            districtList.clear();
                            districtList.addAll(districtBean.getData());
                            // As with cities, the first town is preselected and its stations are
                            // requested straight away. With no town, the last town's stations go.
                            if (!districtList.isEmpty()) {
                                districtCode = districtList.get(0).getCode();
                                setyouzhan();
                            } else {
                                stationList.clear();
                                district.setItems(new ArrayList<String>());
                            }
                            //声明一个集合
                            List<String> stringList = new ArrayList<>();
                            // Names follow districtList order so the town spinner's positions line
                            // up with districtList for the listener below.
                            stringList.clear();
                            //循环获取名字
                            for (int i = 0; i < districtList.size(); i++) {
                                stringList.add(districtList.get(i).getName());
                            }

                            //县区
                            city.setItems(stringList);
                            city.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                    // Stations are reloaded only when the chosen text still matches
                                    // the entry at that position in the current districtList.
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

    /**
     * 加油站
     */
    public void setyouzhan() {
        OkHttpUtils.get()
                .url("https://api.oilcard.example/gas_search_station")
                .addParams("district", districtCode)
                .addParams("brandname", "中石油")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("oilcard", "加油站获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("oilcard", "加油站获取成功" + response);

                        //日志过长时分段打印
                        if (response.length() > 2000) {
                            // The reply is printed in 2000-character slices; for a 4500-character
                            // reply, i takes 0, 2000 and 4000, giving two dashed slices of 2000
                            // and a final equals slice from 4000 to 4500.
                            for (int i = 0; i < response.length(); i = i + 2000) {
                                // At exactly 4000 characters, i = 2000 gives 4000, which is not
                                // below 4000, so the second slice takes the equals tag.
                                if (i + 2000 < response.length()) {
                                    Log.d("oilcard", "加油站获取成功----------" + response.substring(i, i + 2000));
                                } else {
                                    Log.d("oilcard", "加油站获取成功==========" + response.substring(i, response.length()));
                                }
                            }
                        } else {
                            Log.d("oilcard", "---===" + response);
                        }


                        // Each response replaces stationList with the stations of the town in
                        // districtCode. The spinner shows their names in the same order.
                        jiaYouZhanBean = new Gson().fromJson(response, JiaYouZhanBean.class);
                        // A non-zero code keeps the previous stations listed in the spinner.
                        if (jiaYouZhanBean.getCode() == 0) {
                            stationList.clear();
                            stationList.addAll(jiaYouZhanBean.getData());

                            //声明一个集合
                            List<String> stringList = new ArrayList<>();
                            stringList.clear();
                            //循环获取名字
                            for (int i = 0; i < stationList.size(); i++) {
                                stringList.add(stationList.get(i).getName());
                            }
                            //加油站

                            district.setItems(stringList);
                            // The station listener is empty; the submit takes the selected station
                            // as the spinner's displayed text, not from stationList.
                            district.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                }
                            });

                        }
                    }
                });
    }

    /**
     * 申请油卡
     */
    public void setshenqing() {
        // Form values are read as typed at the moment of the tap; an empty field is read as an
        // empty string.
        try {

            // This needs the profile request to have returned with code 0; until then the tap
            // does nothing.
            if (infoBean == null || infoBean.getData() == null) {
                return;
            }
            Log.e("oilcard", mykahao.getText() + "卡号");//卡号
            Log.e("oilcard", xingming.getText() + "姓名");//姓名
            Log.e("oilcard", infoBean.getData().getPhone() + "手机号");//手机号
            Log.e("oilcard", idcard.getText().toString() + "身份证");//身份证
            Log.e("oilcard", infoBean.getData().getProvince() + "省");//省
            Log.e("oilcard", infoBean.getData().getCity() + "市");//市
            Log.e("oilcard", infoBean.getData().getDistrict() + "县");//区县
            Log.e("oilcard", type + "属性");//属性
            Log.e("oilcard", xingming.getText().toString() + "名字");//名字
            Log.e("oilcard", dizhi.getText().toString() + "地址");//地址
            Log.e("oilcard", district.getText().toString() + "加油站");//加油站


            // Uses the same Basic header as setxinxi; contacts repeats the applicant name, and
            // phone, province, city and district all come from the profile.
            OkHttpUtils.post()
                    .url("https://api.oilcard.example/oil/apply_oil_card")
                    .addHeader("Authorization", "Basic " + UtilBox.base64(name + ":" + token, "UTF-8"))
                    .addParams("card_number", mykahao.getText().toString())
                    .addParams("name", xingming.getText().toString())
                    .addParams("phone", infoBean.getData().getPhone())
                    .addParams("idCard", idcard.getText().toString())
                    .addParams("province", infoBean.getData().getProvince())
                    .addParams("city", infoBean.getData().getCity())
                    .addParams("district", infoBean.getData().getDistrict())
                    .addParams("type", type)
                    .addParams("contacts", xingming.getText().toString())  //联系人
                    .addParams("address", dizhi.getText().toString())   //地址
                    .addParams("gasStation", district.getText().toString())
                    .build()
                    .execute(new StringCallback() {
                        // A failed post is only logged; the form keeps its contents for another
                        // tap.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //请求失败
                            Log.d("oilcard", "油卡申请获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //请求成功
                            Log.d("oilcard", "油卡申请获取成功" + response);
                            youKaShenQingOKBean = new Gson().fromJson(response, YouKaShenQingOKBean.class);
                            if (youKaShenQingOKBean.getCode() == 0) {
                                // The success message depends on the type that was posted, pickup
                                // or mail.
                                Toast.makeText(YouKaShenQing.this, type.equals("pick") ? "申请成功,等待自取" : "申请成功,等待邮寄", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(YouKaShenQing.this, MainActivity.class);
                                // NEW_TASK with CLEAR_TASK removes this activity and everything
                                // beneath it, so Back from MainActivity does not return to the
                                // form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                // Non-zero codes show the server's msg; concatenating with the
                                // empty string turns a null msg into the text null instead of
                                // failing.
                                Toast.makeText(YouKaShenQing.this, "" + youKaShenQingOKBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

}

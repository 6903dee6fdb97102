/*
 * Runs a sign-up screen. It collects a name, a phone number, a password typed twice, a city and
 * district picked from pop-up lists, and an SMS code, then posts them to the register endpoint.
 * Region codes flow through shared fields: the province request at start fills provinceCode, the
 * city picker sends it and sets cityCode, and the district picker sends cityCode and sets
 * districtCode. Register reads all three. The code button validates the form, asks the server to
 * send an SMS, and locks itself during a sixty-second countdown. The agreement link fetches the
 * terms and shows them in a dialog.
 */
package com.calvevan.hao.denglu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.calvevan.hao.adapter.ShiAdapter;
import com.calvevan.hao.adapter.XianAdapter;
import com.calvevan.hao.bean.ChongZhiXieYiBean;
import com.calvevan.hao.bean.CityBean;
import com.calvevan.hao.bean.CodeBean;
import com.calvevan.hao.bean.DistrictBean;
import com.calvevan.hao.bean.ProvinceBean;
import com.calvevan.hao.bean.ZhuCeBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * All clickable views share the onClick below, which dispatches on the view id. The screen is its
 * own listener, so no per-view listener objects are kept.
 */
public class ZhuCe extends AppCompatActivity implements View.OnClickListener {


    /**
     * Used as the log tag by the SMS, register, city and district callbacks. The province and
     * agreement callbacks pass the same text as a literal.
     */
    String tag = "haozi";

    ImageView fanhui;

    /**
     * These inputs are read only when a button is pressed. name, phone, password and code are sent
     * to the server, while okpassword is only compared with password and never sent.
     */
    EditText name, phone, password, okpassword, code;
    /**
     * The city and district texts double as the record of whether a pick was made: the checks in
     * onClick treat empty text as nothing chosen. Each is set in the same handler that sets the
     * matching code field.
     */
    TextView city, district, yanzhengma, ok, xieyi, province;
    /**
     * Register requires this box to be checked. The SMS request does not look at it.
     */
    CheckBox cb;
    boolean b = true;
    /**
     * Refilled from each successful province response and used only to look up provinceCode in
     * setProvince.
     */
    List<ProvinceBean.DataBean> provincelist = new ArrayList<>();
    ProvinceBean provinceBean;

    /**
     * The last parsed SMS reply and register reply, kept as fields and replaced on each response.
     */
    CodeBean codeBean;
    ZhuCeBean zhuCeBean;
    /**
     * Region codes sent on register for the province, the city and the district. Each stays empty
     * until a request or a pick sets it. The city request sends provinceCode as it is,
     * even when it is empty.
     */
    String provinceCode = "";
    String cityCode = "";
    String districtCode = "";
    LinearLayout shengfen;
    /**
     * Anchor view that the city picker opens against.
     */
    LinearLayout ss;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_yuan_zhu_ce);
        fanhui = findViewById(R.id.fanhui);

        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        okpassword = findViewById(R.id.okpassword);
        code = findViewById(R.id.code);
        city = findViewById(R.id.city);
        district = findViewById(R.id.district);
        yanzhengma = findViewById(R.id.yanzhengma);
        ok = findViewById(R.id.ok);
        cb = findViewById(R.id.cb);
        xieyi = findViewById(R.id.xieyi);
        ss = findViewById(R.id.ss);
        xieyi.setOnClickListener(this);
        city.setOnClickListener(this);
        district.setOnClickListener(this);
        yanzhengma.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        ok.setOnClickListener(this);
        // The request is asynchronous, so provinceCode is still empty until its response arrives.
        // A city pick made before then sends an empty province.
        setProvince();
    }

    //获取省份，默认使用云南省的编码
    private void setProvince() {
        OkHttpUtils
                .get()
                .url("https://api.app.example/get_province")
                .addParams("", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "省份获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "省份获取成功" + response);
                        // The whole body is parsed before the code is checked. A body that is not
                        // valid JSON makes Gson throw here, inside the callback.
                        provinceBean = new Gson().fromJson(response, ProvinceBean.class);
                        // A non-zero code leaves provincelist and provinceCode unchanged.
                        if (provinceBean.getCode() == 0) {
                            provincelist.clear();
                            provincelist.addAll(provinceBean.getData());
                            // provinceCode takes the code of the entry named 云南省. If no entry has
                            // that name or the request fails, it stays empty. If several entries
                            // share the name, the last one wins.
                            for (int i = 0; i < provincelist.size(); i++) {
                                if (provincelist.get(i).getName().equals("云南省")) {
                                    provinceCode = provincelist.get(i).getCode();
                                }
                            }
                        }
                    }
                });

    }

    //获取协议
    private void getXieYi() {
        OkHttpUtils
                .get()
                .url("https://api.app.example/get_protocol")//协议获取
                .addParams("type", "register")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("haozi", "获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("haozi", "协议获取成功__" + response);
                        Gson gson = new Gson();
                        // The agreement is fetched again on each tap of the link, so every tap
                        // opens a new dialog with the server's current text.
                        ChongZhiXieYiBean entity = gson.fromJson(response, ChongZhiXieYiBean.class);
                        int code = entity.getCode();
                        if (code == 0) {
                            String title = entity.getData().getTitle();
                            String content = entity.getData().getContent();
                            // Title and HTML content come from the data object only when the code
                            // is 0.
                            showNormalDialog(title, content);
                        } else {
                            // Any non-zero code shows the server's message instead of a dialog.
                            Toast.makeText(ZhuCe.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Builds a dialog from the xieyi_dialog layout. It sets the title as plain text and renders
     * the message as HTML in a WebView.
     */
    private void showNormalDialog(String title, String message) {

        View textEntryView = LayoutInflater.from(this).inflate(R.layout.xieyi_dialog, null);
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setView(textEntryView);
        // show() returns the dialog, which the confirm button needs in order to dismiss it. The
        // child views are looked up on the inflated layout, which stays the same object after it
        // is placed in the dialog.
        final AlertDialog dialog = normalDialog.show();
        TextView title_tv = (TextView) textEntryView.findViewById(R.id.xieyi_title);
        WebView content_tv = (WebView) textEntryView.findViewById(R.id.xieyi_content);
        TextView queding_tv = (TextView) textEntryView.findViewById(R.id.xieyi_queding);
        title_tv.setText(title);

        // The server content is wrapped before loading so its images scale down to the WebView
        // width.
        String str = getHtmlData(message);
        // Handed over as UTF-8 text, not as a data URL, so a # or % in it stays as written.
        content_tv.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

        // The only close action the layout gets here. The dialog is built with no builder buttons.
        queding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //给html内容加上头部，使其中的图片宽度自适应屏幕
    private String getHtmlData(String bodyHTML) {
        // The viewport pins the page to the device width with zoom turned off. The img rule caps
        // each image at the container width and keeps its aspect ratio.
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
        // The body is inserted without escaping. For example, "<p>hi</p>" becomes
        // "<html><head>…</head><body><p>hi</p></body></html>".
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * A single timer for the screen: 60,000 ms in total, ticking every 1,000 ms. It is started by
     * a successful SMS request and cancelled in onDestroy.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. With 59,400 ms left the button reads "59秒",
            // and it counts down to about 1秒 before onFinish.
            yanzhengma.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            // Undoes the setClickable(false) made when the SMS was sent, so the user can request a
            // new code.
            yanzhengma.setClickable(true);
            yanzhengma.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise run on, holding this screen and its views.
        timer.cancel();
    }


    @Override
    public void onClick(View v) {
        // Each case ends in break. The validation branches also break at their first failure, so
        // only one toast shows per tap.
        switch (v.getId()) {
            case R.id.xieyi:
                getXieYi();
                break;
            case R.id.city:
                // A new popup is built for each tap, and building its view fires a fresh city
                // request for the current provinceCode.
                SortPopup1 sortPopup1 = new SortPopup1(this);
                sortPopup1
                        .alignCenter(true)
                        .anchorView(ss)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .offset(0, 0)
                        .dimEnabled(false)
                        .show();
                break;
            case R.id.district:
                // A district can only be listed for a chosen city. cityCode is assigned in the
                // same handler that fills the city text, so non-empty text means cityCode has been
                // set.
                if (TextUtils.isEmpty(city.getText())) {
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Like the city picker, a new popup and a new district request on each tap. It is
                // anchored under the district view itself.
                SortPopup2 sortPopup2 = new SortPopup2(this);
                sortPopup2
                        .alignCenter(true)
                        .anchorView(district)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .offset(0, 0)
                        .dimEnabled(false)
                        .show();
                break;
            case R.id.yanzhengma:
                // The SMS request checks the same fields as register except the agreement box and
                // the code. Checks run top to bottom, and the first empty or mismatched field
                // stops the tap.
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(password.getText())) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(okpassword.getText())) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Exact, case-sensitive string comparison. "Abc1" and "abc1" count as different.
                if (!password.getText().toString().equals(okpassword.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(city.getText())) {
                    Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // A new city clears the district text but leaves districtCode. This check forces a
                // fresh district pick, which overwrites districtCode, before any request goes out.
                if (TextUtils.isEmpty(district.getText())) {
                    Toast.makeText(this, "地区不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when every check above passes.
                setYanzhengma();
                break;
            case R.id.fanhui:
                // Closes the screen without any request. A countdown that is still running is
                // cancelled in onDestroy.
                finish();
                break;
            case R.id.ok:
                // The agreement box is checked first, before any field, so an unchecked box hides
                // every other error.
                if (!cb.isChecked()) {
                    Toast.makeText(this, "请同意用户协议", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(name.getText())) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(phone.getText())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(password.getText())) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(okpassword.getText())) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!password.getText().toString().equals(okpassword.getText().toString())) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(city.getText())) {
                    Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(district.getText())) {
                    Toast.makeText(this, "地区不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The code is only required to be non-empty here. Whether it matches is left to
                // the register endpoint.
                if (TextUtils.isEmpty(code.getText())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when the box is checked and every field is filled, with the
                // passwords matching.
                setOk();
                break;
        }
    }

    /**
     * Sends only the phone number. The button stays clickable until the server answers with code
     * 0, so repeated taps before a reply send repeated requests.
     */
    public void setYanzhengma() {
        OkHttpUtils
                .get()
                .url("https://api.app.example/get_sms")
                .addParams("phone", phone.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(tag, "验证码获取失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(tag, "验证码获取成功" + response);
                        codeBean = new Gson().fromJson(response, CodeBean.class);
                        // On success the button is locked first and then the countdown starts.
                        // onFinish unlocks it after 60 seconds.
                        if (codeBean.getCode() == 0) {
                            yanzhengma.setClickable(false);
                            timer.start();
                        } else {
                            // Concatenating with "" makes the toast text a String. A null message
                            // shows as the text "null".
                            Toast.makeText(ZhuCe.this, "" + codeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts the form as parameters. The three region codes come from the shared fields, not from
     * the visible texts.
     */
    public void setOk() {
        Log.d(tag, "" + name.getText());
        Log.d(tag, "" + phone.getText());
        Log.d(tag, city.getText() + "--" + cityCode);
        Log.d(tag, district.getText() + "--" + districtCode);
        Log.d(tag, "" + code.getText());
        // provinceCode is whatever setProvince or a later pick left there, and can be empty if the
        // province request failed or found no match.
        OkHttpUtils
                .post()
                .url("https://api.app.example/register")//注册
                .addParams("name", name.getText().toString())
                .addParams("phone", phone.getText().toString())
                .addParams("password", password.getText().toString())
                .addParams("province", provinceCode)
                .addParams("city", cityCode)
                .addParams("district", districtCode)
                .addParams("code", code.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(tag, "注册失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(tag, "注册成功" + response);
                        zhuCeBean = new Gson().fromJson(response, ZhuCeBean.class);
                        // On success the login screen is opened first and then this one is
                        // finished, so Back from login does not return to the filled form.
                        if (zhuCeBean.getCode() == 0) {
                            startActivity(new Intent(ZhuCe.this, DengLu.class));
                            Toast.makeText(ZhuCe.this, "" + zhuCeBean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            // A failed registration leaves the form and the countdown as they are,
                            // so the user can correct a field and try again.
                            Toast.makeText(ZhuCe.this, "" + zhuCeBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Province picker that lists provinces from the server. Picking one sets provinceCode and clears
     * the city and district texts.
     */
    class SortPopup extends BasePopup<SortPopup> implements View.OnClickListener {

        RecyclerView recy;

        public SortPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = inflate.findViewById(R.id.recy);
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_province")
                    .addParams("", "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi", "省份获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi", "省份获取成功" + response);
                            provinceBean = new Gson().fromJson(response, ProvinceBean.class);
                            if (provinceBean.getCode() == 0) {
                                provinces.clear();
                                provinces.addAll(provinceBean.getData());
                                shengAdapter = new ShengAdapter(getContext(), provinces);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(shengAdapter);
                                shengAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        provinceCode = provinces.get(position).getCode();
                                        dismiss();
                                        city.setText("");
                                        district.setText("");
                                    }
                                });
                            }
                        }
                    });
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        ProvinceBean provinceBean;
        List<ProvinceBean.DataBean> provinces = new ArrayList<>();
        ShengAdapter shengAdapter;

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * City picker shown under ss. It lists the cities of the province in provinceCode, and picking
     * one sets cityCode and the city text.
     */
    class SortPopup1 extends BasePopup<SortPopup1> implements View.OnClickListener {

        /**
         * Set in onCreatePopupView and filled only when the city request succeeds. Until then the
         * popup shows an empty list.
         */
        RecyclerView recy;

        public SortPopup1(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // The three pickers share one layout, which holds only the list.
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = inflate.findViewById(R.id.recy);
            // The request runs each time a popup is created. The province code is read at that
            // moment, not when the popup was constructed.
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_city")
                    .addParams("province", provinceCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(tag, "城市获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(tag, "城市获取成功" + response);
                            // Only code 0 fills the list. Any other code, or an error, leaves the
                            // popup open and empty until it is dismissed.
                            cityBean = new Gson().fromJson(response, CityBean.class);
                            if (cityBean.getCode() == 0) {
                                cityList.clear();
                                cityList.addAll(cityBean.getData());
                                // A new adapter is made for each successful response over
                                // cityList, so the click position indexes cityList directly.
                                shiAdapter = new ShiAdapter(getContext(), cityList);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(shiAdapter);
                                shiAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // cityCode and the visible name are set together, which
                                        // keeps the district check in onClick consistent with the
                                        // code sent.
                                        cityCode = cityList.get(position).getCode();
                                        city.setText(cityList.get(position).getName());
                                        dismiss();
                                        // Clearing the district text makes the district check fail
                                        // until a district of the new city is picked.
                                        district.setText("");
                                    }
                                });
                            }
                        }
                    });
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        /**
         * Per-popup state. Each SortPopup1 has its own list, and it is discarded with the popup.
         */
        CityBean cityBean;
        List<CityBean.DataBean> cityList = new ArrayList<>();
        ShiAdapter shiAdapter;

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * District picker shown under the district view. It lists the districts of the city in
     * cityCode, and picking one sets districtCode and the district text.
     */
    class SortPopup2 extends BasePopup<SortPopup2> implements View.OnClickListener {

        RecyclerView recy;

        public SortPopup2(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Same layout and list as the city picker.
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = inflate.findViewById(R.id.recy);
            // Requests the districts for the city code held in cityCode.
            OkHttpUtils
                    .get()
                    .url("https://api.app.example/get_town")
                    .addParams("city_id", cityCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d(tag, "县区获取失败" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d(tag, "县区获取成功" + response);
                            districtBean = new Gson().fromJson(response, DistrictBean.class);
                            // As with cities, only code 0 shows entries, and a failure leaves the
                            // list empty.
                            if (districtBean.getCode() == 0) {
                                districtList.clear();
                                districtList.addAll(districtBean.getData());
                                xianAdapter = new XianAdapter(getContext(), districtList);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(xianAdapter);
                                xianAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // The position indexes districtList, the same list the
                                        // adapter was given.
                                        districtCode = districtList.get(position).getCode();
                                        // districtCode and the district text change together. The
                                        // register request sends the code while the checks read
                                        // the text.
                                        district.setText(districtList.get(position).getName());
                                        dismiss();
                                    }
                                });
                            }
                        }
                    });
            return inflate;
        }

        @Override
        public void setUiBeforShow() {

        }

        /**
         * Per-popup state, rebuilt each time the district view is tapped.
         */
        DistrictBean districtBean;
        List<DistrictBean.DataBean> districtList = new ArrayList<>();
        XianAdapter xianAdapter;

        @Override
        public void onClick(View v) {

        }
    }
}

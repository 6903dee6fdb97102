/*
 * Shows a form for binding a new driving licence or editing an existing one, then sends it to the
 * server. When the starting extras carry "haozi" equal to "1", the form is prefilled and
 * submission calls the update endpoint with the stored id; otherwise it calls the bind endpoint.
 * Province, city and district are picked in that order through three popups. Each popup loads its
 * list from the server using the code picked one level up, and writes the chosen name into a
 * TextView and the chosen code into a shared field. Both submit requests send these codes with a
 * Basic header built from the stored name and token.
 */
package com.calvevan.hao.one.jiashizheng;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.widget.popup.base.BasePopup;
import com.google.gson.Gson;
import com.calvevan.hao.MainActivity;
import com.calvevan.hao.R;
import com.calvevan.hao.adapter.OnItem;
import com.calvevan.hao.adapter.ShengAdapter;
import com.calvevan.hao.adapter.ShiAdapter;
import com.calvevan.hao.adapter.XianAdapter;
import com.calvevan.hao.bean.BangDingJiaShiBean;
import com.calvevan.hao.bean.CityBean;
import com.calvevan.hao.bean.DistrictBean;
import com.calvevan.hao.bean.ProvinceBean;
import com.calvevan.hao.bean.XiuGaiJiaShiZhengBean;
import com.calvevan.hao.utils.LogUtil;
import com.calvevan.hao.utils.SharedPreferenceUtil;
import com.calvevan.hao.utils.UtilBox;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

public class One_BangDingJiaShiZheng extends AppCompatActivity implements View.OnClickListener {

    ImageView fanhui;
    TextView ok,no;
    TextView time;
    TextView province,city,district;
    EditText lianxiren,phone,idcard;
    MaterialSpinner chexing;
    BangDingJiaShiBean bangDingJiaShiBean;
    /**
     * name and token are read in onCreate and joined as "name:token" for the Authorization header
     * of both submit requests. id is set only in edit mode and identifies the record to update.
     */
    String name,token,id;
    XiuGaiJiaShiZhengBean xiuGaiJiaShiZhengBean;

    List<ProvinceBean.DataBean> list=new ArrayList<>();
    ProvinceBean provinceBean;
    String str="";

    List<CityBean.DataBean> list1=new ArrayList<>();
    CityBean cityBean;
    String str1="";

    List<DistrictBean.DataBean> list2=new ArrayList<>();
    DistrictBean districtBean;
    /**
     * provinceCode, cityCode and districtCode hold the region codes sent to the server, while the
     * province, city and district TextViews show only names. Each pick keeps a code and its name in
     * step.
     */
    String provinceCode="",cityCode="",districtCode="";
    /**
     * Holds the seven licence classes shown by the chexing spinner, refilled by setChexing.
     */
    List<String> list3=new ArrayList<>();

    /**
     * mode stays empty when no extras arrive, so submit binds a new licence instead of updating
     * one.
     */
    String mode="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__bang_ding_jia_shi_zheng);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        lianxiren= (EditText) findViewById(R.id.lianxiren);
        phone= (EditText) findViewById(R.id.phone);
        idcard= (EditText) findViewById(R.id.id);
        chexing= (MaterialSpinner) findViewById(R.id.chexing);
        time= (TextView) findViewById(R.id.time);
        province= (TextView) findViewById(R.id.province);
        city= (TextView) findViewById(R.id.city);
        district= (TextView) findViewById(R.id.district);
        ok=(TextView) findViewById(R.id.ok);
        no=(TextView) findViewById(R.id.no);
        ok.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        time.setOnClickListener(this);
        no.setOnClickListener(this);
        province.setOnClickListener(this);
        city.setOnClickListener(this);
        district.setOnClickListener(this);
        // These must be read before any submit, since the header is built from them at request
        // time.
        name=SharedPreferenceUtil.getStringData("name");
        token=SharedPreferenceUtil.getStringData("token");
        setChexing();
        // In edit mode the region codes come from the "sheng", "shi" and "xian" extras. An
        // untouched region therefore submits its existing codes even though the form shows only
        // names.
        Bundle b=getIntent().getExtras();
        if(b!=null){
            mode=b.getString("haozi");
            if(mode.equals("1")){
                id=b.getString("id");
                lianxiren.setText(b.getString("lianxiren"));
                phone.setText(b.getString("phone"));
                idcard.setText(b.getString("idcard"));
                time.setText(b.getString("time"));
                province.setText(b.getString("province"));
                city.setText(b.getString("city"));
                district.setText(b.getString("district"));
                provinceCode=b.getString("sheng");
                cityCode=b.getString("shi");
                districtCode=b.getString("xian");
                // The spinner items are rebuilt before its text is set to the stored class, so the
                // submit check on chexing sees a non-empty value.
                setChexing();
                chexing.setText(b.getString("chexing"));
                // The no button only closes the screen, and it is shown and clickable only in edit
                // mode.
                no.setVisibility(View.VISIBLE);
                no.setClickable(true);
            }else {
                no.setClickable(false);
                no.setVisibility(View.GONE);
                setChexing();
            }

        }

    }

    /**
     * Clears list3 first, so calling this more than once still leaves exactly seven entries. The
     * selection listener does nothing, so the chosen class is read from chexing.getText() only
     * when the form is submitted.
     */
    public void setChexing(){
        list3.clear();
        list3.add("A1");
        list3.add("A2");
        list3.add("A3");
        list3.add("B1");
        list3.add("B2");
        list3.add("C1");
        list3.add("C2");
        chexing.setItems(list3);
        chexing.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Every clickable view in the form is routed through this one switch, keyed by view id.
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.no:
                finish();
                break;
            case R.id.time: {
                setTime();
                break;

            }
            case R.id.ok: {
                // Checks run in form order and stop at the first empty field, which gets its own
                // toast. For example, with a name and phone but no licence number, only the
                // licence toast appears and nothing is sent. The region checks test the displayed
                // names, not the codes.
                if (TextUtils.isEmpty(lianxiren.getText().toString())) {
                    Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phone.getText().toString())) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(idcard.getText().toString())) {
                    Toast.makeText(this, "驾驶证不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(chexing.getText().toString())) {
                    Toast.makeText(this, "准驾车型不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(time.getText().toString())) {
                    Toast.makeText(this, "到期时间不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(province.getText().toString())) {
                    Toast.makeText(this, "省份不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(city.getText().toString())) {
                    Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(district.getText().toString())) {
                    Toast.makeText(this, "县区不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Edit mode goes to the update endpoint, which also needs id. Every other mode
                    // binds a new licence.
                    if(mode.equals("1")){
                        setXiugai();
                    }else {
                        setOk();
                    }

                }
                break;
            }
            case R.id.province: {
                // The province popup opens centred below the province view, slides in from the top
                // and leaves the screen undimmed. Its list loads once the popup builds its view.
                SortPopup sortPopup=new SortPopup(this);
                        sortPopup.alignCenter(true)
                        .anchorView(province)
                        .gravity(Gravity.BOTTOM)
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .offset(0,0)
                        .dimEnabled(false).show();
                break;
            }
            case R.id.city:{
                // The city popup asks for cities by provinceCode, so it opens only after a
                // province name is shown.
                if(TextUtils.isEmpty(province.getText())){
                    Toast.makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                }else {
                    SortPopup1 sortPopup1=new SortPopup1(this);
                    sortPopup1.alignCenter(true)
                            .anchorView(city)
                            .gravity(Gravity.BOTTOM)
                            .showAnim(new SlideTopEnter())
                            .dismissAnim(new SlideTopExit())
                            .offset(0,0)
                            .dimEnabled(false).show();

                }
                break;
            }
            case R.id.district:{
                // The district popup asks for districts by cityCode, so it needs a city picked
                // first.
                if(TextUtils.isEmpty(city.getText())){
                    Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
                }else {
                    SortPopup2 sortPopup2=new SortPopup2(this);
                    sortPopup2.alignCenter(true)
                            .anchorView(district)
                            .gravity(Gravity.BOTTOM)
                            .showAnim(new SlideTopEnter())
                            .dismissAnim(new SlideTopExit())
                            .offset(0,0)
                            .dimEnabled(false).show();
                }
                break;
            }
            default:

                break;
        }
    }

    /**
     * Posts the same fields as setOk plus id. A reply with code 0 closes the screen and returns to
     * the previous one; any other code shows the server's msg. A network error is only logged,
     * with nothing shown to the user.
     */
    private void setXiugai() {

        try {

            // If UTF-8 encoding throws while the header is built, the exception is caught below
            // and no request is sent at all.
            OkHttpUtils
                    .post()
                    .url("https://api.carservice.example/demand/update_drive")
                    .addHeader("Authorization","Basic "+ UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("name",lianxiren.getText().toString())
                    .addParams("phone",phone.getText().toString())
                    .addParams("driver_num",idcard.getText().toString())
                    .addParams("province",provinceCode)
                    .addParams("city",cityCode)
                    .addParams("district",districtCode)
                    .addParams("grading",chexing.getText().toString())
                    .addParams("expire_date",time.getText().toString())
                    .addParams("id",id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","修改驾驶证失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","修改驾驶证"+response);
                            Gson gson=new Gson();
                            xiuGaiJiaShiZhengBean=gson.fromJson(response,XiuGaiJiaShiZhengBean.class);
                            // Code 0 is read as success here and in every other response handler
                            // in this class.
                            if(xiuGaiJiaShiZhengBean.getCode()==0){
                                finish();
                            }else {
                                Toast.makeText(One_BangDingJiaShiZheng.this, ""+xiuGaiJiaShiZhengBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a date picker that starts on today's date and writes the pick into time as
     * year-month-day.
     */
    public void setTime(){
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based and the text has no zero padding. So month
                // index 2 and day 5 are written as year-3-5, and this string is sent unchanged as
                // expire_date.
                time.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        };

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, listener, year, month, day);
        dialog.show();
    }

    /**
     * Posts the form to the bind endpoint. A network error shows a short failure toast; a reply
     * with a nonzero code shows the server's msg.
     */
    public void setOk(){
        try {
            OkHttpUtils.post()
                    .url("https://api.carservice.example/demand/bound_drive")
                    .addHeader("Authorization","Basic "+UtilBox.base64(name+":"+token,"UTF-8"))
                    .addParams("name",lianxiren.getText().toString())
                    .addParams("phone",phone.getText().toString())
                    .addParams("driver_num",idcard.getText().toString())
                    .addParams("province",provinceCode)
                    .addParams("city",cityCode)
                    .addParams("district",districtCode)
                    .addParams("grading",chexing.getText().toString())
                    .addParams("expire_date",time.getText().toString())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d("haozi","驾驶证绑定失败"+e);
                    Toast.makeText(One_BangDingJiaShiZheng.this, "绑定失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.d("haozi","驾驶证绑定成功"+response);
                    Gson gson=new Gson();
                    bangDingJiaShiBean=gson.fromJson(response,BangDingJiaShiBean.class);
                    if(bangDingJiaShiBean.getCode()==0){
                        Intent intent=new Intent(One_BangDingJiaShiZheng.this, MainActivity.class);
                        // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh
                        // task. This form and every screen beneath it are removed, so Back cannot
                        // return here after a successful bind.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }else {
                        Toast.makeText(One_BangDingJiaShiZheng.this, ""+bangDingJiaShiBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹窗
     */
    class SortPopup extends BasePopup<SortPopup> implements View.OnClickListener {

        RecyclerView recy;
        ShengAdapter shengAdapter;
        ProvinceBean provinceBean;

        List<ProvinceBean.DataBean> provinceList=new ArrayList<>();

        public SortPopup(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            // Returns the inflated list view at once while the province request runs in the
            // background. The RecyclerView gets its adapter only when a reply with code 0 arrives.
            // Until then the popup is empty, and it stays empty on an error or a nonzero code.
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = (RecyclerView) inflate.findViewById(R.id.recy);
            OkHttpUtils
                    .get()
                    .url("https://api.carservice.example/get_province")
                    .addParams("","")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("haozi","省份获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.d("haozi","省份获取成功"+response);
                            Gson gson=new Gson();
                            provinceBean=gson.fromJson(response,ProvinceBean.class);
                            // The fetched provinces replace the popup's own list, and a new
                            // adapter and layout manager are attached on each successful load.
                            if(provinceBean.getCode()==0){
                                provinceList.clear();
                                provinceList.addAll(provinceBean.getData());
                                shengAdapter=new ShengAdapter(getContext(),provinceList);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(shengAdapter);
                                shengAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // Name and code are set together so the text shown and the
                                        // code submitted refer to the same province.
                                        province.setText(provinceList.get(position).getName());
                                        provinceCode=provinceList.get(position).getCode();
                                        dismiss();
                                        // City and district text is cleared because those picks
                                        // belonged to the previous province. Their codes keep old
                                        // values until re-picked, but since submit checks the
                                        // text, both must be chosen again.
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

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * City picker, built like the province popup. It requests cities for the current provinceCode
     * and stores the picked city's code and name.
     */
    class SortPopup1 extends BasePopup<SortPopup1> implements View.OnClickListener {

        RecyclerView recy;
        ShiAdapter shiAdapter;
        CityBean cityBean;

        List<CityBean.DataBean> cityList=new ArrayList<>();

        public SortPopup1(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = (RecyclerView) inflate.findViewById(R.id.recy);
            OkHttpUtils
                    .get()
                    .url("https://api.carservice.example/get_city")
                    .addParams("province",provinceCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("城市获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("城市获取成功"+response);
                            Gson gson=new Gson();
                            cityBean=gson.fromJson(response,CityBean.class);
                            if(cityBean.getCode()==0){
                                cityList.clear();
                                cityList.addAll(cityBean.getData());
                                shiAdapter=new ShiAdapter(getContext(),cityList);
                               recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(shiAdapter);
                                shiAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // Setting cityCode here is what the district popup reads
                                        // next as its city_id parameter.
                                        cityCode=cityList.get(position).getCode();
                                        city.setText(cityList.get(position).getName());
                                        dismiss();
                                        // Only the district text is cleared, since the province
                                        // stays valid after a new city is picked.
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

        @Override
        public void onClick(View v) {

        }
    }


    /**
     * District picker, the last level of the chain. It requests districts by cityCode under the
     * city_id parameter and stores the picked district's code and name.
     */
    class SortPopup2 extends BasePopup<SortPopup2> implements View.OnClickListener {

        RecyclerView recy;
        XianAdapter xianAdapter;
        DistrictBean districtBean;

        List<DistrictBean.DataBean> districtList=new ArrayList<>();

        public SortPopup2(Context context) {
            super(context);
        }

        @Override
        public View onCreatePopupView() {
            View inflate = View.inflate(mContext, R.layout.tanchuang_dizhiname, null);
            recy = (RecyclerView) inflate.findViewById(R.id.recy);
            OkHttpUtils
                    .get()
                    .url("https://api.carservice.example/get_town")
                    .addParams("city_id",cityCode)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.d("县区获取失败"+e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.d("县区获取成功"+response);
                            Gson gson=new Gson();
                            districtBean=gson.fromJson(response,DistrictBean.class);
                            if(districtBean.getCode()==0){
                                // Replaces the popup's list with the fetched districts. A nonzero
                                // code leaves the list empty and shows no message.
                                districtList.clear();
                                districtList.addAll(districtBean.getData());
                                xianAdapter=new XianAdapter(getContext(),districtList);
                                recy.setLayoutManager(new LinearLayoutManager(getContext()));
                                recy.setAdapter(xianAdapter);
                                xianAdapter.OnItem(new OnItem() {
                                    @Override
                                    public void OnItem(int position) {
                                        // As the last level, picking a district clears nothing
                                        // else and only closes the popup.
                                        districtCode=districtList.get(position).getCode();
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

        @Override
        public void onClick(View v) {

        }
    }
}

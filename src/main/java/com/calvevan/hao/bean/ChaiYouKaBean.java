/*
 * Holds a reply of code, message and a list of card entries whose fields all come from
 * VipYouKaBean.DataBean.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class ChaiYouKaBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * BJiaYouKaShenQingAdapter accepts this list where a VipYouKaBean.DataBean list is expected,
     * which works because the DataBean here extends that class.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A card number, as VipYouKaBean's. */
    public static class DataBean extends VipYouKaBean.DataBean {
    }
}

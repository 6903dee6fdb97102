/*
 * Holds a result of an int code, a message and a list of DataBean entries, each a card number
 * string with a boolean flag b.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class VipYouKaBean {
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String card_number;
        /**
         * b defaults to false, is read through isB following the boolean accessor naming, and
         * changes only through setB.
         */
        private boolean b;

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public boolean isB() {
            return b;
        }

        public void setB(boolean b) {
            this.b = b;
        }
    }
}

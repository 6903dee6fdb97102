/*
 * Holds a result of an int code, a message and a list of DataBean rows, each with a created_at
 * time, a paymode, a money amount and an int status.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class UBGouMaiMingXiBean {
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
        private String created_at;
        private String paymode;
        /**
         * money is text, not a number, so sums or comparisons must parse it; as a string the
         * stored value carries no floating-point rounding.
         */
        private String money;
        /**
         * status is a bare int with no named values here; it reads 0 when never set.
         */
        private int status;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getPaymode() {
            return paymode;
        }

        public void setPaymode(String paymode) {
            this.paymode = paymode;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

/*
 * Holds a result of an int code, a message and a list of DataBean rows, each with a v_oid, a
 * created_at time, a card number, a money amount and a type as strings plus an int status.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class YouKaChongZhiJiLuBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; readers should null-check before iterating.
     */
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
        private String v_oid;
        private String created_at;
        private String card_number;
        private String money;
        /**
         * type is a string while status is an int, so they are compared differently: equals for
         * type, == for status.
         */
        private String type;
        /**
         * status reads 0 when never set, so a missing value cannot be told apart from 0.
         */
        private int status;

        public String getV_oid() {
            return v_oid;
        }

        public void setV_oid(String v_oid) {
            this.v_oid = v_oid;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

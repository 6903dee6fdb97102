/*
 * Holds a result of an int code, a message and a list of DataBean rows, each with eight string
 * fields: a deal number and time, a card number, a money amount, an oil_mass, a goods_type, a
 * deal_type and a deal_status. Every row field is text, so numeric or time handling happens in
 * whichever code reads them.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class XiaoFeiJiLuBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; an empty list and a null list are distinct states for readers.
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
        private String deal_number;
        private String deal_time;
        private String card_number;
        /**
         * money and oil_mass are strings, so totals need parsing, and source formatting such as
         * trailing zeros is kept until then.
         */
        private String money;
        private String oil_mass;
        private String goods_type;
        /**
         * deal_type and deal_status are free strings, unlike the int status in sibling beans, so
         * comparisons must use equals.
         */
        private String deal_type;
        private String deal_status;

        public String getDeal_number() {
            return deal_number;
        }

        public void setDeal_number(String deal_number) {
            this.deal_number = deal_number;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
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

        public String getOil_mass() {
            return oil_mass;
        }

        public void setOil_mass(String oil_mass) {
            this.oil_mass = oil_mass;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getDeal_type() {
            return deal_type;
        }

        public void setDeal_type(String deal_type) {
            this.deal_type = deal_type;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
        }
    }
}

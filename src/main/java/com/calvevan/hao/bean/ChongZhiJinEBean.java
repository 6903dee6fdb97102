/*
 * Holds a reply of code, message and a list of entries, each with an int id, a name, money as a
 * string and upmoney as an int.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class ChongZhiJinEBean {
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
        private int id;
        private String name;
        /**
         * money keeps its text exactly as written, decimal point included, while upmoney below
         * holds whole numbers only, so the two amounts are read differently.
         */
        private String money;
        private int upmoney;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * upmoney has the range of a Java int and no fraction.
         */
        public int getUpmoney() {
            return upmoney;
        }

        public void setUpmoney(int upmoney) {
            this.upmoney = upmoney;
        }
    }
}

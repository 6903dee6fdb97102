/*
 * Holds a result of an int code, a message and a list of DataBean entries, each with an int id, a
 * name and a phone string.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class KeFuLieBiaoBean {
    private int code;
    private String msg;
    /**
     * Stored and returned as the same list reference; null until set, so iterate only after a null
     * check.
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
        private int id;
        private String name;
        /**
         * Phone is text, so formatting such as a leading plus or zero is kept as given.
         */
        private String phone;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}

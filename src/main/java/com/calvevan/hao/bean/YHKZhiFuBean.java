/*
 * Holds a result of an int code, a message and one DataBean with three strings: v_oid, agreeid and
 * thpinfo.
 */
package com.calvevan.hao.bean;

public class YHKZhiFuBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs, so check it before reading the three strings.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String v_oid;
        /**
         * agreeid is also a string field of YinHangKaListBean.DataBean, so values read here can be
         * matched with equals against entries there.
         */
        private String agreeid;
        private String thpinfo;

        public String getV_oid() {
            return v_oid;
        }

        public void setV_oid(String v_oid) {
            this.v_oid = v_oid;
        }

        public String getAgreeid() {
            return agreeid;
        }

        public void setAgreeid(String agreeid) {
            this.agreeid = agreeid;
        }

        public String getThpinfo() {
            return thpinfo;
        }

        public void setThpinfo(String thpinfo) {
            this.thpinfo = thpinfo;
        }
    }
}

/*
 * Holds a result of an int code, a message and a list of DataBean entries, each with six strings:
 * agreeid, acctno, accttype, bankname, acctname and mobile. All values are text, so nothing is
 * parsed or checked on the way in.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class YinHangKaListBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; getData returns the stored list itself, so changes made by callers
     * show in later reads.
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
        private String agreeid;
        private String acctno;
        /**
         * accttype is a string, not an int code, so tests against it must use equals.
         */
        private String accttype;
        private String bankname;
        private String acctname;
        /**
         * mobile is text, so leading digits and symbols are kept.
         */
        private String mobile;

        public String getAgreeid() {
            return agreeid;
        }

        public void setAgreeid(String agreeid) {
            this.agreeid = agreeid;
        }

        public String getAcctno() {
            return acctno;
        }

        public void setAcctno(String acctno) {
            this.acctno = acctno;
        }

        public String getAccttype() {
            return accttype;
        }

        public void setAccttype(String accttype) {
            this.accttype = accttype;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getAcctname() {
            return acctname;
        }

        public void setAcctname(String acctname) {
            this.acctname = acctname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

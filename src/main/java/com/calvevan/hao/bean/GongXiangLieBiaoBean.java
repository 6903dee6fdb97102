/*
 * Holds a reply with a code, a message and a list of entries. Each entry has an id, a status, a
 * score, created_at and endtime strings, and a list of demand_mate entries, each of which carries
 * only a phone string.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class GongXiangLieBiaoBean {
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
        /**
         * status and score are plain ints, and this class holds no label table for them.
         */
        private int status;
        private int score;
        /**
         * Both time fields are kept as text, not parsed.
         */
        private String created_at;
        private String endtime;
        /**
         * demand_mate is a list, so one entry can hold any number of phone entries, including
         * none.
         */
        private List<DemandMateBean> demand_mate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public List<DemandMateBean> getDemand_mate() {
            return demand_mate;
        }

        public void setDemand_mate(List<DemandMateBean> demand_mate) {
            this.demand_mate = demand_mate;
        }

        /**
         * phone is the only field declared here, so any other value in a demand_mate entry has no
         * field to hold it.
         */
        public static class DemandMateBean {
            private String phone;

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}

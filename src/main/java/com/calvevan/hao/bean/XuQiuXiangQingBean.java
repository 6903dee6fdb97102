/*
 * Holds a result of an int code, a message and one DataBean record carrying place names, a
 * grading, an int score, an int UB, an int status, created_at and endtime strings, plus a list of
 * DemandMateBean entries. Each DemandMateBean repeats the id, place name, score and status fields
 * of its parent in a smaller form, so the record nests one level of similar rows beneath it.
 * Nothing ties a child's values to the parent's; each is stored as set.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class XuQiuXiangQingBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; reading any nested field means checking data, then demand_mate, for
     * null.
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
        private int id;
        private String province_name;
        private String city_name;
        private String district_name;
        private String grading;
        private int score;
        /**
         * UB is an int whose accessors are getUB and setUB; it reads 0 when never set, as do score
         * and status.
         */
        private int UB;
        private int status;
        private String created_at;
        /**
         * created_at and endtime are raw strings; any check on whether endtime has passed must
         * parse it first.
         */
        private String endtime;
        /**
         * List of nested rows, null until setDemand_mate runs; an empty list and null are
         * distinct.
         */
        private List<DemandMateBean> demand_mate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getGrading() {
            return grading;
        }

        public void setGrading(String grading) {
            this.grading = grading;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUB() {
            return UB;
        }

        public void setUB(int UB) {
            this.UB = UB;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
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
         * Static nested inside DataBean, so outside code names it
         * XuQiuXiangQingBean.DataBean.DemandMateBean; unlike its parent it has no grading, UB,
         * created_at or endtime.
         */
        public static class DemandMateBean {
            private int id;
            private String province_name;
            private String city_name;
            private String district_name;
            private int score;
            /**
             * score and status are ints that default to 0, so a never-set value and a real 0 look
             * the same.
             */
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public void setDistrict_name(String district_name) {
                this.district_name = district_name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

/*
 * Holds the contribution-list reply that GongXianLieBiaoAdapter shows: a code, a message and a
 * list of entries. Each entry has an id, a score, a status and a nested demand with province, city
 * and district names and a grading.
 */
package com.calvevan.hao.bean;

import java.util.List;

public class GongXianLieBiaoBean {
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
        /**
         * id is sent as demand_mate_id when a row's offer is answered.
         */
        private int id;
        /**
         * The adapter shows score as plain digits.
         */
        private int score;
        /**
         * status picks the row's label from a seven-entry array, 0 through 6, and status 0 is the
         * only value that shows the two answer buttons.
         */
        private int status;
        /**
         * The adapter joins demand's three names in province, city, district order into one line
         * and shows grading in its own view.
         */
        private DemandBean demand;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public DemandBean getDemand() {
            return demand;
        }

        public void setDemand(DemandBean demand) {
            this.demand = demand;
        }

        public static class DemandBean {
            private String province_name;
            private String city_name;
            private String district_name;
            private String grading;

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
        }
    }
}

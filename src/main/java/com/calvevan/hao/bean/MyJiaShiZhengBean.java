/*
 * Holds a result with an int code, a message and a single DataBean record with a person's name and
 * phone, a driver_num, a grading, an expiry date and a place. The place appears twice, as
 * province, city and district and again as province_name, city_name and district_name. The two
 * sets are independent fields, so setting one leaves the other unchanged and both must be filled
 * separately.
 */
package com.calvevan.hao.bean;

public class MyJiaShiZhengBean {
    private int code;
    private String msg;
    /**
     * Null until setData runs; every DataBean getter is reached through it, so check it first.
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

    /**
     * Static nested record; all fields are plain values with no validation, and id reads 0 when
     * never set.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String phone;
        private String driver_num;
        private String grading;
        /**
         * expire_date is kept as a string, not parsed, so any date format passes through untouched
         * and comparisons must parse it first.
         */
        private String expire_date;
        private String province;
        private String city;
        private String district;
        /**
         * These name fields are separate from province, city and district above; changing one set
         * never updates the other.
         */
        private String province_name;
        private String city_name;
        private String district_name;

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

        public String getDriver_num() {
            return driver_num;
        }

        public void setDriver_num(String driver_num) {
            this.driver_num = driver_num;
        }

        public String getGrading() {
            return grading;
        }

        public void setGrading(String grading) {
            this.grading = grading;
        }

        public String getExpire_date() {
            return expire_date;
        }

        public void setExpire_date(String expire_date) {
            this.expire_date = expire_date;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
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
    }
}

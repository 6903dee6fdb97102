/*
 * Holds a result with an int code, a message and one nested DataBean record of personal, address
 * and card fields. Values arrive only through setters and leave unchanged through getters; nothing
 * is validated or converted, so callers must check data for null and code for its default of 0
 * before use.
 */
package com.calvevan.hao.bean;

public class InfoBean {
    private int code;
    private String msg;
    /**
     * Stays null until setData runs, so readers must null-check it before calling its getters.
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
     * Static nested, so it can be created without an outer InfoBean instance; field names keep
     * their underscores, so accessors such as getCard_number mirror them exactly.
     */
    public static class DataBean {
        private String name;
        private String phone;
        private String address;
        private String province;
        private String city;
        private String district;
        /**
         * Card number is kept as text, so leading zeros or long digit runs pass through unchanged.
         */
        private String card_number;
        /**
         * card_type and card_status are plain ints with no range check; both read 0 when never
         * set.
         */
        private int card_type;
        private int card_status;
        private String driver_number;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getCard_number() {
            return card_number;
        }

        public void setCard_number(String card_number) {
            this.card_number = card_number;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }

        public int getCard_status() {
            return card_status;
        }

        public void setCard_status(int card_status) {
            this.card_status = card_status;
        }

        public String getDriver_number() {
            return driver_number;
        }

        public void setDriver_number(String driver_number) {
            this.driver_number = driver_number;
        }
    }
}

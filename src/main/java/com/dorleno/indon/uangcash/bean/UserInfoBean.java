/*
 * Holds one response from a paged JSON API (status code, message, paging counts and a nested user
 * record in ResultBean) and builds these objects from JSON text with Gson. Each class has four
 * static parsers. They build one object or a list, either from the whole text or from the text
 * stored under one key of a top-level JSON object. In the keyed form, org.json first pulls out
 * that value and Gson then maps it. Gson fills fields by matching JSON names to field names, so
 * renaming a field stops it from being filled; the getters and setters only read and write those
 * fields.
 */
package com.dorleno.indon.uangcash.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoBean {

    /**
     * Paging values are kept as strings, and Gson's String handling also accepts JSON numbers, so
     * "pageNo": 2 arrives as "2".
     */
    private String code;
    private String msg;
    private String pageNo;
    private String pageSize;
    private String paging;
    /**
     * Filled from the nested "result" object; it stays null when the JSON has no such member.
     */
    private ResultBean result;
    private String totalPage;
    private String totalSize;

    public static UserInfoBean objectFromData(String str) {
        return new Gson().fromJson(str, UserInfoBean.class);
    }

    /**
     * Reads str as a JSON object, takes the value under key as text and parses that text as a
     * UserInfoBean. If str is not a JSON object or lacks the key, the exception is caught and
     * printed and the method returns null, so callers must check for null.
     */
    public static UserInfoBean objectFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), UserInfoBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The anonymous TypeToken subclass keeps the element type ArrayList<UserInfoBean>, which
     * erasure would otherwise drop, so Gson builds UserInfoBean elements rather than maps.
     */
    public static List<UserInfoBean> arrayUserInfoBeanFromData(String str) {
        Type listType = new TypeToken<ArrayList<UserInfoBean>>() {
        }.getType();
        return (List<UserInfoBean>) new Gson().fromJson(str, listType);
    }

    /**
     * Does the same key lookup as the keyed objectFromData, but on a JSONException it returns a
     * new empty list instead of null, so callers can iterate without a null check.
     */
    public static List<UserInfoBean> arrayUserInfoBeanFromData(String str, String key) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserInfoBean>>() {
            }.getType();
            return (List<UserInfoBean>) new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<UserInfoBean>();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Holds the user record. Fields typed Object receive whatever Gson makes of the JSON value: a
     * number such as "age": 30 becomes the Double 30.0, a string stays a String and a nested
     * object becomes a map.
     */
    public static class ResultBean {

        private Object detailState;

        public Object getDetailState() {
            return detailState;
        }

        public void setDetailState(Object detailState) {
            this.detailState = detailState;
        }

        private String accountId;
        private Object address;
        private Object age;
        private Object alipay;
        private String avatar;
        private Object birthday;
        private Object citizenship;
        private String gmtCreate;
        private Object identityCard;
        private Object identityType;
        private Object nickname;
        private String phone;
        private Object registerIp;
        private Object sex;
        private Object wechat;

        public static ResultBean objectFromData(String str) {
            return new Gson().fromJson(str, ResultBean.class);
        }

        /**
         * Works like the outer keyed parser: it returns null when str is not a JSON object or
         * lacks the key.
         */
        public static ResultBean objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), ResultBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ResultBean> arrayResultBeanFromData(String str) {
            Type listType = new TypeToken<ArrayList<ResultBean>>() {
            }.getType();
            return (List<ResultBean>) new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty list on the same failures, not null.
         */
        public static List<ResultBean> arrayResultBeanFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<ResultBean>>() {
                }.getType();
                return (List<ResultBean>) new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<ResultBean>();
        }

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public Object getAge() {
            return age;
        }

        public void setAge(Object age) {
            this.age = age;
        }

        public Object getAlipay() {
            return alipay;
        }

        public void setAlipay(Object alipay) {
            this.alipay = alipay;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public Object getCitizenship() {
            return citizenship;
        }

        public void setCitizenship(Object citizenship) {
            this.citizenship = citizenship;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public Object getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(Object identityCard) {
            this.identityCard = identityCard;
        }

        public Object getIdentityType() {
            return identityType;
        }

        public void setIdentityType(Object identityType) {
            this.identityType = identityType;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Object getRegisterIp() {
            return registerIp;
        }

        public void setRegisterIp(Object registerIp) {
            this.registerIp = registerIp;
        }

        public Object getSex() {
            return sex;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        public Object getWechat() {
            return wechat;
        }

        public void setWechat(Object wechat) {
            this.wechat = wechat;
        }

    }
}

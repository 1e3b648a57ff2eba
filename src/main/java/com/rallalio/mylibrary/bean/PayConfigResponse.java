package com.rallalio.mylibrary.bean;

import java.util.List;

/**
 * The VIP plans: one entry per level with its WeChat and Alipay price, as decimal strings.
 */
public class PayConfigResponse {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int vip;
        private String title;
        private String wechat_amount;
        private String alipay_amount;

        public int getVip() {
            return vip;
        }

        public String getTitle() {
            return title;
        }

        public String getWechat_amount() {
            return wechat_amount;
        }

        public String getAlipay_amount() {
            return alipay_amount;
        }
    }
}

/*
 * Holds the launch configuration that the launch-config call returns in its data field. fastjson
 * fills it through the setters, so each property name must match its JSON key. Examples are
 * hideInfo, messageInfos, showPriceTypes, payMethod, serviceTip, startBizInfo and
 * startServiceInfo. When the response has no data, JsonCallback builds this class with its
 * implicit no-arg constructor. Every list, string and nested object is then null and payMethod is
 * 0. The nested types are static and Serializable, so fastjson can create them without an outer
 * instance. Java serialization of the whole model then reaches every field.
 */
package com.pelvevik.qnclzs.http.model;

import java.io.Serializable;
import java.util.List;

public class LaunchConfigModel implements Serializable {


    /**
     * Each field stays null or 0 when its key is missing from the JSON, so readers should check
     * the lists and nested objects before use.
     */
    private List<Integer> hideInfo;
    private List<MessageInfosBean> messageInfos;
    private List<ShowPriceTypesBean> showPriceTypes;
    /**
     * A primitive int, so a missing or null payMethod in the JSON reads as 0, not as absent.
     */
    private int payMethod;
    private String serviceTip;
    private StartBizInfoBean startBizInfo;
    private StartServiceInfoBean startServiceInfo;

    /**
     * Returns the stored list itself; changes made through it change this model.
     */
    public List<Integer> getHideInfo() {
        return hideInfo;
    }

    public void setHideInfo(List<Integer> hideInfo) {
        this.hideInfo = hideInfo;
    }

    /**
     * Null when the response has no messageInfos key; an empty JSON array gives an empty list
     * instead.
     */
    public List<MessageInfosBean> getMessageInfos() {
        return messageInfos;
    }

    public void setMessageInfos(List<MessageInfosBean> messageInfos) {
        this.messageInfos = messageInfos;
    }

    public List<ShowPriceTypesBean> getShowPriceTypes() {
        return showPriceTypes;
    }

    public void setShowPriceTypes(List<ShowPriceTypesBean> showPriceTypes) {
        this.showPriceTypes = showPriceTypes;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getServiceTip() {
        return serviceTip;
    }

    public void setServiceTip(String serviceTip) {
        this.serviceTip = serviceTip;
    }

    public StartBizInfoBean getStartBizInfo() {
        return startBizInfo;
    }

    public void setStartBizInfo(StartBizInfoBean startBizInfo) {
        this.startBizInfo = startBizInfo;
    }

    public StartServiceInfoBean getStartServiceInfo() {
        return startServiceInfo;
    }

    public void setStartServiceInfo(StartServiceInfoBean startServiceInfo) {
        this.startServiceInfo = startServiceInfo;
    }

    /**
     * Prints every outer field. MessageInfosBean and ShowPriceTypesBean print through their own
     * toString. StartBizInfoBean and StartServiceInfoBean have none, so they appear as the default
     * class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "LaunchConfigModel{" +
                "messageInfos=" + messageInfos +
                ", showPriceTypes=" + showPriceTypes +
                ", payMethod=" + payMethod +
                ", serviceTip='" + serviceTip + '\'' +
                ", startBizInfo=" + startBizInfo +
                ", startServiceInfo=" + startServiceInfo +
                ", hideInfo=" + hideInfo +
                '}';
    }

    /**
     * One entry of messageInfos, parsed from an object with title, messageType and downloadUrl
     * keys; a missing messageType reads as 0.
     */
    public static class MessageInfosBean implements Serializable{

        private String title;
        private int messageType;
        private String downloadUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getMessageType() {
            return messageType;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        /**
         * Renders strings in quotes and the int bare, for example MessageInfosBean{title='x',
         * messageType=1, downloadUrl='y'}.
         */
        @Override
        public String toString() {
            return "MessageInfosBean{" +
                    "title='" + title + '\'' +
                    ", messageType=" + messageType +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    '}';
        }
    }

    /**
     * One entry of showPriceTypes. The JSON gives priceNo, display text, remark and four prices:
     * current and original, each per payment channel.
     */
    public static class ShowPriceTypesBean implements Serializable{

        private String displayName;
        private int priceNo;
        /**
         * The prices are doubles; a missing price reads as 0.0, the same as a real zero price.
         */
        private double aliPrice;
        private double wechatPrice;
        private double originalAliPrice;
        private double originalWechatPrice;
        private String remark;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getPriceNo() {
            return priceNo;
        }

        public void setPriceNo(int priceNo) {
            this.priceNo = priceNo;
        }

        public double getAliPrice() {
            return aliPrice;
        }

        public void setAliPrice(double aliPrice) {
            this.aliPrice = aliPrice;
        }

        public double getWechatPrice() {
            return wechatPrice;
        }

        public void setWechatPrice(double wechatPrice) {
            this.wechatPrice = wechatPrice;
        }

        public double getOriginalAliPrice() {
            return originalAliPrice;
        }

        public void setOriginalAliPrice(double originalAliPrice) {
            this.originalAliPrice = originalAliPrice;
        }

        public double getOriginalWechatPrice() {
            return originalWechatPrice;
        }

        public void setOriginalWechatPrice(double originalWechatPrice) {
            this.originalWechatPrice = originalWechatPrice;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Doubles print in Java's default form, so a price of 9 appears as 9.0.
         */
        @Override
        public String toString() {
            return "ShowPriceTypesBean{" +
                    "displayName='" + displayName + '\'' +
                    ", priceNo=" + priceNo +
                    ", aliPrice=" + aliPrice +
                    ", wechatPrice=" + wechatPrice +
                    ", originalAliPrice=" + originalAliPrice +
                    ", originalWechatPrice=" + originalWechatPrice +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    /**
     * Parsed from the startServiceInfo object; it has no toString, unlike the list entry types.
     */
    public static class StartServiceInfoBean implements Serializable{

        private String privateUrl;
        private String agreementUrl;
        /**
         * A missing protocolVer reads as 0.
         */
        private int protocolVer;
        private String shareMessage;

        public void setShareMessage(String shareMessage) {
            this.shareMessage = shareMessage;
        }

        public String getShareMessage() {
            return shareMessage;
        }

        public String getPrivateUrl() {
            return privateUrl;
        }

        public void setPrivateUrl(String privateUrl) {
            this.privateUrl = privateUrl;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public int getProtocolVer() {
            return protocolVer;
        }

        public void setProtocolVer(int protocolVer) {
            this.protocolVer = protocolVer;
        }
    }

    /**
     * Parsed from the startBizInfo object; every field is a string and stays null when its key is
     * absent.
     */
    public static class StartBizInfoBean implements Serializable{

        private String mainContent;
        private String phone;
        private String wechat;
        private String wechatQr;
        private String productManager;

        public String getMainContent() {
            return mainContent;
        }

        public void setMainContent(String mainContent) {
            this.mainContent = mainContent;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getWechatQr() {
            return wechatQr;
        }

        public void setWechatQr(String wechatQr) {
            this.wechatQr = wechatQr;
        }

        public String getProductManager() {
            return productManager;
        }

        public void setProductManager(String productManager) {
            this.productManager = productManager;
        }
    }
}

// Stand-in for the channel SDK's order bean: the fields that the game sets.
package com.sqsdhw.szkxer.rrjooa;

public class SdksqsdhwPayBean {
    private String orderId, productId, productName, productDesc, callBackUrl, extension;
    private String roleId, roleName, serverId, serverName, partyName, vip;
    private int ratio, per_price, remainCoinNum, buyNum, roleLevel, totalPrice;
    private long time;

    public void setOrderId(String orderId) {this.orderId = orderId;}
    public void setProductId(String productId) {this.productId = productId;}
    public void setProductName(String productName) {this.productName = productName;}
    public void setProductDesc(String productDesc) {this.productDesc = productDesc;}
    public void setCallBackUrl(String callBackUrl) {this.callBackUrl = callBackUrl;}
    public void setRatio(int ratio) {this.ratio = ratio;}
    public void setPer_price(int per_price) {this.per_price = per_price;}
    public void setRemainCoinNum(int remainCoinNum) {this.remainCoinNum = remainCoinNum;}
    public void setExtension(String extension) {this.extension = extension;}
    public void setBuyNum(int buyNum) {this.buyNum = buyNum;}
    public void setRoleId(String roleId) {this.roleId = roleId;}
    public void setRoleLevel(int roleLevel) {this.roleLevel = roleLevel;}
    public void setRoleName(String roleName) {this.roleName = roleName;}
    public void setServerId(String serverId) {this.serverId = serverId;}
    public void setServerName(String serverName) {this.serverName = serverName;}
    public void setPartyName(String partyName) {this.partyName = partyName;}
    public void setTotalPrice(int totalPrice) {this.totalPrice = totalPrice;}
    public int getTotalPrice() {return totalPrice;}
    public void setVip(String vip) {this.vip = vip;}
    public void setTime(long time) {this.time = time;}
}

/*
 * Holds one order's product, server and player values as a plain bean. Prices and counts are
 * numbers, while the server, player and order identifiers are text. The whole bean is what the
 * create-order request is given.
 */
package com.lanritra.basicprj.bean;

/**
 * The order MainSDK.pay creates on the server and hands the channel.
 */
public class PayOrderInfoBean {
    /**
     * amount is a float, so 6 is held as 6.0, and fractional amounts such as 0.1 are stored only
     * approximately.
     */
    private float amount;
    private String productName;
    private String productDesc;
    private int productSum;
    private String productId;
    private int exchangeRate;
    private String currencyName;
    /**
     * serverNum and serverName name the game server; playerCode, playerName and playerLevel name
     * the role. playerLevel is text here, unlike RoleInfoBean's int role_level.
     */
    private String serverNum;
    private String serverName;
    private String playerCode;
    private String playerName;
    private String playerLevel;
    private String order;
    private String extra;
    private String userName;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getServerNum() {
        return serverNum;
    }

    public void setServerNum(String serverNum) {
        this.serverNum = serverNum;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPlayerCode() {
        return playerCode;
    }

    public void setPlayerCode(String playerCode) {
        this.playerCode = playerCode;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerLevel() {
        return playerLevel;
    }

    public void setPlayerLevel(String playerLevel) {
        this.playerLevel = playerLevel;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

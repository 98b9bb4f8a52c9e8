/*
 * Holds two integer totals and a list of TradeDetailList items, each with a plain setter and
 * getter. The list is stored and returned as the same object, and it stays null until it is set.
 */
package com.dq.annliyuan.bean;

import java.util.List;

public class Data {

    private int tradeAmount;
    private int profitAmount;
    private List<TradeDetailList> tradeDetailList;

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public void setProfitAmount(int profitAmount) {
        this.profitAmount = profitAmount;
    }

    public int getProfitAmount() {
        return profitAmount;
    }

    public void setTradeDetailList(List<TradeDetailList> tradeDetailList) {
        this.tradeDetailList = tradeDetailList;
    }

    public List<TradeDetailList> getTradeDetailList() {
        return tradeDetailList;
    }
}

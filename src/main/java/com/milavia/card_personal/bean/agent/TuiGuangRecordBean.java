/*
 * Describes one promotion record and builds two display strings from it: a price joined from two
 * string parts, and a VIP label chosen by openType.
 */
package com.milavia.card_personal.bean.agent;

public class TuiGuangRecordBean {

    /**
     * openType : 开通类型（2=名片，3=黄金，4=圈层）
     */
    public String getMoney() {
      // Puts the ¥ sign first and joins the two parts with a dot, e.g. incomePriceY "12" and
      // incomePrice "50" give "¥12.50"; an unset part prints as the text null.
      return String.format("¥%s.%s", this.incomePriceY, this.incomePrice);
    }
    public String getVipName() {
        // Calling equals on the literal keeps a null openType from throwing; such a value just
        // falls through to the next check.
        if ("2".equals(openType)) {
            return "名片VIP";
        }
        if ("3".equals(openType)) {
            return "黄金VIP";
        }
        if ("4".equals(openType)) {
            return "圈层VIP";
        }
        // Any other value, null included, gets the generic label.
        return "VIP";
    }

    private String incomePrice;
    private String incomePriceY;
    private String openNumber;
    private String openType;

    public String getIncomePrice() {
        return incomePrice;
    }

    public void setIncomePrice(String incomePrice) {
        this.incomePrice = incomePrice;
    }

    public String getIncomePriceY() {
        return incomePriceY;
    }

    public void setIncomePriceY(String incomePriceY) {
        this.incomePriceY = incomePriceY;
    }

    public String getOpenNumber() {
        return openNumber;
    }

    public void setOpenNumber(String openNumber) {
        this.openNumber = openNumber;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }
}

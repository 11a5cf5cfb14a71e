/*
 * Describes one purchasable plan parsed from JSON by objectFromData: its id, type, name, content,
 * description and two prices. It also carries a local selection flag.
 */
package com.lanrilia.voice2text3.base.entity;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.math.BigDecimal;

/**
 * 会员套餐数据
 */
@Keep
public class MemberPlanData {
    private int planId;//套餐id
    private String appCode;//平台代码
    private String planType;//套餐类型("0":套餐,"1":保留,"2":保留,"3":保留)
    private String planContent;//套餐内容
    private String planName;//套餐名称
    /**
     * Prices are BigDecimal, so decimal amounts such as 9.90 parse without binary rounding.
     * Compare them with compareTo, because equals treats 9.9 and 9.90 as different.
     */
    private BigDecimal actualPrice;//套餐实际价格
    private BigDecimal proposedPrice;//套餐竞品价格
    private String planDescription;//套餐描述
    /**
     * Gson uses the implicit no-argument constructor, so this initializer runs and the flag starts
     * false, staying false unless the JSON has an isSelect key. setSelect(null) is accepted, and
     * getSelect then returns null.
     */
    private Boolean isSelect = false;//是否选中

    public static MemberPlanData objectFromData(String str) {
        return new Gson().fromJson(str, MemberPlanData.class);
    }

    public BigDecimal getActualPrice() {
        return actualPrice;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getPlanContent() {
        return planContent;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getPlanType() {
        return planType;
    }

    public BigDecimal getProposedPrice() {
        return proposedPrice;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setActualPrice(BigDecimal actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setPlanContent(String planContent) {
        this.planContent = planContent;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public void setProposedPrice(BigDecimal proposedPrice) {
        this.proposedPrice = proposedPrice;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }
}

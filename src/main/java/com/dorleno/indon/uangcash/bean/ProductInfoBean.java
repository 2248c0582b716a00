/*
 * Models one loan product as Gson reads it from the server: ratings, rate strings, amount and term
 * pickers, conditions, steps, audit info, and how to open the product's app. computerPayAmount
 * turns the amount, the term and the two rate fields into a repayment quote. It uses BigDecimal so
 * rupiah values carry no binary rounding error. The three nested list types implement
 * MultiItemEntity, so a BaseQuickAdapter multi-type list can choose a layout by item type.
 */
package com.dorleno.indon.uangcash.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * A loan product: detail data, calculator rates, and how to open its app.
 */
public class ProductInfoBean {
    private int id;
    private String name;
    private String logo;
    private String grade;
    private String passRateGrade;
    private String lendingRateGrade;
    private String serviceChargeGrade;
    /** Interest, percent of the amount per day, e.g. "0.05". */
    private String dayRate;
    /** Handling fee, percent of the amount. */
    private String serviceRate;
    private LoanCountsBean loanCounts;
    private LoanTimesBean loanTimes;
    private List<LoanConditionBean> loanCondition;
    private List<LoanStepBean> loanStep;
    private List<AuditInfoBean> auditInfo;
    private String productIntroduceLink;
    private String gpScore;
    /** 1 = downloadUrl is a Play Store / market:// link, otherwise a web download. */
    private int openType;
    private String downloadUrl;
    private String packageName;
    private String afAppid;

    /**
     * Loan calculator: {amount to repay, amount reaching the card, handling fee} for an amount in
     * rupiah and a term in days, as whole-rupiah digit strings.
     */
    public String[] computerPayAmount(String amount, String term) {
        // amount, term, dayRate and serviceRate are all parsed as BigDecimal. A null or
        // non-numeric value makes the constructor throw, so callers must pass digit strings such
        // as a RangeValuesBean rangeOther.
        BigDecimal a = new BigDecimal(amount);
        BigDecimal hundred = new BigDecimal(100);
        // Interest is amount × dayRate% × days, left unrounded. Dividing by 100 always terminates,
        // so divide without a MathContext never throws. Example: 1000000 × 0.05 × 14 / 100 = 7000.
        BigDecimal interest = a.multiply(new BigDecimal(dayRate)).multiply(new BigDecimal(term)).divide(hundred);
        // With serviceRate "10": 1000000 × 10 / 100 = 100000, rounded half-up to whole rupiah, so
        // a fee of 0.5 becomes 1.
        BigDecimal fee = a.multiply(new BigDecimal(serviceRate)).divide(hundred).setScale(0, RoundingMode.HALF_UP);
        // Only the sum is rounded. For amount 1500, rate 0.05 and 7 days, interest 5.25 gives
        // 1505.25, which becomes 1505. In the first example the sum is 1007000.
        BigDecimal repay = a.add(interest).setScale(0, RoundingMode.HALF_UP);
        // The amount is rounded before the rounded fee is subtracted, so toCard plus fee always
        // equals the rounded amount: 1000000 − 100000 = 900000.
        BigDecimal toCard = a.setScale(0, RoundingMode.HALF_UP).subtract(fee);
        // Order is {repay, toCard, fee}, e.g. {"1007000", "900000", "100000"}. toPlainString keeps
        // plain digits with no exponent.
        return new String[]{repay.toPlainString(), toCard.toPlainString(), fee.toPlainString()};
    }

    public int getId() {
        return id;
    }

    /**
     * id, openType, downloadUrl, packageName and afAppid have setters, so an instance can be
     * filled by code as well as by Gson.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getGrade() {
        return grade;
    }

    public String getPassRateGrade() {
        return passRateGrade;
    }

    public String getLendingRateGrade() {
        return lendingRateGrade;
    }

    public String getServiceChargeGrade() {
        return serviceChargeGrade;
    }

    public LoanCountsBean getLoanCounts() {
        return loanCounts;
    }

    public LoanTimesBean getLoanTimes() {
        return loanTimes;
    }

    public List<LoanConditionBean> getLoanCondition() {
        return loanCondition;
    }

    public List<LoanStepBean> getLoanStep() {
        return loanStep;
    }

    public List<AuditInfoBean> getAuditInfo() {
        return auditInfo;
    }

    public String getProductIntroduceLink() {
        return productIntroduceLink;
    }

    public String getGpScore() {
        return gpScore;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAfAppid(String afAppid) {
        this.afAppid = afAppid;
    }

    /**
     * Amount range in rupiah as strings, plus the discrete picker choices.
     */
    public static class LoanCountsBean {
        private String amountMax;
        private String amountMin;
        private List<RangeValuesBean> amountValues;

        public String getAmountMax() {
            return amountMax;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public List<RangeValuesBean> getAmountValues() {
            return amountValues;
        }
    }

    /**
     * Term range in days as strings, plus the discrete picker choices.
     */
    public static class LoanTimesBean {
        private String timeMax;
        private String timeMin;
        private List<RangeValuesBean> timeValues;

        public String getTimeMax() {
            return timeMax;
        }

        public String getTimeMin() {
            return timeMin;
        }

        public List<RangeValuesBean> getTimeValues() {
            return timeValues;
        }
    }

    public static class LoanConditionBean implements MultiItemEntity {
        private String limite;

        /**
         * Shares item type 1000 with LoanStepBean, so within one adapter both map to the same
         * layout.
         */
        @Override
        public int getItemType() {
            return 1000;
        }

        public String getLimite() {
            return limite;
        }
    }

    public static class LoanStepBean implements MultiItemEntity {
        private String stepTitle;
        private String stepImage;

        @Override
        public int getItemType() {
            return 1000;
        }

        public String getStepTitle() {
            return stepTitle;
        }

        public String getStepImage() {
            return stepImage;
        }
    }

    public static class AuditInfoBean implements MultiItemEntity {
        private String auditTitle;
        private String auditContent;
        private String auditImage;

        /**
         * Type 10000 keeps audit entries apart from conditions and steps, which both use 1000.
         */
        @Override
        public int getItemType() {
            return 10000;
        }

        public String getAuditTitle() {
            return auditTitle;
        }

        public String getAuditContent() {
            return auditContent;
        }

        public String getAuditImage() {
            return auditImage;
        }
    }
}

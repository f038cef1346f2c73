/*
 * Holds one patient card record together with a list of stay records, as plain mutable fields
 * reached only through getters and setters. Neither the outer type nor the nested stay type has
 * any logic: every getter returns the stored value and every setter overwrites it, with no checks.
 * Whatever fills these objects therefore decides their content. The two types are linked only by
 * the list field, which the outer object holds by reference.
 */
package com.welsadex.healthyhebei.bean;

import java.util.List;

/**
 * Unlike most types here, this one does not implement Serializable, and neither does its nested
 * stay type. Writing either through Java serialization would throw NotSerializableException.
 */
public class HosPatientCardBeanN {
    private int id;
    private int userId;
    private String patientName;
    /**
     * isSelf, isMale, isStop and isDefault are int flags rather than booleans, so any int is
     * accepted and an unset flag reads 0. Code that reads them has to decide what values other
     * than 0 mean.
     */
    private int isSelf;
    private int isMale;
    /**
     * Weight, height and birthday are kept as text, with no unit or format enforced here. Parse
     * them before any arithmetic or comparison, and expect null when they were never set.
     */
    private String weight;
    private String height;
    private String birthday;
    /**
     * These values are kept as String, so leading zeros and any letters survive; a numeric type
     * would drop them.
     */
    private String identityCardNo;
    private String telphone;
    private String provinceCard;
    private String cityCard;
    private int isStop;
    private int isDefault;
    /**
     * Timestamps stay as text, so ordering two records by them needs parsing. String order matches
     * time order only when both values share one fixed-width layout.
     */
    private String creatTime;
    private String lastUpdate;
    /**
     * This String id sits at card level and is separate from the int id above and from the record
     * numbers inside each stay. Nothing here ties it to an entry of the list.
     */
    private String hospitalizedRecordId;
    /**
     * This is null until setHospitalizedInfoVOList is called, so callers iterating it must handle
     * null as well as an empty list.
     */
    private List<HospitalizedInfoVOListBean> hospitalizedInfoVOList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getIsMale() {
        return isMale;
    }

    public void setIsMale(int isMale) {
        this.isMale = isMale;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getProvinceCard() {
        return provinceCard;
    }

    public void setProvinceCard(String provinceCard) {
        this.provinceCard = provinceCard;
    }

    public String getCityCard() {
        return cityCard;
    }

    public void setCityCard(String cityCard) {
        this.cityCard = cityCard;
    }

    public int getIsStop() {
        return isStop;
    }

    public void setIsStop(int isStop) {
        this.isStop = isStop;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getHospitalizedRecordId() {
        return hospitalizedRecordId;
    }

    public void setHospitalizedRecordId(String hospitalizedRecordId) {
        this.hospitalizedRecordId = hospitalizedRecordId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this card's list.
     */
    public List<HospitalizedInfoVOListBean> getHospitalizedInfoVOList() {
        return hospitalizedInfoVOList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setHospitalizedInfoVOList(List<HospitalizedInfoVOListBean> hospitalizedInfoVOList) {
        this.hospitalizedInfoVOList = hospitalizedInfoVOList;
    }

    /**
     * This is a static nested type, so it is created without an outer card instance; each element
     * of the outer list is one of these.
     */
    public static class HospitalizedInfoVOListBean {


        /**
         * The only-number pairs with the int type code below. The type code reads 0 when unset, so
         * a stored 0 cannot be told apart from a value that was never filled.
         */
        private String hospitalizedOnlyNum;

        private int hospitalizedOnlyNumType;
        private String hospitalizedNum;
        /**
         * The state is an int here but a String in HostoryListBeanN. Copying between the two needs
         * an explicit conversion such as Integer.parseInt, which throws NumberFormatException on
         * null or non-digit text.
         */
        private int hospitalizationState;
        private String inHospitalTime;
        private String inWardsTime;
        private String outWardsTime;
        private String outHospitalTime;
        private String statementTime;
        private String wardsName;
        private String doctorName;
        /**
         * Money values such as the recharge total, balance and used totals are text. Parse them,
         * for example with BigDecimal, before summing; nothing here relates these totals to each
         * other.
         */
        private String rechargeTotal;
        private String balance;
        private String usedTotal;
        private String usedSelfTotal;
        private String usedHealthTotal;
        private String remark;

        public String getHospitalizedOnlyNum() {
            return hospitalizedOnlyNum;
        }

        public void setHospitalizedOnlyNum(String hospitalizedOnlyNum) {
            this.hospitalizedOnlyNum = hospitalizedOnlyNum;
        }

        public int getHospitalizedOnlyNumType() {
            return hospitalizedOnlyNumType;
        }

        public void setHospitalizedOnlyNumType(int hospitalizedOnlyNumType) {
            this.hospitalizedOnlyNumType = hospitalizedOnlyNumType;
        }

        public String getMedicalRecords() {
            return medicalRecords;
        }

        /**
         * medicalRecords, patientHisId, hospitalizedRecordNo and hospitalizedSerialNum are
         * declared among the methods rather than with the other fields. Java lets a method use a
         * field declared later in the class, so the getters above them compile and work.
         */
        private String medicalRecords;

        public void setMedicalRecords(String medicalRecords) {
            this.medicalRecords = medicalRecords;
        }

        public String getHospitalizedNum() {
            return hospitalizedNum;
        }

        public void setHospitalizedNum(String hospitalizedNum) {
            this.hospitalizedNum = hospitalizedNum;
        }

        public String getPatientHisId() {
            return patientHisId;
        }

        public void setPatientHisId(String patientHisId) {
            this.patientHisId = patientHisId;
        }

        public String getHospitalizedRecordNo() {
            return hospitalizedRecordNo;
        }

        private String patientHisId;

        public void setHospitalizedRecordNo(String hospitalizedRecordNo) {
            this.hospitalizedRecordNo = hospitalizedRecordNo;
        }

        public String getHospitalizedSerialNum() {
            return hospitalizedSerialNum;
        }

        private String hospitalizedRecordNo;

        public void setHospitalizedSerialNum(String hospitalizedSerialNum) {
            this.hospitalizedSerialNum = hospitalizedSerialNum;
        }

        public int getHospitalizationState() {
            return hospitalizationState;
        }

        private String hospitalizedSerialNum;

        public void setHospitalizationState(int hospitalizationState) {
            this.hospitalizationState = hospitalizationState;
        }

        public String getInHospitalTime() {
            return inHospitalTime;
        }

        public void setInHospitalTime(String inHospitalTime) {
            this.inHospitalTime = inHospitalTime;
        }

        public String getInWardsTime() {
            return inWardsTime;
        }

        public void setInWardsTime(String inWardsTime) {
            this.inWardsTime = inWardsTime;
        }

        public String getOutWardsTime() {
            return outWardsTime;
        }

        public void setOutWardsTime(String outWardsTime) {
            this.outWardsTime = outWardsTime;
        }

        public String getOutHospitalTime() {
            return outHospitalTime;
        }

        public void setOutHospitalTime(String outHospitalTime) {
            this.outHospitalTime = outHospitalTime;
        }

        public String getStatementTime() {
            return statementTime;
        }

        public void setStatementTime(String statementTime) {
            this.statementTime = statementTime;
        }

        public String getWardsName() {
            return wardsName;
        }

        public void setWardsName(String wardsName) {
            this.wardsName = wardsName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getRechargeTotal() {
            return rechargeTotal;
        }

        public void setRechargeTotal(String rechargeTotal) {
            this.rechargeTotal = rechargeTotal;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getUsedTotal() {
            return usedTotal;
        }

        public void setUsedTotal(String usedTotal) {
            this.usedTotal = usedTotal;
        }

        public String getUsedSelfTotal() {
            return usedSelfTotal;
        }

        public void setUsedSelfTotal(String usedSelfTotal) {
            this.usedSelfTotal = usedSelfTotal;
        }

        public String getUsedHealthTotal() {
            return usedHealthTotal;
        }

        public void setUsedHealthTotal(String usedHealthTotal) {
            this.usedHealthTotal = usedHealthTotal;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }


}

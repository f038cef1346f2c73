/*
 * Serializable examination record whose private fields sit behind getters and setters that store
 * and return values as given. Every field is a string except age, an int that reads as 0 until
 * set, so a missing age cannot be told from zero. It covers ground similar to CheckBean but uses
 * camel-case private fields and names the requesting doctor and section differently.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

//检查的详细信息
public class CheckBeanN implements Serializable {

    private String modalityType;
    private String patientName;
    private String examMethod;
    private String clinicDiagnose;
    private String examBodyPart;
    private String applyDoctor;
    private String applySection;
    /**
     * Exam date and exam time are separate strings, so combining them into one moment needs
     * parsing, and no format is enforced here.
     */
    private String examDate;
    /**
     * A string here rather than a boolean, so checks compare text.
     */
    private String sex;
    private String impression;
    private String examTime;
    /**
     * Any int is accepted, negatives included.
     */
    private int age;

    public String getModalityType() {
        return modalityType;
    }

    public void setModalityType(String modalityType) {
        this.modalityType = modalityType;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getExamMethod() {
        return examMethod;
    }

    public void setExamMethod(String examMethod) {
        this.examMethod = examMethod;
    }

    public String getClinicDiagnose() {
        return clinicDiagnose;
    }

    public void setClinicDiagnose(String clinicDiagnose) {
        this.clinicDiagnose = clinicDiagnose;
    }

    public String getExamBodyPart() {
        return examBodyPart;
    }

    public void setExamBodyPart(String examBodyPart) {
        this.examBodyPart = examBodyPart;
    }

    public String getApplyDoctor() {
        return applyDoctor;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public String getApplySection() {
        return applySection;
    }

    public void setApplySection(String applySection) {
        this.applySection = applySection;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public int getAge() {
        return age;
    }

    /**
     * No range check is made, so setAge(-1) stores -1 unchanged.
     */
    public void setAge(int age) {
        this.age = age;
    }
}

/*
 * Holds one report item result, with value, reference range, unit and date all kept as Strings.
 */
package com.welsadex.healthyhebei.bean;

public class Test2Bean {

    public String itemdetail;
    public String hospitalCode;
    public String ReportValue;
    public String CheckDate;
    public String ResultStatus;
    public String itemid;
    public String RefRange;
    public String ReportDesc;
    public String unit;
}

package com.welsadex.healthyhebei.bean;

/**
 * Describe: 费用明细的实体类
 */

public class DetailsListBean {
    // 就诊号
    public String DetailNo;

    // 项目规格
    public String ItemSpec;

    // 项目单位
    public String ItemUnit;

    // 发生科室
    public String DepartName;

    // 项目代码
    public String ItemCode;

    // 上级名称
    public String ParentName;

    // 项目数量
    public String ItemCount;

    // 项目单价
    public String ItemUnitPrice;

    // 发生日期
    public String CarryOutDate;

    // 医保类型
    public String CostType;

    // 项目名称
    public String ItemName;

    // 总金额
    public String TotalPrice;

    // 项目折扣
    public String ItemDiscount;

}

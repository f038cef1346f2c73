/*
 * Describes one paid order for a list, with two separate type codes plus fee, hospital, state and
 * time, all as Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class PayedOrderBean implements Serializable {
    public String id;
    public String name;
    public String img;
    public String type;//订单类型 1为图文问诊，2为视频、3，为不住院陪伴
    public String orderType;//订单类型：VP为视频加陪伴，PA为陪伴
    public String fee;
    public String HospitalName;
    public String doctorTitle; //职称
    public String orderNo; //订单号
    public String orderTypeName;
    public String orderState; //订单状态Y为支付成功,N为待支付”RF为退款完成
    public String creatTime;
    /**
     * Both paging fields are text and need parsing before use as numbers.
     */
    public String tempcolumn; //"1" //总记录条数 ，
    public String temprownumber; //1 //行号（这是排序字段）
}

/*
 * Carries one row of an inquiry record list: order, doctor, last chat message, and read, reply and
 * judge flags, all as public Strings.
 */
package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

public class InquiryRecordListUsridBean implements Serializable {
    public String id;
    public String order_no;
    public String updateTime;
    public String inquiryTime;
    public String doctorTitle;
    /**
     * doctorId and doctorCode are separate fields, and nothing here keeps them in step.
     */
    public String doctorId; //医生ids
    public String doctorCode;
    public String doctorName;
    public String chatContent;
    public String iconUrl;
    public String reply_state; //回复状态
    /**
     * The state fields hold short code strings, so compare them as exact text.
     */
    public String order_state; //订单状态Y为支付成功,N为待支付 RF为退款完成 TR为退款中
    public String inquiry_state; //问诊状态A为进行中关闭为N
    public String inquiryType; //问诊类型:V为视频T为图文
    public String sender; //消息发送者S为互联网客服 D为医生 P为病人 G为挂号客服
    public String msgType; //消息类型1为问候，2为文字，3为图片
    public String inquiryFee; //问诊费用
    public String isRead; //是否阅读
    public String sectionName; //问诊科室
    public String isJudge;//是否已经评论该医生
    public String doctorScore;
}

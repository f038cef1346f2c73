package com.welsadex.healthyhebei.bean;

import java.io.Serializable;

/**
 * 视频面板 相关 GSON
 */
public class VideoFacedeBean implements Serializable {
    public String videoUrl;//视频
    public String doctorTitle;//职称
    public String videoIntro;//视频简介
    public String praiseCount;//点赞人数
    public String doctorName;//医生姓名
    public String videoTitle;//视频标题
    public String showOrder;//排序号
    public String createTime;//创建时间
    public String updateTime;//修改时间
    /**
     * This is spelled hospitalcode in lower case, unlike hospitalCode in VideoDetailBean and
     * VideoListBean. The two names are distinct fields.
     */
    public String hospitalcode;//医院code
    public String sectionName;//科室信息
    public String videoViewPic;//视频封面 图片
    public String clientType;//客户端类型
    public String id;//id
    public String iconUrl;//头像
    public String watchCount;//播放量

    public String isStop;//是否停用
}

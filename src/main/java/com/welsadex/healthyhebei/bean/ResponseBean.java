/*
 * Holds one content item: an int ID, title, type, body with and without tags, client type and
 * hospital.
 */
package com.welsadex.healthyhebei.bean;

public class ResponseBean {
	
		public int ID;
		public String Title;//标题
		public String Type; //类型	健康知识，健康属相，饮食健康，运动健康
		public String Contents;  //文本
		public String ContentsNoTag;
		public String UpdateTime; 
		public String ClientType; //客户端类型	1为手机端，2为微信端
		public String HospitalName;
		public String HospitalCode;
}

/*
 * Holds one picture item with title, image URL, body text, hospital and times. ID defaults to 0
 * and IsStop to false.
 */
package com.welsadex.healthyhebei.bean;

public class PictureBean {
		public String Title; //标题
		public String ImageUrl; //图片地址
		public String Contents; //正文内容
		public int ID;
		public String UpdateTime;
		public String CreatTime;
		public boolean IsStop;
		public String HospitalName;
		public String HospitalCode;

}

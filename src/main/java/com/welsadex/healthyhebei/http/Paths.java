/*
 * Collects the server addresses the client uses as string constants, so request code can name an
 * endpoint instead of building a URL by hand. Most constants append an action or page path to the
 * base Http, so changing that one value moves all of them to another host together. A few
 * constants are written out in full against other hosts and do not follow Http. Some values end in
 * an open query parameter such as "id=" or "hospitalCode=", and the caller must append the value;
 * others already carry a query string, so further parameters must be joined with "&". There is no
 * shared mutable state and no call order, because every value is fixed when the class loads.
 */
package com.welsadex.healthyhebei.http;

/**
 * Every field is static final and initialized with a constant expression, either a literal or a
 * literal concatenated with Http. Java therefore treats each field as a compile-time constant and
 * copies its value into every class that reads it. After editing Http or any path, those classes
 * must be recompiled as well, or they keep the old address. If Http were ever computed at runtime,
 * for example read from configuration, this inlining would stop. The derived fields would then
 * rely on being declared after Http, which they currently are.
 */
public class Paths {
	/**
	 * 服务器地址
	 */

	// 真正
	public static final String Http = "https://service.healthportal.example/HeBeiHealthyTotal";

	// 测试校内网
	public static final String Http4 = "http://203.0.113.14/HeBeiHealthyTotal";

	// 测试
	public static final String Http1 = "http://192.168.1.233/HeBeiHealthyTotal";

	// 线上2
	public static final String Http2 = "http://203.0.113.17:8686/HeBeiHealthyTotal";

	/**
	 * Http3, like Http1, Http2 and Http4, is an alternative base address, but no field in this
	 * class concatenates it. Only Http decides where the derived endpoints point. To aim the app
	 * at this host, assign its value to Http rather than referencing Http3 elsewhere. For example,
	 * GetCity would then become this base followed by
	 * "/fronthospital/HospitalFrontAction_getCity.do". Constants written with a full literal host,
	 * such as NewDoctorInfo or doctorPic, would still point where they do now.
	 */
	public static final String Http3 = "http://203.0.113.14:3838/HeBeiHealthyTotal";

	// 免费咨询页面
	public static final String mianfeizixun = "http://203.0.113.16/HeBeiHealthyTotal/jsp/YanShiSEY/mianfeizixun.html";

	// 陪检注意事项
	public static final String zhuyishixiang = "http://service.healthportal.example/HeBeiHealthyTotal/jsp/microweb-2/peizhen2.html";

	// 陪检服务内容
	public static final String fuwuneirong = "http://service.healthportal.example/HeBeiHealthyTotal/jsp/microweb-2/peizhen1.html";

	/**
	 * 语音问诊测试
	 */
	public static final String InterNetHospital = "http://203.0.113.16/HeBeiHealthyTotal/jsp/YanShiSEY/choose_expert.jsp";

	/**
	 * 
	 * 用户
	 */
	// 用户信息

	/**
	 * 根据用户ID获取住院和门诊信息（获取患者相关信息）
	 */
	public final static String GetPatientByUserId = Http
			+ "/frontpersonal/PatientAction_getPatientByUserId.do";

	/**
	 * 查询所有挂号信息
	 */
	public final static String GetAllRegInfo = Http
			+ "/frontpersonal/PersonalAction_getAllRegInfo.do";
	
	/**
	 * 通过就诊人id查看就诊人信息
	 */
	public final static String GetPatientInfoById = Http
			+ "/frontpersonal/PatientAction_getPatientById.do";
	
	
	/**
	 * 删除就诊人（患者基础信息）
	 */
	public final static String DelPatientById = Http
			+ "/frontpersonal/PatientAction_delPatientById.do";
	
	/**
	 * 修改挂号信息、删除挂号信息
	 */
	public final static String UpdateRegInfo = Http
			+ "/frontpersonal/PersonalAction_updateRegInfo.do";;
	
	/**
	 * 根据挂号id获取评价
	 */
	public final static String GetJudgeByRegId = Http
			+ "/frontpersonal/PersonalAction_getJudgeByRegId.do";
	
	
	/**
	 * 发表评论
	 */
	public final static String AddJudgeIOS = Http
			+ "/frontpersonal/PersonalAction_addJudgeIOS.do";
	
	
	/**
	 * 添加就诊人（患者基础信息）
	 */
	public final static String AddPatientIOS = Http
			+ "/frontpersonal/PatientAction_addPatientIOS.do";
	
	/**
	 * 设置默认就诊人
	 */
	public final static String UpDeafultByPatientId = Http
			+ "/frontpersonal/PatientAction_upDeafultByPatientId.do";
	
	/**
	 * 添加就诊人，并信息短信通知
	 */
	public final static String AddPatientSendMsg = Http
			+ "/frontclient/commonAction_sendMsg.do";
	
	
	/**
	 * 评论 > 根据医生ID,获取评论列表 （评论列表）
	 */
	public final static String GetJudgeByDoctorCode = Http
			+ "/frontpersonal/PersonalAction_getJudgeByDoctorCode.do";

	// =====================================================================================

	
	
	
	
	// 缴费模块

	/**
	 * APP缴费查询接口--余额查询
	 */
	public final static String GetCardYuE = Http
			+ "/frontpay/PaymentAction_getCardYuE.do";

	/**
	 * APP缴费查询接口--查询充值记录
	 */
	public final static String GetMZRechargeRecord = Http
			+ "/frontpay/PaymentAction_getMZRechargeRecord.do";

	/**
	 * 住院余额查询
	 */
	public final static String GetInHospitalYuE = Http
			+ "/frontpay/PaymentAction_getInHospitalYuE.do";

	/**
	 * 住院押金查询
	 */
	public final static String GetInHospitalPrepaidGold2 = Http
			+ "/frontpay/PaymentAction_getZYRechargeRecord.do";

	/**
	 * 模拟充值接口
	 */
	public final static String Recharge = Http
			+ "/frontpay/RechargeAction_Recharge.do";

	/**
	 * 门诊充值
	 */
	public final static String SaveRechargeInfo = Http
			+ "/frontpay/RechargeAction_saveRechargeInfo.do";

	/**
	 * 住院押金充值
	 */
	public final static String SaveRegPaymentInfo = Http
			+ "/frontpay/RechargeAction_saveRegPaymentInfo.do";

	/**
	 * 微信支付-门诊
	 */
	public final static String WECHAT_PAY = Http
			+ "/frontpay/WeChatRechargeAction_saveRecharge.do";

	/**
	 * 微信支付-住院
	 */
	public final static String SaveRegPayment = Http
			+ "/frontpay/WeChatRechargeAction_saveRegPayment.do";

	/**
	 * 微信充值回调接口
	 */
	public final static String WECHAT_CALLBACK = Http
			+ "/frontpay/WeChatCallBackAction_callBack.do";
	/**
	 * 通过订单号查询充值记录
	 */
	public final static String WECHAT_CALLBACK2 = Http
			+ "/frontpay/RechargeAction_getRechargeByOrderNo.do";

	// =====================================================================================
	/**
	 * 爱钱包 > 缴费记录查询接口（记录列表/门诊&急诊）
	 */
	public final static String GetPaymentRecords = Http
			+ "/frontpaylist/PayListAction_getOutpatientPayrecordSelect.do";
	
	/**
	 * 爱钱包 > 缴费记录查询接口（记录列表/详情 ）
	 */
	public final static String GetPaymentDetail = Http
			+ "/frontpaylist/PayListAction_getOutpatientPayrecordDetailSelect.do";
	
	/**
	 * 爱钱包 > 住院充值缴费记录（选择就诊人查询的）
	 */
	public final static String getInHospitalPaylistSelect = Http
			+ "/frontpaylist/PayListAction_getInHospitalPaylistSelect.do";
	
	/**
	 * 爱钱包 > 住院充值缴费记录（住院押金记录 show）
	 */
	public final static String GetInHospitalPrepaidGold = Http
			+ "/frontpaylist/PayListAction_getInHospitalPrepaidGold.do";
	
	//=====================================================================================
	

	/**
	 * 注册模块
	 */
	public final static String Register = Http
			+ "/frontclient/registCotrolAction_registerIOS.do";

	/**
	 * 根据用户id获取用户信息
	 */
	public final static String GetUserInfoById = Http
			+ "/frontclient/commonAction_getUserInfoById.do";

	/**
	 * 验证手机号是否存在
	 */
	public final static String PhoneIsExist = Http
			+ "/frontclient/registCotrolAction_phoneIsExist.do";

	/**
	 * 根据手机号修改密码
	 */
	public final static String UpPasswordByPhone = Http
			+ "/frontclient/registCotrolAction_upPasswordByPhone.do";

	/**
	 * 注册直接登录
	 */
	public final static String LoginByApp = Http
			+ "/frontclient/loginCotrolAction_loginByApp.do";

	/**
	 * 发送验证短信
	 */
	public final static String SendMsg = Http
			+ "/frontclient/commonAction_sendMessage.do";

	/**
	 * 更改邮箱
	 */
	public final static String UpEmailById = Http
			+ "/frontclient/commonAction_upEmailById.do";

	/**
	 * 更改电话
	 */
	public final static String UpPhoneById = Http
			+ "/frontclient/commonAction_upPhoneById.do";

	/**
	 * 修改性别
	 */
	public final static String UpSexById = Http
			+ "/frontclient/commonAction_upSexById.do";

	/**
	 * 获取头像,通过用户id
	 */
	public final static String SelImgByUserId = Http
			+ "/frontclient/commonAction_selImgByUserId.do";

	/**
	 * 异步上传头像
	 */
	public final static String UploadImgWeb = Http
			+ "/frontclient/commonAction_uploadImgWeb.do";
	
	/**
	 * app版本更新
	 */
	public final static String AppVersionUpdate = Http
			+ "/frontclient/appVersionUpdate.do";
	

	// ---------------------------------------------------------------------------------------

	/**
	 * 爱咨询
	 */
	// 获取所有医生信息
	public final static String NewDoctorInfo = "http://203.0.113.16/HeBeiHealthyTotal/frontctest/tDoctorAction_tjDoctor.do";

	// 门诊
	public final static String DoctorDetails = "http://203.0.113.16/HeBeiHealthyTotal/jsp/YanShiSEY/wodezixun.jsp?id=";

	// 通过id获取医生信息
	public final static String SelDoctorById = Http
			+ "/frontctest/tDoctorAction_selDoctorById.do";

	// =========================================================================================

	// 免费咨询
	public final static String TotalHospital = Http
			+ "/frontctest/tDoctorAction_selHospital.do";

	// 免费咨询科室查询
	public final static String GetSections = Http
			+ "/frontctest/tDoctorAction_getSections.do";

	// 免费咨询医生查询
	public final static String GetDoctors = Http
			+ "/frontctest/tDoctorAction_getDoctors.do";

	// 评价列表
	public final static String Evaluate_list = Http
			+ "/jsp/YanShiSEY/evaluate_list.html";

	// 免费咨询 >> 通过科室查询医生
	public final static String CheckDoctorByHos = Http
			+ "/frontctest/tDoctorAction_getDoctors.do";

	// 免费咨询 > 医生列表信息
	public final static String CheckDoctorByOrder = Http
			+ "/frontctest/tDoctorAction_getDoctors.do";

	// ==============================================================

	/**
	 * 以后所有医院
	 */
	public final static String FindAll = Http
			+ "/fronthospital/HospitalFrontAction_findAll.do";

	/**
	 * 门诊挂号
	 */
	// 获取所有院区
	public final static String GetAllBranch = Http
			+ "/frontappoint/appointAction_getAllBranch.do";

	// 通过院区获取所有科室
	public final static String GetSectionByHospitalId = Http
			+ "/frontappoint/appointAction_getSectionByHospitalId.do";

	// 通过科室获取所有医生
	public final static String GetDoctorBySectionId = Http
			+ "/frontappoint/appointAction_getDoctorBySectionId.do";

	// 通过科室获取医生信息
	public final static String GetDoctorInfoBySectionId = Http
			+ "/frontappoint/appointAction_getDoctorInfoBySectionId.do";

	// 通过医生获取挂号时间
	public final static String GetRegDateInfo = Http
			+ "/frontappoint/appointAction_getRegDateInfo.do";

	// 查看就诊人信息
	public final static String GetPatientCardByPatient = Http
			+ "/frontappoint/appointAction_getPatientCardByPatient.do";

	/**
	 * 门诊挂号(详细信息)
	 */
	// 通过id获取挂号信息
	public final static String GetRegInfoById = Http
			+ "/frontappoint/appointAction_getRegInfoById.do";

	// 通过用户id获取挂号信息
	public final static String GetRegInfoByUserId = Http
			+ "/frontappoint/appointAction_getRegInfoByUserId.do";

	// 通过挂号infoID获取医生信息
	public final static String GetDoctorByDoctorId = Http
			+ "/frontappoint/appointAction_getDoctorByDoctorId.do";

	// 通过drID获取挂号时间，专家、普通用
	public final static String GetRegListByDoctorId = Http
			+ "/frontappoint/appointAction_getRegListByDoctorId.do";

	/**
	 * 判断卡的有效性
	 */
	public final static String CardIsEffective = Http
			+ "/frontappoint/appointAction_getPatientByCardNo.do";

	/**
	 * 提交挂号信息，订单号返回 * 这是门诊挂号的接口
	 */
	public final static String AddRegister = Http
			+ "/frontregister/registerAction_addRegister.do";

	// 获取挂号记录
	public final static String MyReg2 = Http
			+ "/frontregister/registerAction_selRegisters.do";

	// 取消挂号记录
	public final static String DeleteRegById = Http
			+ "/frontappoint/appointAction_deleteRegById.do";

	// 获取卡类型
	public final static String GetCardTypeByHospital = Http
			+ "/frontappoint/appointAction_getCardTypeByHospital.do";

	// 通过idcard获取卡信息
	public final static String GetPatientCardByuserId = Http
			+ "/frontappoint/appointAction_getPatientCardByuserId.do";

	/**
	 * ----------------------------------------------------
	 */

	// 取消挂号
	public final static String CancelRegBySeqNum = Http
			+ "/frontappoint/appointAction_cancelRegBySeqNum.do";

	// 专家续挂
	public final static String AddRegistrationByMore = Http
			+ "/frontappoint/appointAction_addRegistrationByMore.do";

	// 获取提示信息
	public final static String GetBasicInfo = Http
			+ "/frontappoint/appointAction_getBasicInfo.do";

	// 搜索医院
	public final static String GetHospital = Http
			+ "/fronthospital/HospitalFrontAction_getHospitalNameAndCodeByCityId.do";

	// 搜索城市
	public final static String GetCity = Http
			+ "/fronthospital/HospitalFrontAction_getCity.do";

	// 获取医院信息
	public final static String GetHospitalInfoByCode = Http
			+ "/fronthospital/HospitalFrontAction_getHospitalInfoByCode.do";

	// 获取医院地图
	public final static String GetBuildingByHospitalCode = Http
			+ "/fronthospital/HospitalFrontAction_getBuildingByHospitalCode.do";

	// 获取医院地图大图
	public final static String GetBuildPictureByHospitalCode = Http
			+ "/fronthospital/HospitalFrontAction_getBuildPictureByHospitalCode.do";

	// 获取医院楼层
	public final static String GetFloorByBuildCode = Http
			+ "/fronthospital/HospitalFrontAction_getFloorByBuildCode.do";

	/**
	 * ------------------------------------------------------------
	 */

	// ----------------------------------------------------

	// 显示的图片路径
	public final static String Pic = "http://service.healthportal.example/healthyTotalCommon/";

	// 显示的图片路径
	public final static String doctorPic = "http://203.0.113.16/healthyTotalCommon/img/Doctor/";

	/**
	 * --------------------------我的咨询-----------------------------------
	 */

	// 获取所有科室
	public final static String GetOnDutySectionByHospitalId = Http
			+ "/frontregister/registerAction_getOnDutySectionByHospitalId.do";

	// 获取所有医生
	public final static String GetOnDutyDoctorBySectionId = Http
			+ "/frontregister/registerAction_getOnDutyDoctorBySectionId.do";

	/**
	 * 获取挂号时间
	 */
	public final static String GetRegisterListByDoctorId = Http
			+ "/frontregister/registerAction_getRegisterListByDoctorId.do";

	// --------------------------我的咨询-----------------------------------------------

	// 增加关注
	public final static String AttentionHospital = Http
			+ "/fronthospital/HospitalFrontAction_attentionHospitalFront.do";

	// 删除关注
	public final static String RemoveAttentionHospitalFront = Http
			+ "/fronthospital/HospitalFrontAction_removeAttentionHospitalFront.do";

	// 是否关注
	public final static String IsAttentionHospital = Http
			+ "/fronthospital/HospitalFrontAction_isAttentionHospitalFront.do";

	// 关注列表
	public final static String AttentionHospitalList = Http
			+ "/fronthospital/HospitalFrontAction_attentionHospitalListFront.do";

	// 取消关注
	public final static String RemoveAttentionDoctor = Http
			+ "/fronthospital/DoctorFrontAction_removeAttentionDoctor.do";

	// ------------------------------------------------

	// 增加关注
	public final static String AttentionDoctor = Http
			+ "/fronthospital/DoctorFrontAction_attentionDoctor.do";

	// 是否关注
	public final static String IsAttentionDoctor = Http
			+ "/fronthospital/DoctorFrontAction_isAttentionDoctor.do";

	// 关注列表
	public final static String AttentionDoctorList = Http
			+ "/fronthospital/DoctorFrontAction_attentionDoctorList.do";
	
	
	
	

	// ----------------------------------------------------

	/**
	 * ==========================AR导诊======================================
	 */

	/**
	 * 根据就诊人查询住院信息
	 */
	public final static String GetHospitalizedInfoByPatient = Http
			+ "/frontappoint/appointAction_getHospitalizedInfoByPatient.do";

	// ===========================AR 定位 （手动搜索）================================================

	/**
	 * ARL 分诊 > 查询部位
	 */
	public final static String GetPartsInfo = Http
			+ "/fronthealthy/FenZhenAction_getPartsInfo.do";
	
	
	/**
	 * ARL 分诊 > 查询部位 > 明细查询（部分， 部位id）
	 */
	public final static String GetDetailedBySex = Http
			+ "/fronthealthy/FenZhenAction_getDetailedBySex.do";

	/**
	 * ARL 分诊 > 关键字搜索部位
	 */
	public final static String GetDiseaseByName = Http
			+ "/fronthealthy/FenZhenAction_getDiseaseByName.do";

	/**
	 * ARL 分诊 > 查询部位对应的疾病
	 */
	public final static String GetContent2 = Http
			+ "/fronthealthy/FenZhenAction_getContent.do";

	// =============================AR 分诊（详情界面)============================================

	/**
	 * 病情描述详细内容查询
	 */
	public final static String GetContent = Http
			+ "/jsp/microweb/healthy/zixun_page_third.jsp?clientType=2&hospitalCode=0&id=";

	// =================================	================================================

	/**
	 * 咨询 > 通过查询所有咨询（咨询列表）
	 */
	public final static String GetMessageType = Http
			+ "/fronthealthy/zixunFrontAction_getMessageType.do";
	
	
	/**
	 * 咨询 > 点击查询（保健信息的数据）
	 */
	public final static String GetMedicalInfo = Http
			+ "/fronthealthy/noticeFrontAction_getNoticeFront.do?clientType=2&hospitalCode=0&type=444";
	
	
	/**
	 * 咨询 > 通过咨询id，点击查询咨询信息
	 */
	public final static String GetContentByID = Http
			+ "/fronthealthy/zixunFrontAction_getMessageByTypeFront.do";
	
	/**
	 * 增加对于页面的意见.
	 */
	public final static String Suggestion = Http
			+ "/fronthealthy/AdviceAction_addAdviceIOS.do";

	/**
	 * 我要问slider
	 */
	public final static String Response = Http
			+ "/fronthealthy/questionFrontAction_getQuestionFrontByType.do";

	/**
	 * 得到通知信息.
	 */

	public final static String GetNoticeFront = Http
			+ "/fronthealthy/noticeFrontAction_getNoticeFront.do";

	/**
	 * 得到图片资源
	 */
	public final static String PicturePlay = Http
			+ "/fronthealthy/picFrontAction_getPicturePlayFront.do";

	/**
	 * 门诊候诊情况
	 */
	public final static String GetOutpatientWaitingByPatient = Http
			+ "/frontqueuing/queuingAction_getOutpatientWaitingByPatient.do";

	/**
	 * 查询取药信息
	 */
	public final static String GetMedicine = Http
			+ "/frontqueuing/queuingAction_getMedicine.do";
	/**
	 * 住院信息查询
	 */
	public final static String GetInHospitalHistoryListSelect = Http
			+ "/frontpaylist/PayListAction_getInHospitalHistoryListSelect.do";

	/**
	 * 检查报告
	 */
	public final static String GetPacsReport = Http
			+ "/frontreport/reportAction_getPacsReport.do";

	/**
	 * 检验单（单子）
	 */
	public final static String GetLisReport = Http
			+ "/frontreport/reportAction_getLisReport.do";

	/**
	 * 检验单（详情）
	 */
	public final static String GetLisDetail = Http
			+ "/frontreport/reportAction_getLisDetail.do";

	/**
	 * 医院扩展信息
	 */
	public final static String HosExtend = Http
			+ "/fronthospital/HospitalFrontAction_getHospitalExtend.do";

	// ================================通过APP进入H5

	/**
	 * 关于app下载接口
	 */
	public final static String AppDownload = Http
			+ "/frontclient/appDownload.do?clientType=2";

	/**
	 * 添加就诊卡
	 */
	public final static String AddCardIOS = Http
			+ "/fronthospital/CardFrontAction_addCardIOS.do";

	// 删除就诊卡
	public final static String DELETE_CARD = Http
			+ "/fronthospital/CardFrontAction_delCardById.do";

	// 获取卡信息
	public final static String GetCardByPatientId = Http
			+ "/fronthospital/CardFrontAction_getCardByPatientID.do";

	// 删除卡信息
	public final static String DelCardByPatientID = Http
			+ "/fronthospital/CardFrontAction_delCardByPatientID.do";

	// 轮播图详情页面
	public static final String Pictureplay_view = Http
			+ "/jsp/microweb/pictureplay_view.jsp?clientType=2";

	/**
	 * Built from Http, and the path already ends in "?clientType=2". A caller adding another
	 * parameter must use "&": Download + "&x=1" gives "...download.jsp?clientType=2&x=1", while
	 * appending "?x=1" would put a second question mark into the URL. Pictureplay_view and
	 * AppDownload carry the same fixed clientType query and need the same care. GetMedicalInfo
	 * already carries three parameters and needs it too.
	 */
	public static final String Download = Http
			+ "/jsp/microweb/download/download.jsp?clientType=2";

	// --------------------------------------------------------------------

	// 健康指南详情页面
	public static final String ZhiNan = "http://service.healthportal.example/HeBeiHealthyTotal/jsp/microweb/healthy/notice_detail.jsp";

	// 保健信息详情页面
	public static final String MedicalInfo = Http
			+ "/jsp/microweb/healthy/notice_detail.jsp?clientType=3&hospitalCode=0&id=";

	// 就诊之前
	public static final String RegNotice = Http
			+ "/jsp/microweb-2/ios/reg_notice.jsp?clientType=2&hospitalCode=";

	/**
	 * Like RegNotice above it, this value ends with "hospitalCode=" and no value, so the caller
	 * must concatenate the hospital code directly. For example, appending "0" yields
	 * "...reg_success.jsp?clientType=2&hospitalCode=0". Java string concatenation turns a null
	 * code into the text "null", which the server then receives as the parameter value. An empty
	 * string leaves the parameter present but empty. Nothing here encodes the appended value, so a
	 * code containing "&" or spaces reaches the URL unchanged.
	 */
	public static final String GetConsultationNoticeByCode = Http
			+ "/jsp/microweb-2/ios/reg_success.jsp?clientType=2&hospitalCode=";

	// 医生在线咨询
	public final static String Doctor_add1 = "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID&emgroup=王医生";

	// 医生在线咨询
	public final static String Doctor_add2 = "http://kefu.easemob.com/webim/im.html?tenantId=YOUR_TENANT_ID&emgroup=李医生";

	// 免费服务条款
	public static final String fuwutiaokuan = Http
			+ "/jsp/microweb-2/services/service_agreement.jsp";
	
	/**
	 * -----------------------------------陪检服务-------------------------------------
	 */
	// 查看被陪检者中，对应身份证的类型
	public final static String selAccompanyTypeByName = Http
			+ "/frontservices/accompanyAction_selAccompanyTypeByName.do";
	
	// 获取被陪检者类型中所有的中心类型
	public final static String selAccompanyType = Http
			+ "/frontservices/accompanyAction_selAccompanyType.do";

	// 查看所有医院中心
	public final static String accompanySelectHospital = Http
			+ "/frontservices/accompanyAction_selAccompanyHospital.do";
	
	// 保存充值信息
	public final static String accompany_recharge = Http
			+ "/frontpay/RechargeAction_accompany_recharge.do";
	
	// 查看该用户所有的充值记录
	public final static String selAccompanyByUserId = Http
			+ "/frontservices/accompanyAction_selAccompanyByUserId.do";
	
	// 退款
	public final static String cancelAccompanyById = Http
			+ "/frontservices/accompanyAction_cancelAccompanyById.do";
	
	
	// 陪检充值
	public final static String saveAccompanyPayment = Http
			+ "/frontpay/WeChatRechargeAction_saveAccompanyPayment.do";
	
	
	// 陪检充值接口
	public final static String saveAccompanyInfo = Http
			+ "/frontpay/RechargeAction_saveAccompanyInfo.do";

}

/*
 * Shows the details of one order, fetched from the server, and lets an unassigned or unpaid type
 * "1" order be cancelled or sent on to payment. init reads the order id, order type, list index
 * and paid flag from the launching intent. It then calls one of two loaders, which post a request
 * and pass the returned detail to showDetail. showDetail fills the bound rows according to the
 * order type; for type "1" it also stores the detail in orderDetail and wires the cancel and pay
 * buttons. A cancel click opens showCancelDialog, whose confirm button joins the chosen reasons
 * and calls cancelAccompany, which on success hands the list index back to the caller and
 * finishes.
 */
package com.welsadex.healthyhebei.inquiry;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.OrderItemAccompanyDetailBeanN;
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.reference.ViewLeftRightText;
import com.welsadex.healthyhebei.ui.service.OrderPaymentActivity;
import com.welsadex.healthyhebei.utils.ScreenUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;

/**
 * The bound view fields are package-private so the same-package binder can assign them; the other
 * fields hold launch extras and the loaded detail.
 */
public class OrderRecordItemDetailActivity extends BaseActivity {

	@Bind(R.id.tv_pay_state)
	TextView tv_pay_state;// 订单付款状态

	@Bind(R.id.tv_pay_state_suffix)
	TextView tv_pay_state_suffix;// 订单付款状态后缀

	@Bind(R.id.tv_pay_time)
	TextView tv_pay_time;// 付款提示 或 订单时间

	@Bind(R.id.iv_pay_state)
	ImageView iv_pay_state;// 订单付款状态图标

	@Bind(R.id.tv_amount)
	TextView tv_amount;// 购买商品总数

	@Bind(R.id.lr_goods_name)
	ViewLeftRightText lr_goods_name;// 商品名称

	@Bind(R.id.lr_goods_quanlity)
	ViewLeftRightText lr_goods_quanlity;// 商品数量

	@Bind(R.id.lr_goods_timelimit)
	ViewLeftRightText lr_goods_timelimit;// 服务时间

	@Bind(R.id.lr_goods_serv_doctor)
	ViewLeftRightText lr_goods_serv_doctor;// 服务医生

	@Bind(R.id.lr_goods_serv_doctor_title)
	ViewLeftRightText lr_goods_serv_doctor_title;// 医生职称

	@Bind(R.id.lr_goods_serv_section)
	ViewLeftRightText lr_goods_serv_section;// 医生科室

	@Bind(R.id.lr_goods_serv_doctor_hp)
	ViewLeftRightText lr_goods_serv_doctor_hp;// 服务医院

	@Bind(R.id.lr_goods_serv_content)
	ViewLeftRightText lr_goods_serv_content;// 服务内容

	@Bind(R.id.lr_order_no)
	ViewLeftRightText lr_order_no;// 订单编号

	@Bind(R.id.lr_order_time)
	ViewLeftRightText lr_order_time;// 订单时间

	@Bind(R.id.lr_user_name)
	ViewLeftRightText lr_user_name;// 订单用户名

	@Bind(R.id.lr_order_pay_state)
	ViewLeftRightText lr_order_pay_state;// 订单支付状态

	@Bind(R.id.lr_order_pay_way)
	ViewLeftRightText lr_order_pay_way;// 支付方式

	@Bind(R.id.lr_order_pay_amount)
	ViewLeftRightText lr_order_pay_amount;// 支付金额

	@Bind(R.id.fl_cancel_accompany)
	FrameLayout fl_cancel_accompany;// 取消陪护按钮

	@Bind(R.id.sc_container)
	ScrollView sc_container;
	/**
	 * Taken from the "id" extra and sent both in the detail request and in the cancel request;
	 * getStringExtra yields null when the extra is absent.
	 */
	String orderId;
	/**
	 * Set only when the intent carries "index"; otherwise it stays 0. In either case it is
	 * returned as "position" after a successful cancel.
	 */
	int listIndex;
	String orderState;
	/**
	 * Read from the "payType" extra. It picks the header icon and, for type "1" orders, decides
	 * between the paid and unpaid button setup.
	 */
	boolean payTypeFlag;
	/**
	 * "1" loads unpaid info and gets the full order layout; "inquiry_5" and "inquiry_4" load paid
	 * info; any other non-empty value also loads paid info, but showDetail then fills nothing.
	 */
	String orderType;// 订单类型 如果为空 直接返回

	final String accompanyTypeCode = "1";
	final String defaultTypeCode = "0";
	/**
	 * Filled only for type "1" orders, because the pay button's listener reads it later to build
	 * the payment request.
	 */
	OrderItemAccompanyDetailBeanN orderDetail;
	boolean hasPayed;

	/**
	 * Extras are read first, then the order type is checked before any view or network work.
	 * showLoading here is paired with hideLoading only in the loaders' success callbacks.
	 */
	@Override
	public void init(Bundle savedInstanceState) {
		setTitleText("订单详情");
		Intent intent = getIntent();
		orderId = intent.getStringExtra("id");
		hasPayed = intent.getBooleanExtra("haspayed", false);
		orderType = intent.getStringExtra("orderType");// 判断是哪种订单
		if (getIntent().hasExtra("index")) {
			listIndex = intent.getIntExtra("index", -1);
		}
		// The return after finish is needed because finish does not end this method; without it
		// the icon and request code below would still run.
		if (TextUtils.isEmpty(orderType)) {
			ToastUtils.showToast(context, "订单类型为空");
			finish();
			return;
		}
		payTypeFlag = intent.getBooleanExtra("payType", false);
		// Only the header icon depends on the flag at this point; showDetail reads the same field
		// later for the buttons.
		if (payTypeFlag) {
			iv_pay_state.setImageResource(R.drawable.order_pay2);
		} else {
			iv_pay_state.setImageResource(R.drawable.order_pay);
		}
		showLoading();
		// Type "1" goes to the unpaid endpoint and every other type to the paid one; both hand the
		// result to showDetail.
		if ("1".equals(orderType)) {
			loadUnpaidDetail();
		} else {
			loadPaidDetail();
		}
	}

	/**
	 * Posts the paid-info request with the order id plus the "_int" suffix. On success it hides
	 * the loading indicator and shows the returned data; the unpaid loader below differs only in
	 * the method name it sends.
	 */
	private void loadPaidDetail() {
		buildPostRequest(new String[]{"hebHealthyApp.app.tAppointment.paidInfo", "id", orderId + "_int"})
				.execute(new JsonResponseCallback<BBean<OrderItemAccompanyDetailBeanN>>() {
			@Override
			public void onSuccess(Response<BBean<OrderItemAccompanyDetailBeanN>> response) {
				hideLoading();
				OrderItemAccompanyDetailBeanN detail = response.body().data;
				showDetail(detail);
			}
		});
	}

	private void loadUnpaidDetail() {
		buildPostRequest(new String[]{"hebHealthyApp.app.tAppointment.unpaidInfo", "id", orderId + "_int"})
				.execute(new JsonResponseCallback<BBean<OrderItemAccompanyDetailBeanN>>() {
			@Override
			public void onSuccess(Response<BBean<OrderItemAccompanyDetailBeanN>> response) {
				hideLoading();
				OrderItemAccompanyDetailBeanN detail = response.body().data;
				showDetail(detail);
			}
		});
	}

	/**
	 * Fills the rows for one of three order types matched on orderType: "1", "inquiry_5" or
	 * "inquiry_4". Any other value changes nothing. Each branch sets labels, quantity, doctor,
	 * order and payment rows, then maps detail.orderState to the two status texts, using different
	 * state codes for type "1" than for the inquiry types.
	 */
	private void showDetail(OrderItemAccompanyDetailBeanN detail) {
		// The launching intent is read again for the "orderState" extra, which only chooses the
		// hint text in tv_pay_time.
		Intent intent = getIntent();
		if ("1".equals(orderType)) {
			// Stored so the pay button's listener, which runs later, reads this same detail.
			orderDetail = detail;
			// Type "1" gives the doctor and hospital rows other meanings by relabelling their left
			// text (service category, nurse, location).
			lr_goods_serv_doctor_hp.setLeftText("服务类别:");
			lr_goods_name.setRightText(detail.goodsName);
			lr_goods_serv_content.setRightText("挂号、充值、引导、排队等服务");
			lr_goods_serv_doctor.setLeftText("服务护士:");
			if (TextUtils.isEmpty(detail.orderQuantity)) {
				detail.orderQuantity = "1";
			}
			// Whatever the server sent, the quantity ends up as "1", so the header reads 共1件商品 and
			// the row reads x1.
			detail.orderQuantity = "1";
			tv_amount.setText("共" + detail.orderQuantity + "件商品");
			lr_goods_quanlity.setRightText("x" + detail.orderQuantity);
			lr_goods_timelimit.setRightText(detail.serviceTime);
			// The section row is made visible only when a doctor name is present; otherwise the
			// doctor row shows 未分配 and the section row keeps the visibility the layout gives it.
			if (!TextUtils.isEmpty(detail.doctorName)) {
				lr_goods_serv_doctor.setRightText(detail.doctorName);
				lr_goods_serv_section.setVisibility(View.VISIBLE);
				lr_goods_serv_section.setRightText(detail.sectionName);
			} else {
				lr_goods_serv_doctor.setRightText("未分配");
			}
			lr_goods_serv_doctor_title.setLeftText("服务地点:");
			lr_goods_serv_doctor_title.setRightText(detail.hospitalName);
			lr_goods_serv_doctor_hp.setRightText(detail.type);
			lr_order_no.setRightText(detail.orderNo);
			lr_order_time.setRightText(detail.getCreateTime());
			lr_user_name.setRightText(detail.userName);
			// payType "1", "2" and "3" map to Alipay, WeChat and UnionPay; any other value leaves
			// the pay-way row untouched.
			if ("1".equals(detail.payType)) {
				lr_order_pay_way.setRightText("支付宝");
			} else if ("2".equals(detail.payType)) {
				lr_order_pay_way.setRightText("微信");
			} else if ("3".equals(detail.payType)) {
				lr_order_pay_way.setRightText("银联");
			}
			// The fee is shown exactly as received after the ￥ sign, with no number formatting.
			lr_order_pay_amount.setRightText("￥" + detail.fee);

			// For a paid order, buttons are set up only when the state is "2" and no doctor name
			// came back. The bar then offers cancel only, with the pay button hidden and the
			// cancel flag "false". In every other paid case the bar's visibility is left as the
			// layout sets it.
			if (payTypeFlag) {// 订单已支付
				if ("2".equals(detail.orderState)) {// 未分配
					if (!TextUtils.isEmpty(detail.doctorName)) {
						lr_goods_serv_doctor.setRightText(detail.doctorName);
						lr_goods_serv_section.setRightText(detail.sectionName);
					} else {
						lr_goods_serv_doctor.setRightText("未分配");
						fl_cancel_accompany.setVisibility(View.VISIBLE);
						// This cast requires the container's parent to be a RelativeLayout; the
						// 68dp bottom margin leaves room below the scrolling content for the bar
						// that has just been made visible.
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sc_container.getLayoutParams();
						layoutParams.bottomMargin = ScreenUtils.dpToPx(68.0F);
						sc_container.setLayoutParams(layoutParams);
						findViewById(R.id.tv_go_pay).setVisibility(View.GONE);
						findViewById(R.id.tv_cancel_appointment).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showCancelDialog(orderId, "false");
							}
						});
					}
				}
			} else {// 未支付
				// An unpaid order always gets the bar, with a cancel action (flag "true") and a
				// pay action.
				fl_cancel_accompany.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sc_container.getLayoutParams();
				layoutParams.bottomMargin = ScreenUtils.dpToPx(68.0F);
				sc_container.setLayoutParams(layoutParams);
				findViewById(R.id.tv_cancel_appointment).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showCancelDialog(orderId, "true");
					}
				});
				findViewById(R.id.tv_go_pay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The payment screen receives the order number and hospital name as
						// extras, plus a SavaAccompanyOrderBean holding the patient name, fee,
						// type, phone and time copied from orderDetail.
						Intent intent = new Intent(OrderRecordItemDetailActivity.this, OrderPaymentActivity.class);
						OrderItemAccompanyDetailBeanN order = OrderRecordItemDetailActivity.this.orderDetail;
						intent.putExtra("orderNo", order.orderNo);
						intent.putExtra("hospitalName", order.hospitalName);
						SavaAccompanyOrderBean savaAccompanyOrderBean = new SavaAccompanyOrderBean();
						savaAccompanyOrderBean.setPatientname(order.userName);
						savaAccompanyOrderBean.setOrder_fee(order.fee);
						savaAccompanyOrderBean.setAccompanyType(order.type);
						savaAccompanyOrderBean.setPhone(order.phone);
						savaAccompanyOrderBean.setAccompanyTime(order.accompanyTime);
						intent.putExtra("savaAccompanyOrderBean", savaAccompanyOrderBean);
						OrderRecordItemDetailActivity.this.startActivity(intent);
					}
				});
			}
			// 0未支付，1系统取消，2未分配，3已分配，4进行中，5已完成，6已取消并退款
			if ("0".equals(detail.orderState)) {
				tv_pay_state.setText("未支付");
				lr_order_pay_state.setRightText("未支付");
			} else if ("1".equals(detail.orderState)) {
				tv_pay_state.setText("系统取消");
				lr_order_pay_state.setRightText("未支付");
			} else if ("2".equals(detail.orderState)) {
				tv_pay_state.setText("未分配");
				lr_order_pay_state.setRightText("已支付");
			} else if ("3".equals(detail.orderState)) {
				tv_pay_state.setText("已分配");
				lr_order_pay_state.setRightText("已支付");
			} else if ("4".equals(detail.orderState)) {
				tv_pay_state.setText("进行中");
				lr_order_pay_state.setRightText("已支付");
			} else if ("5".equals(detail.orderState)) {
				tv_pay_state.setText("已完成");
				lr_order_pay_state.setRightText("已支付");
			} else if ("6".equals(detail.orderState)) {
				tv_pay_state.setText("已取消并退款");
				lr_order_pay_state.setRightText("已取消并退款");
			} else {
				lr_order_pay_state.setRightText("");
				tv_pay_state.setText("");
			}
			// tv_pay_time changes only when the intent has "orderState": "unpayed" shows the
			// 30-minute warning, and any other value shows the creation time.
			if (intent.hasExtra("orderState")) {
				orderState = intent.getStringExtra("orderState");
				if ("unpayed".equals(orderState)) {
					tv_pay_time.setText("30分钟内未付款订单将取消");
				} else {
					tv_pay_time.setText("订单时间: " + detail.getCreateTime());
				}
			}
		} else if ("inquiry_5".equals(orderType)) {// 24小时视频咨询
			// Inquiry orders keep the doctor labels, blank the hospital row's left label and join
			// title and section with "/". For example, title "A" and section "B" give "A/B". The
			// creation time comes from getCreatTime instead of the getCreateTime used for type
			// "1".
			lr_goods_serv_content.setRightText("单次24小时视频咨询服务");
			lr_goods_serv_doctor_hp.setLeftText("");
			lr_goods_name.setRightText(detail.goodsName);
			lr_goods_serv_doctor.setLeftText("服务医生:");
			if (TextUtils.isEmpty(detail.orderQuantity)) {
				detail.orderQuantity = "1";
			}
			detail.orderQuantity = "1";
			tv_amount.setText("共" + detail.orderQuantity + "件商品");
			lr_goods_quanlity.setRightText("x" + detail.orderQuantity);
			lr_goods_timelimit.setRightText(detail.serviceTime);
			lr_goods_serv_doctor.setRightText(detail.doctorName);
			lr_goods_serv_doctor_title.setRightText(detail.getDoctorTitle() + "/" + detail.sectionName);
			lr_goods_serv_doctor_hp.setRightText(detail.hospitalName);

			lr_order_no.setRightText(detail.orderNo);
			lr_order_time.setRightText(detail.getCreatTime());
			lr_user_name.setRightText(detail.userName);
			if ("1".equals(detail.payType)) {
				lr_order_pay_way.setRightText("支付宝");
			} else if ("2".equals(detail.payType)) {
				lr_order_pay_way.setRightText("微信");
			} else if ("3".equals(detail.payType)) {
				lr_order_pay_way.setRightText("银联");
			}
			lr_order_pay_amount.setRightText("￥" + detail.fee);
			if (intent.hasExtra("orderState")) {
				orderState = intent.getStringExtra("orderState");
				if ("unpayed".equals(orderState)) {
					tv_pay_time.setText("30分钟内未付款订单将取消");
				} else {
					tv_pay_time.setText("订单时间: " + detail.getCreatTime());
				}
			}
			// Inquiry states have their own codes: 1 free, 2 paid, 3 refund failed, 4 refund
			// succeeded. Other values leave both status texts unchanged, and these branches never
			// touch the bottom bar.
			if ("1".equals(detail.orderState)) {
				lr_order_pay_state.setRightText("免费咨询");
				tv_pay_state.setText("免费咨询");
			} else if ("2".equals(detail.orderState)) {
				lr_order_pay_state.setRightText("已支付");
				tv_pay_state.setText("已支付");
			} else if ("3".equals(detail.orderState)) {
				lr_order_pay_state.setRightText("退款失败");
				tv_pay_state.setText("退款失败");
			} else if ("4".equals(detail.orderState)) {
				lr_order_pay_state.setRightText("退款成功");
				tv_pay_state.setText("退款成功");
			}
		} else if ("inquiry_4".equals(orderType)) {// 24小时图文咨询
			// Same rows as the video branch, but with picture-and-text service wording. The title
			// is read from the doctorTitle field instead of its getter, and the hint text is set
			// first.
			if (intent.hasExtra("orderState")) {
				orderState = intent.getStringExtra("orderState");
				if ("unpayed".equals(orderState)) {
					tv_pay_time.setText("30分钟内未付款订单将取消");
				} else {
					tv_pay_time.setText("订单时间: " + detail.getCreatTime());
				}
			}
			lr_goods_serv_content.setRightText("单次24小时图文咨询服务");
			lr_goods_serv_doctor_hp.setLeftText("");
			lr_goods_name.setRightText(detail.goodsName);
			lr_goods_serv_doctor.setLeftText("服务医生:");
			if (TextUtils.isEmpty(detail.orderQuantity)) {
				detail.orderQuantity = "1";
			}
			detail.orderQuantity = "1";
			tv_amount.setText("共" + detail.orderQuantity + "件商品");
			lr_goods_quanlity.setRightText("x" + detail.orderQuantity);
			lr_goods_timelimit.setRightText(detail.serviceTime);
			lr_goods_serv_doctor.setRightText(detail.doctorName);
			lr_goods_serv_doctor_title.setRightText(detail.doctorTitle + "/" + detail.sectionName);
			lr_goods_serv_doctor_hp.setRightText(detail.hospitalName);

			lr_order_no.setRightText(detail.orderNo);
			lr_order_time.setRightText(detail.getCreatTime());
			lr_user_name.setRightText(detail.userName);
			if ("1".equals(detail.payType)) {
				lr_order_pay_way.setRightText("支付宝");
			} else if ("2".equals(detail.payType)) {
				lr_order_pay_way.setRightText("微信");
			} else if ("3".equals(detail.payType)) {
				lr_order_pay_way.setRightText("银联");
			}
			lr_order_pay_amount.setRightText("￥" + detail.fee);
			// 订单状态 1-免费订单 2-已支付 3-退款失败 4-退款成功
			if ("1".equals(detail.orderState)) {// 免费咨询
				lr_order_pay_state.setRightText("免费咨询");
				tv_pay_state.setText("免费咨询");
			} else if ("2".equals(detail.orderState)) {// 已支付
				lr_order_pay_state.setRightText("已支付");
				tv_pay_state.setText("已支付");
			} else if ("3".equals(detail.orderState)) {// 退款失败
				lr_order_pay_state.setRightText("退款失败");
				tv_pay_state.setText("退款失败");
			} else if ("4".equals(detail.orderState)) {// 退款成功
				lr_order_pay_state.setRightText("退款成功");
				tv_pay_state.setText("退款成功");
			}
		}
	}

	/**
	 * Rejects an empty reason with a toast before anything is sent, then posts the cancel request
	 * with the order id as given (without the loaders' "_int" suffix) and the reason. On success
	 * it sets RESULT_OK with listIndex under "position" as the caller's result and closes the
	 * screen.
	 */
	private void cancelAccompany(String orderId, String reason, String cancelFlag) {
		if (TextUtils.isEmpty(reason)) {
			ToastUtils.showToast(this, "请选择原因");
			return;
		}
		showLoading();
		buildPostRequest("hebHealthyApp.app.accompany.cancleAccompany",
				"id", orderId,
				"reason", reason)
				.execute(new JsonResponseCallback<BBean<String>>() {
			@Override
			public void onSuccess(
					Response<BBean<String>> response) {
				hideLoading();
				ToastUtils.showToast(OrderRecordItemDetailActivity.this, "取消订单成功");
				Intent intent2 = new Intent();
				intent2.putExtra("position", OrderRecordItemDetailActivity.this.listIndex);
				OrderRecordItemDetailActivity.this.setResult(Activity.RESULT_OK, intent2);
				OrderRecordItemDetailActivity.this.finish();
			}
		});
	}

	/**
	 * Builds a dialog from item_custom_accompany_dialog with five reason check boxes. Confirm
	 * turns the checked boxes into one reason string and passes it on with the order id and
	 * cancelFlag; close only dismisses.
	 */
	private void showCancelDialog(final String orderId, final String cancelFlag) {
		NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(this);
		builder.setTitle("取消原因");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.item_custom_accompany_dialog,
				null);
		builder.setContentView(view);
		final CheckBox checkBox01 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_01);
		final CheckBox checkBox02 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_02);
		final CheckBox checkBox03 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_03);
		final CheckBox checkBox04 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_04);
		final CheckBox checkBox05 = (CheckBox) view.findViewById(R.id.check_box_accompany_dialog_05);
		builder.setPositiveButton("确认取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 选中的原因以逗号连接
				String textReasonOne = "";
				// Each checked box adds its label, with a leading comma only when an earlier box
				// is already checked, so labels are joined by single commas and none leads. For
				// example, with only boxes 2 and 4 checked the text is label2 + "," + label4.
				textReasonOne += checkBox01.isChecked() ? checkBox01.getText().toString() : "";
				textReasonOne += checkBox02.isChecked() ? checkBox01.isChecked() ? "," + checkBox02.getText().toString() :
						checkBox02.getText().toString()
						: "";
				textReasonOne += checkBox03.isChecked() ? (checkBox01.isChecked() || checkBox02.isChecked()) ?
						"," + checkBox03.getText().toString() :
						checkBox03.getText().toString()
						: "";
				textReasonOne += checkBox04.isChecked() ? (checkBox01.isChecked() || checkBox02.isChecked() || checkBox03.isChecked()) ?
						"," + checkBox04.getText().toString() :
						checkBox04.getText().toString()
						: "";
				textReasonOne += checkBox05.isChecked() ? (checkBox01.isChecked() || checkBox02.isChecked() || checkBox03.isChecked() || checkBox04.isChecked()) ?
						"," + checkBox05.getText().toString() :
						checkBox05.getText().toString()
						: "";
				// With no box checked the string stays empty, so a toast is shown and neither
				// dismiss nor the request happens.
				if (TextUtils.isEmpty(textReasonOne)) {
					ToastUtils.showToast(OrderRecordItemDetailActivity.this,
							"请选择原因");
					return;
				}
				dialog.dismiss();
				cancelAccompany(orderId, textReasonOne, cancelFlag);
			}
		});
		builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * This layout must hold every id the binder requires, plus tv_go_pay and
	 * tv_cancel_appointment, which showDetail looks up directly.
	 */
	@Override
	public int getLayoutId() {
		return R.layout.order_record_itemdetail;
	}

}

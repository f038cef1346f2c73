/*
 * A dialog-style screen for entering a phone number to dial. It restores the last number saved in
 * the "IMM_IPHONE" preferences and hides the soft keyboard on start and on touch. On OK it checks
 * the length, saves the number and adds a leading 0 when missing. It then shows a progress dialog
 * and starts the call through the native layer before closing.
 */
package com.gallelor.android.ActiveMeeting7;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.DigitsKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.com.lanrator.util.ToastHelper;

public class CallPhoneActivity extends Activity implements View.OnClickListener{
	EditText m_phoneEdit;
	Button m_OK;
	Button m_cancel;
	Context m_context;
	/**
	 * Set to this activity in onCreate and passed to the progress dialog as its host.
	 */
	public CallPhoneActivity m_CallPhoneActivity = null;
	private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_CallPhoneActivity = this;
		this.setContentView(R.layout.imm_call_phone_meeting);
		
		m_OK = (Button)findViewById(R.id.imm_call_phone_id);
		m_cancel = (Button)findViewById(R.id.imm_call_phone_cancel_id);
		m_phoneEdit = (EditText)findViewById(R.id.imm_call_phone_editid);
		
		m_OK.setOnClickListener(this);
		m_cancel.setOnClickListener(this);
		
		m_phoneEdit.setKeyListener(new DigitsKeyListener()); // 设置输入类型
		
		sp = this.getSharedPreferences("IMM_IPHONE", Context.MODE_PRIVATE);
		// Restores the number saved on the last successful OK, so the user can dial it again.
		String callPhoneNum = sp.getString("callphonenum", null);
		if(callPhoneNum != null && !callPhoneNum.equals(""))
			m_phoneEdit.setText(callPhoneNum);
		
		//初始化时隐藏软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
	}
	
	/*
	 * 触摸屏幕时隐藏软键盘
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏软键盘    
		imm.hideSoftInputFromWindow(m_phoneEdit.getWindowToken(), 0);
		
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		String number = "";
		switch (v.getId()) {
		case R.id.imm_call_phone_id:
			number = m_phoneEdit.getText().toString();
			// Input shorter than 11 characters is rejected with a toast, and the screen stays
			// open.
			if(number == null || number.equals("") || number.length() < 11)
			{
				ToastHelper.show(this, this.getString(R.string.imm_opt_no2));
				return;
			}
			
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("callphonenum", number);
			// The number is saved as typed, before the 0 prefix is added.
			editor.commit();
			
			String preString = number.substring(0, 1);
			if (!preString.equals("0")) {
				// For example, 12345678901 becomes 012345678901, while input that already starts
				// with 0 is kept unchanged.
				number = "0" + number;
			}
			
			try 
			{	
				//当拨打电话时一直显示一个progress dialog
				imm.hideSoftInputFromWindow(m_phoneEdit.getWindowToken(), 0);
				Meeting_GridView_Dlg.showProgressDialog(m_CallPhoneActivity);
				// The progress dialog is closed here only when the native call returns 1. With any
				// other result it stays open, and the activity finishes in both cases.
				if( ActiveMeeting7Activity.nativeCallUserPhone("".getBytes(), number.getBytes()) == 1 )
				{
					Meeting_GridView_Dlg.closeProgressDialog();
				}
				finish();				
			} 
			catch (Exception e) 
			{
			}
			break;
		case R.id.imm_call_phone_cancel_id:
			imm.hideSoftInputFromWindow(m_phoneEdit.getWindowToken(), 0);
			finish();
			break;
			
		}		
	}
	
}

/*
 * Screen for one line of text input that is sent back to the caller as the "input" extra with
 * RESULT_OK. Empty text is refused with a toast. When the caller passed a "type" extra of
 * "idcard", the text must also pass ValidationUtils.isValidIdCard.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.ValidationUtils;

public class DesignPersonInfoInputActivity extends BaseActivity{

    @Bind(R.id.et_content)
    EditText et_content;

    @OnClick(R.id.fl_save)
    void saveInfo(){
        Intent intent = new Intent();
        String input = et_content.getText().toString();
        // Returning here keeps the screen open, so the caller gets no result until the text is
        // accepted.
        if(TextUtils.isEmpty(input)) {
            ToastUtils.showToast(this, "内容不能为空");
            return;
        }
        Intent data = getIntent();
        // A missing "type" extra, or any value other than "idcard", skips the ID-card check.
        if(data.hasExtra("type")) {
            String type = data.getStringExtra("type");
            if("idcard".equals(type)) {
                if(!ValidationUtils.isValidIdCard(input)){
                    ToastUtils.showToast(this, "请输入有效的身份证号码");
                    return;
                }
            }
        }
        // The result goes in a new Intent, not the launching one, so only the "input" extra
        // reaches onActivityResult.
        intent.putExtra("input", input);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.design_person_info_input;
    }
}

/*
 * Chat screen whose layout is activity_chatting and whose ListView is bound by annotation; other
 * screens open it through newIntent.
 */
package com.welsadex.healthyhebei.ui.inquiry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;

public class ChattingActivity extends BaseActivity {
    @Bind(R.id.lv_chatting)ListView mListView;
    /**
     * Explicit intent with no extras, so any data must be added by the caller.
     */
    public static Intent newIntent(Context context){
        return new Intent(context,ChattingActivity.class);
    }

    @Override
    public void init(Bundle savedInstanceState) {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatting;
    }
}

/*
 * Hosts four tab fragments in one container, showing one at a time by hiding the others. The radio
 * group's checked button picks a fragment by its position among the group's children, and show()
 * adds the fragment on first use and shows it after that. After recreation, the fragments are
 * found again by their class-name tags. Results from the More screen and permission results are
 * routed back to the tabs.
 */
package com.welsadex.healthyhebei.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.frag.InterrogationFragment;
import com.welsadex.healthyhebei.frag.MyFragment;
import com.welsadex.healthyhebei.frag.MyMessageFragment;
import com.welsadex.healthyhebei.frag.ServiceFragment;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;

/**
 * 主页：服务、问诊、消息、我的四个标签页；“医院”打开 MoreActivity 的医院功能。
 */
public class MainActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * MyFragment starts the hospital picker from this activity with this code.
     */
    private static final int REQUEST_SELECT_HOSPITAL = 100;
    /**
     * Request code for MoreActivity. A result carrying "tag" 1 switches to the consultation tab.
     */
    private static final int REQUEST_MORE = 101;

    private RadioGroup tabs;
    /**
     * Order must match the order of the radio buttons inside rg_main_tabs, because
     * onCheckedChanged indexes this array by child position.
     */
    private Fragment[] fragments;
    /**
     * Fragment now visible; null until the first show().
     */
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{new ServiceFragment(), new InterrogationFragment(),
                new MyMessageFragment(), new MyFragment()};
        // After recreation the manager already holds the old fragments under class-name tags. They
        // replace the new instances and are hidden, because current starts null and show() would
        // hide none of them.
        if (savedInstanceState != null) {
            FragmentTransaction restore = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(fragments[i].getClass().getName());
                if (restored != null) {
                    fragments[i] = restored;
                    restore.hide(restored);
                }
            }
            restore.commitAllowingStateLoss();
        }
        tabs = (RadioGroup) findViewById(R.id.rg_main_tabs);
        tabs.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_main_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, MoreActivity.class), REQUEST_MORE);
            }
        });
        // Checking fires onCheckedChanged, which shows the service tab and adds it on first use.
        tabs.check(R.id.rb_main_service);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Position of the checked button among the group's children, used as the array index.
        int index = group.indexOfChild(group.findViewById(checkedId));
        show(fragments[index]);
    }

    private void show(Fragment fragment) {
        // Re-selecting the visible tab starts no transaction.
        if (fragment == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) transaction.hide(current);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The class-name tag is what the restore step in onCreate looks up.
            transaction.add(R.id.fl_main_content, fragment, fragment.getClass().getName());
        }
        // commitAllowingStateLoss does not throw when called after the activity's state was saved.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored here.
        if (requestCode == REQUEST_MORE && data != null && data.getIntExtra("tag", 0) == 1) {
            // 在线问诊
            tabs.check(R.id.rb_main_interrogation);
        } else if (requestCode == REQUEST_SELECT_HOSPITAL && resultCode == 20) {
            // Shows the stored hospital name as a toast.
            ToastUtils.showToast(this, PreferenceUtils.getString(this, "hospitalName"));
        }
    }

    /**
     * MyMessageFragment asks for its permissions through this activity (codes 1 and 1001).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 || requestCode == 1001) {
            fragments[2].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

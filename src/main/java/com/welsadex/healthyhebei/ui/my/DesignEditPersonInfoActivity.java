/*
 * Screen for editing a patient's details, with rows for name, phone, sex, relationship and
 * address. Tapping the relationship row opens a full-screen popup with two pages in a pager that
 * cannot be swiped: a relationship list, then a job list. Picks from the two lists are joined into
 * tv_relationship as "relationship/job". The address row opens a three-wheel popup, and the street
 * row opens DesignPersonInfoInputActivity for a result. Delete asks for confirmation, then sends a
 * GET request that removes the patient by patientId.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BaseBean;
import com.welsadex.healthyhebei.bean.PatientBean;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.viewpager.BaseViewPager;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class DesignEditPersonInfoActivity extends BaseActivity {

    @Bind(R.id.ll_relationship)
    LinearLayout ll_relationship;
    /**
     * ll_container is the anchor view that both popups pass to showAtLocation.
     */
    @Bind(R.id.ll_container)
    LinearLayout ll_container;

    /**
     * Both fields are replaced each time showRelationshipPopup runs. When an exit animation ends,
     * the close handlers dismiss whichever popup is current at that moment.
     */
    PopupWindow popupWindow;
    LinearLayout popupContainer;

    PatientBean patient;

    /**
     * These hold the latest picks from the two popup lists. Both start null and keep their values
     * across popup openings, so each new pick is joined with the other list's last value.
     */
    String relationship;
    String job;

    /**
     * One pair of animations is shared by every close path of the relationship popup. Each close
     * replaces exitAnim's listener before starting it, so only the newest listener runs.
     */
    Animation enterAnim;
    Animation exitAnim;

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone_number)
    TextView tv_phone_number;
    @Bind(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @Bind(R.id.tv_sex)
    TextView tv_sex;
    @Bind(R.id.tv_phone_code)
    TextView tv_phone_code;
    @Bind(R.id.tv_relationship)
    TextView tv_relationship;
    @Bind(R.id.tv_addr)
    TextView tv_addr;
    @Bind(R.id.tv_street)
    TextView tv_street;

    /**
     * Sent when starting the street-input screen, and returned as the requestCode argument of
     * onActivityResult.
     */
    private final int requestCode = 1;

    /**
     * Read from the "patientId2" extra and sent as the id parameter of the delete request. If the
     * extra is absent this stays null, and the string concatenation in deletePatient sends "null".
     */
    String patientId;
    @Override
    public void init(Bundle savedInstanceState) {
        // The serializable "data" extra; this is null when the launching intent carries no such
        // extra.
        patient = (PatientBean) getIntent().getSerializableExtra("data");
        patientId = getIntent().getStringExtra("patientId2");
        // Both animations are loaded once here and reused on every opening of the relationship
        // popup.
        enterAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        exitAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_edit_person_info;
    }

    @OnClick(R.id.ll_relationship)
    void selectRelationship(){
        showRelationshipPopup();
    }

    @OnClick(R.id.rl_sex)
    void selectSex(){

    }

    @OnClick(R.id.ll_addr)
    void selectAddr(){
        showAreaPicker();
    }

    @OnClick(R.id.ll_street)
    void selectStreet(){
        // No "type" extra is passed, so the input screen only checks that the text is not empty
        // before returning it under the "input" key.
        Intent intent = new Intent(this, DesignPersonInfoInputActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.tv_delete)
    void deletePerson(){
        showDeleteConfirm();
    }

    /**
     * These wheel references are overwritten on each showAreaPicker call and point at the most
     * recently shown popup.
     */
    GrandientWheelView provinceWheel;
    GrandientWheelView cityWheel;
    GrandientWheelView districtWheel;
    List<String> provinces = new ArrayList<>();
    List<String> cities = new ArrayList<>();
    List<String> districts = new ArrayList<>();

    //地址选择
    private void showAreaPicker(){
        // The lists are cleared before refilling, so opening the picker again does not append a
        // second copy of every entry.
        provinces.clear();
        cities.clear();
        districts.clear();
        // Each wheel gets its own ten fixed entries.
        provinces.add("A"); provinces.add("B"); provinces.add("C"); provinces.add("D"); provinces.add("E");
        provinces.add("F"); provinces.add("G"); provinces.add("H"); provinces.add("I"); provinces.add("J");
        cities.add("AA"); cities.add("BB"); cities.add("CC"); cities.add("DD"); cities.add("EE");
        cities.add("FF"); cities.add("GG"); cities.add("HH"); cities.add("II"); cities.add("JJ");
        districts.add("AAA"); districts.add("BBB"); districts.add("CCC"); districts.add("DDD"); districts.add("EEE");
        districts.add("FFF"); districts.add("GGG"); districts.add("HHH"); districts.add("III"); districts.add("JJJ");

        View popup_wheel = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_area, null);
        // Passing true makes the popup focusable. A background drawable is set because older
        // Android versions dismiss a PopupWindow on an outside touch or the back key only when it
        // has one.
        PopupWindow wheelPopup = new PopupWindow(popup_wheel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        wheelPopup.setFocusable(true);
        wheelPopup.setOutsideTouchable(true);
        wheelPopup.setBackgroundDrawable(new BitmapDrawable());

        provinceWheel = (GrandientWheelView) popup_wheel.findViewById(R.id.wv_province);
        provinceWheel.setWheelItemList(provinces);
        cityWheel = (GrandientWheelView) popup_wheel.findViewById(R.id.wv_city);
        cityWheel.setWheelItemList(cities);
        districtWheel = (GrandientWheelView) popup_wheel.findViewById(R.id.wv_district);
        districtWheel.setWheelItemList(districts);
        provinceWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, String item) {

            }
        });


        // Shown at the top of the window, anchored to ll_container and filling the whole screen.
        wheelPopup.showAtLocation(ll_container, Gravity.TOP, 0, 0);

    }

    /**
     * Builds a two-button dialog. Only the positive button calls deletePatient, and each button
     * dismisses the dialog itself.
     */
    private void showDeleteConfirm(){
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确定删除就诊人吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deletePatient();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        NormalDialog dialog = builder.create();
        dialog.show();
    }

    private void deletePatient(){
        // The request is tagged with this activity so OkHttpUtils can cancel it by tag. onBefore
        // and onAfter show and hide the loading indicator around it.
        httpClient.get()
                .url("https://service.example/HealthyTotal/frontpersonal/PatientAction_delPatientById.do")
                .tag(this)
                .addParams("id", patientId+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only a toast is shown; onAfter still hides the loading
                        // indicator afterwards.
                        ToastUtils.showToast(DesignEditPersonInfoActivity.this, "删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed as BaseBean. A code of "0" shows the server's memo
                        // text, and any other code shows nothing.
                        BaseBean baseBean = ResponseParser.getGson().fromJson(response, BaseBean.class);
                        if(baseBean.code.equals("0")){
                            ToastUtils.showToast(DesignEditPersonInfoActivity.this, baseBean.memo);
                        }
                    }
                });
    }

    /**
     * The pager, its adapter and pageViews belong to the relationship popup and are rebuilt each
     * time it opens.
     */
    BaseViewPager viewPager;
    private PageAdapter pagerAdapter;
    private List<View> pageViews = new ArrayList<>();

    private void showRelationshipPopup(){
        View popup_container = LayoutInflater.from(this).inflate(R.layout.design_addperson_popup, null);
        popupContainer = (LinearLayout) popup_container.findViewById(R.id.ll_border);
        viewPager = (BaseViewPager) popup_container.findViewById(R.id.vp_container);
        // With an offscreen limit of 1, both pages stay attached, so moving between the
        // relationship and job pages keeps each list as it was.
        viewPager.setOffscreenPageLimit(1);
        View popup_relationship = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_relationship, null);
        View popup_job = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_job, null);

        final ListView relationsips = (ListView) popup_relationship.findViewById(R.id.lv_relationships);
        // The click listener's position indexes straight into this list, so the order here must
        // match the rows the adapter shows.
        final List<String> relationships = new ArrayList<String>();
        relationships.add("本人");
        relationships.add("监护人");
        relationships.add("爸爸");
        relationships.add("妈妈");
        relationships.add("爷爷");
        relationships.add("奶奶");
        relationships.add("爱人");
        relationships.add("其他");
        final RelationshipAdapter relationshipAdapter = new RelationshipAdapter(this, R.layout.item_simple_text, R.id.tv_text, relationships);
        relationsips.setAdapter(relationshipAdapter);
        relationsips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If job is already "学生" and "爸爸" is tapped, tv_relationship shows "爸爸/学生". With
                // no job picked yet, it shows only "爸爸". The pager then moves to the job page.
                relationship = relationships.get(position);
                if(TextUtils.isEmpty(job))
                    tv_relationship.setText(relationship);
                else
                    tv_relationship.setText(relationship+"/"+job);
                // setSelectedIndex alone does not redraw anything. notifyDataSetChanged makes
                // getView run again, which moves the check mark to the tapped row.
                relationshipAdapter.setSelectedIndex(position);
                relationshipAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(1);
            }
        });
        popup_relationship.findViewById(R.id.fl_relation_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set before the animation starts, so the popup is dismissed only
                // after the slide-out has finished. Dismissing first would cut the animation
                // short.
                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewPager.startAnimation(exitAnim);
            }
        });

        final ListView jobs = (ListView) popup_job.findViewById(R.id.lv_jobs);
        final List<String> jobList = new ArrayList<String>();
        jobList.add("国家公务员");
        jobList.add("专业技术人员");
        jobList.add("职员");
        jobList.add("企业管理人员");
        jobList.add("工人");
        jobList.add("学生");
        jobList.add("农民");
        jobList.add("其他");
        final JobAdapter jobAdapter = new JobAdapter(this, R.layout.item_simple_text, R.id.tv_text, jobList);
        jobs.setAdapter(jobAdapter);
        jobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works like the relationship handler: with relationship "本人" and job "学生" the row
                // reads "本人/学生". Unlike that handler, it stays on the job page.
                job = jobList.get(position);
                if(TextUtils.isEmpty(relationship))
                    tv_relationship.setText(job);
                else
                    tv_relationship.setText(relationship+"/"+job);
                jobAdapter.setSelectedIndex(position);
                jobAdapter.notifyDataSetChanged();
            }
        });
        popup_job.findViewById(R.id.iv_choose_job_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swiping is disabled, so this button is the only way back to the relationship
                // page.
                viewPager.setCurrentItem(0);
            }
        });

        popup_job.findViewById(R.id.fl_job_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewPager.startAnimation(exitAnim);
            }
        });

        // pageViews is cleared first so the pager holds exactly the two pages built in this call.
        pageViews.clear();
        pageViews.add(popup_relationship);
        pageViews.add(popup_job);

        pagerAdapter = new PageAdapter();
        viewPager.setAdapter(pagerAdapter);
        // With scrolling off, pages change only through the setCurrentItem calls in the click
        // handlers.
        viewPager.setScrollable(false);

        popupWindow = new PopupWindow(popup_container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);// 外部可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(ll_container, Gravity.TOP, 0, 0);
        // The enter animation starts after the window is shown, so the pager is attached when it
        // runs.
        viewPager.startAnimation(enterAnim);
        // A tap on the outer border view runs the same animated close as the two close buttons.
        popupContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                viewPager.startAnimation(exitAnim);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Serves the stored views in pageViews instead of creating new pages. instantiateItem adds the
     * stored view to the pager and returns that view as the page key, which is why
     * isViewFromObject compares by identity.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return addPageView(container, position);
        }
        @Override
        public int getCount() {
            return pageViews.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the stored view from the pager. pageViews keeps it, so it can be added
            // back later.
            View view = pageViews.get(position);
            container.removeView(view);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public View addPageView(ViewGroup container, int pageIndex) {
            View view = pageViews.get(pageIndex);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called, and rebuild them from pageViews.
            return POSITION_NONE;
        }

    }

    /**
     * An ArrayAdapter that shows a check mark on one row. selectedIndex is -1 until
     * setSelectedIndex is called, so at first no row matches and none is marked.
     */
    class JobAdapter extends ArrayAdapter<String> {
        int selectedIndex = -1;
        int layoutRes;
        int textViewRes;

        public JobAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            layoutRes = resource;
            textViewRes = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);
            //获取item的view
            View viewItem = DesignEditPersonInfoActivity.this.getLayoutInflater().inflate(layoutRes, null);
            //获取item中textView的textView
            TextView textView = (TextView) viewItem.findViewById(textViewRes);
            textView.setText(item);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.iv_flag_set);
            // Only the row at selectedIndex shows iv_flag_set. GONE on every other row means they
            // leave no space for the icon.
            if(position == selectedIndex)
                imageView.setVisibility(View.VISIBLE);
            else
                imageView.setVisibility(View.GONE);
            return viewItem;
        }

        public void setSelectedIndex(int index){
            this.selectedIndex = index;
        }
    }

    /**
     * Shows the same single check mark as JobAdapter, here for the relationship list. With
     * selectedIndex at -1, no row is marked until the first pick.
     */
    class RelationshipAdapter extends ArrayAdapter<String> {
        int selectedIndex = -1;
        int layoutRes;
        int textViewRes;

        public RelationshipAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            layoutRes = resource;
            textViewRes = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = getItem(position);

            //获取item的view
            View viewItem = DesignEditPersonInfoActivity.this.getLayoutInflater().inflate(layoutRes, null);

            //获取item中textView的textView
            TextView textView = (TextView) viewItem.findViewById(textViewRes);
            textView.setText(item);
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.iv_flag_set);
            if(position == selectedIndex)
                imageView.setVisibility(View.VISIBLE);
            else
                imageView.setVisibility(View.GONE);
            return viewItem;
        }

        public void setSelectedIndex(int index){
            this.selectedIndex = index;
        }
    }
}

/*
 * A form screen for adding a guardian, whose rows open pickers rather than taking typed input.
 * Tapping the relationship row shows a full-screen popup with a two-page pager, a relationship
 * list and a job list, which the pages' own buttons switch between. Tapping the region row shows a
 * popup of three wheels filled with ten province, city and district items each. Tapping the
 * personal-info row starts DesignPersonInfoInputActivity for a result. Views and taps are bound
 * through the companion view binder. pageViews and the three item lists are activity fields that
 * each popup rebuilds on every show.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.viewpager.BaseViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DesignAddGuardienActivity extends BaseActivity{
    @Bind(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @Bind(R.id.tv_tip_relationship)
    TextView tv_tip_relationship;
    @Bind(R.id.tv_relationship)
    TextView tv_relationship;
    @Bind(R.id.tv_tip_name)
    TextView tv_tip_name;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_tip_idcard)
    TextView tv_tip_idcard;
    @Bind(R.id.tv_idcard)
    TextView tv_idcard;
    @Bind(R.id.tv_tip_area)
    TextView tv_tip_area;
    @Bind(R.id.tv_area)
    TextView tv_area;
    @Bind(R.id.tv_tip_street)
    TextView tv_tip_street;
    @Bind(R.id.tv_next)
    TextView tv_next;

    /**
     * Holds the relationship popup so the border click listener can dismiss it. The area popup
     * uses a local variable of its own instead.
     */
    PopupWindow popupWindow;
    LinearLayout borderLayout;
    BaseViewPager viewPager;
    private final int initialPage =1;
    /**
     * Read by PagesAdapter for its count and views; rewritten by every call to
     * showRelationshipPopup.
     */
    private List<View> pageViews = new ArrayList<>();
    private PagesAdapter pagesAdapter;
    GrandientWheelView provinceWheel;
    GrandientWheelView cityWheel;
    GrandientWheelView districtWheel;
    @Bind(R.id.rl_container)
    RelativeLayout rl_container;
    /**
     * Reused across area popups, so they must be cleared before each refill.
     */
    List<String> provinceItems = new ArrayList<>();
    List<String> cityItems = new ArrayList<>();
    List<String> districtItems = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {}

    @Override
    public int getLayoutId() {
        return R.layout.design_add_guardien;
    }
    @OnClick(R.id.tv_next)
    void next(){

    }
    @OnClick(R.id.ll_relationship)
    void selectRelationship(){
        showRelationshipPopup();
    }
    @OnClick(R.id.ll_region)
    void selectArea(){
        showAreaPopup();
    }
    @OnClick(R.id.ll_personal_info)
    void inputStreet(){
        // Request code 1 tags the result coming back from the input screen.
        startActivityForResult(new Intent(this, DesignPersonInfoInputActivity.class),1);
    }
    private void showRelationshipPopup(){
        View popupView = LayoutInflater.from(this).inflate(R.layout.design_addperson_popup,null);
        borderLayout = (LinearLayout)popupView.findViewById(R.id.ll_border);
        viewPager = (BaseViewPager)popupView.findViewById(R.id.vp_container);
        // With only two pages, a limit of 1 keeps both pages attached while either is shown.
        viewPager.setOffscreenPageLimit(1);

        View relationshipPage = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_relationship,null);
        ListView lv_relationships = (ListView)relationshipPage.findViewById(R.id.lv_relationships);
        List list = new ArrayList();
        list.add("本人");
        list.add("非本人");
        list.add("非本人");
        list.add("某某某");
        // Each row is the item_simple_text layout with its tv_text child set to one of the four
        // strings.
        TextItemAdapter adapterR = new TextItemAdapter(this,R.layout.item_simple_text,R.id.tv_text,list);
        lv_relationships.setAdapter(adapterR);


        View chooseArea = relationshipPage.findViewById(R.id.iv_choose_area);
        chooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the job page because of the order in which pages are added to
                // pageViews below.
                viewPager.setCurrentItem(1);
            }
        });
        View jobPage = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_job,null);
        ListView lv_jobs = (ListView)jobPage.findViewById(R.id.lv_jobs);
        List list2 = new ArrayList();
        list2.add("画家");
        list2.add("音乐老师");
        list2.add("美术老师");
        list2.add("程序员");
        StringItemAdapter adapterJ = new StringItemAdapter(this,R.layout.item_simple_text,R.id.tv_text,list2);
        lv_jobs.setAdapter(adapterJ);
        View back = jobPage.findViewById(R.id.iv_choose_job_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 returns to the relationship page.
                viewPager.setCurrentItem(0);
            }
        });
        // 每次弹出只保留本次创建的两页
        pageViews.clear();
        // Without the clear above, each popup would append two more pages and getCount would grow
        // to 4, 6 and beyond.
        pageViews.add(relationshipPage);
        pageViews.add(jobPage);

        // A new adapter is built each time so the pager reads the freshly rebuilt pageViews.
        pagesAdapter = new PagesAdapter();
        viewPager.setAdapter(pagesAdapter);
        // Switching pages is left to the two setCurrentItem buttons.
        viewPager.setScrollable(false);

        // MATCH_PARENT in both directions plus focusable true makes the popup cover the window and
        // take key input, so Back closes it.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击区域以外的区域收回popupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置好参数之后再 show
        popupWindow.showAtLocation(rl_container, Gravity.TOP, 0, 0);
        // Only the pager slides up; the surrounding border layout appears at once.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        viewPager.startAnimation(animation);//给ViewPager设置动画

        // ll_border surrounds the pager, so tapping outside the pager area closes the popup.
        borderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Serves the pre-inflated views in pageViews instead of creating pages, so each page object is
     * the View itself.
     */
    private class PagesAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            return attachPage(container, position);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page but keeps it in pageViews, so instantiateItem can attach the same
            // view again.
            container.removeView(pageViews.get(position));
        }

        public View attachPage(ViewGroup container, int position) {

            View view = pageViews.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any notifyDataSetChanged drop and re-add every page instead of
            // keeping old ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because attachPage returns the view itself as the page
            // key.
            return view == object;
        }
    }
    private void showAreaPopup(){
        // 每次弹出重新填充，避免条目重复
        provinceItems.clear();
        cityItems.clear();
        districtItems.clear();

        provinceItems.add("A");
        provinceItems.add("B");
        provinceItems.add("C");
        provinceItems.add("D");
        provinceItems.add("E");
        provinceItems.add("F");
        provinceItems.add("G");
        provinceItems.add("H");
        provinceItems.add("I");
        provinceItems.add("J");

        cityItems.add("AA");
        cityItems.add("BB");
        cityItems.add("CC");
        cityItems.add("DD");
        cityItems.add("EE");
        cityItems.add("FF");
        cityItems.add("GG");
        cityItems.add("HH");
        cityItems.add("II");
        cityItems.add("JJ");

        districtItems.add("AAA");
        districtItems.add("BBB");
        districtItems.add("CCC");
        districtItems.add("DDD");
        districtItems.add("EEE");
        districtItems.add("FFF");
        districtItems.add("GGG");
        districtItems.add("HHH");
        districtItems.add("III");
        districtItems.add("JJJ");

        View popupView = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_area,null);
        // The popup is local, so it can be closed only by an outside touch or Back; the
        // popupWindow field still refers to the relationship popup.
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // 这个是为了点击区域以外的区域收回popupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The wheels are found in the freshly inflated view, so each show gets new wheel instances
        // assigned to the fields.
        provinceWheel = (GrandientWheelView)popupView.findViewById(R.id.wv_province);

        provinceWheel.setWheelItemList(provinceItems);

        cityWheel = (GrandientWheelView)popupView.findViewById(R.id.wv_city);
        cityWheel.setWheelItemList(cityItems);

        districtWheel = (GrandientWheelView)popupView.findViewById(R.id.wv_district);
        districtWheel.setWheelItemList(districtItems);

        // Province selection has no effect on the city or district wheels; all three stay on their
        // fixed ten-item lists.
        provinceWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int screenIndexPosition, String indexString) {

            }
        });
        // 设置好参数之后再show
        popupWindow.showAtLocation(rl_container, Gravity.TOP, 0, 0);
    }
    /**
     * Keeps its own copies of the row layout and text view ids because getView builds each row
     * itself.
     */
    class StringItemAdapter extends ArrayAdapter<String>{
        int layoutId;
        int textViewId;
        public StringItemAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
            super(context, resource, textViewResourceId, objects);
            layoutId = resource;
            textViewId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item = getItem(position);

            // A new row is inflated for every position; convertView is never reused.
            View view =  getLayoutInflater().inflate(layoutId,null);
            TextView textView = (TextView)view.findViewById(textViewId);
            textView.setText(item);
            return view;
        }
    }
    /**
     * Same row building as StringItemAdapter; it is used for the relationship list while the other
     * serves jobs.
     */
    class TextItemAdapter extends ArrayAdapter<String>{
        int layoutId;
        int textViewId;
        public TextItemAdapter(Context context, int resource,int textViewResourceId, List<String> objects) {
            super(context, resource,textViewResourceId, objects);
            layoutId = resource;
            textViewId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String item = getItem(position);

            View view =  getLayoutInflater().inflate(layoutId,null);
            TextView textView = (TextView)view.findViewById(textViewId);
            textView.setText(item);
            return view;
        }
    }

}

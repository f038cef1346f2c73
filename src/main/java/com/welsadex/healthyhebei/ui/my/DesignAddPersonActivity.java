/*
 * Collects a person's relationship and job, name, id card, area and street, then styles the next
 * button as active once all five texts are non-empty. Relationship and job come from a two-page
 * popup pager. Area comes from a popup of three cascading wheels fed by the cities.json asset,
 * which Gson parses. Name, id card and street come back from DesignPersonInfoInputActivity
 * results, routed by request code. Every path writes its TextView first and then calls
 * updateNextButtonState. The popups share the slide animations and the popupViews list, and the
 * area wheels share provinceIndex and the province, city and district lists.
 */
package com.welsadex.healthyhebei.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.CPACodeBean;
import com.welsadex.healthyhebei.bean.CPACodeLowLevelBean;
import com.welsadex.healthyhebei.bean.CPACodeMidLevelBean;
import com.welsadex.healthyhebei.time.GrandientWheelView;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.viewpager.BaseViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DesignAddPersonActivity extends BaseActivity{
    /**
     * These fields are filled by the view binder and set back to null on unbind, so they are only
     * usable between those two calls.
     */
    @Bind(R.id.iv_avatar)CircleImageView iv_avatar;
    @Bind(R.id.tv_relationship)EditText tv_relationship;
    @Bind(R.id.tv_tip_relationship)TextView tv_tip_relationship;
    @Bind(R.id.tv_tip_name)TextView tv_tip_name;
    @Bind(R.id.tv_name)TextView tv_name;
    @Bind(R.id.tv_tip_idcard)TextView tv_tip_idcard;
    @Bind(R.id.tv_idcard)TextView tv_idcard;
    @Bind(R.id.tv_tip_area)TextView tv_tip_area;
    @Bind(R.id.tv_area)TextView tv_area;
    @Bind(R.id.tv_tip_street)TextView tv_tip_street;
    @Bind(R.id.tv_street)TextView tv_street;
    @Bind(R.id.tv_next)TextView tv_next;
    @Bind(R.id.rl_container)RelativeLayout rl_container;

    /**
     * Request codes for DesignPersonInfoInputActivity: 1 for street, 3 for name, and the literal 2
     * for id card. onActivityResult tells the three results apart by these values alone.
     */
    private final int streetRequestCode=1;
    private final int nameRequestCode=3;

    @Override
    public void init(Bundle savedInstanceState) {
        // These two animations are shared by both popups. showAreaPopup reloads them and gives
        // slideOutAnimation a listener that dismisses the area popup. That is why every close
        // handler of the relationship popup sets its own listener before starting the animation.
        slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom);
        slideOutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
    }

    @OnClick(R.id.ll_relationship)
    void selectRelationship(){
        showRelationshipPopup();
    }
    @OnClick({R.id.ll_area})
    void selectArea(){
        showAreaPopup();
    }

    @OnClick(R.id.ll_street)
    void inputStreet(){
        // Starts the input screen without a "type" extra. The text comes back in the "input" extra
        // of the result and goes into tv_street.
        startActivityForResult(new Intent(DesignAddPersonActivity.this,DesignPersonInfoInputActivity.class),streetRequestCode);
    }
    @OnClick(R.id.ll_idcard)
    void inputIdCard(){
        Intent intent = new Intent(DesignAddPersonActivity.this,DesignPersonInfoInputActivity.class);
        // Only the id-card launch sends "type"="idcard". The result comes back under request code
        // 2.
        intent.putExtra("type","idcard");
        startActivityForResult(intent,2);
    }
    @OnClick(R.id.ll_name)
    void inputName(){
        Intent intent = new Intent(DesignAddPersonActivity.this,DesignPersonInfoInputActivity.class);
        // Launches the same way as the street input and differs only in request code 3, which
        // sends the result into tv_name.
        startActivityForResult(intent,nameRequestCode);
    }

    @OnClick(R.id.tv_next)
    void next(){
        Intent intent = new Intent();
    }

    /**
     * relationship and job hold the latest picks and are combined into tv_relationship. For
     * example, relationship "爸爸" with job "工人" gives "爸爸/工人", and if only one of them is set, that
     * one is shown alone.
     */
    String relationship,job;
    /**
     * Refers to the relationship popup only. showAreaPopup uses a local PopupWindow of the same
     * name, so this field never points at the area popup.
     */
    PopupWindow popupWindow;
    Animation slideInAnimation ;
    Animation slideOutAnimation;
    LinearLayout borderLayout;
    BaseViewPager viewPager;
    private PageAdapter pageAdapter;
    /**
     * Builds a fresh popup on every call. Page 0 lists relationships and page 1 lists jobs, inside
     * a pager. Picking a relationship moves to page 1, and the back arrow returns to page 0. Each
     * pick updates tv_relationship and rechecks the next button.
     */
    private void showRelationshipPopup(){
        View view = LayoutInflater.from(this).inflate(R.layout.design_addperson_popup,null);
        borderLayout = (LinearLayout)view.findViewById(R.id.ll_border);
        viewPager = (BaseViewPager)view.findViewById(R.id.vp_container);
        // With two pages and a limit of 1, the page that is not shown stays attached, so switching
        // pages does not destroy either list.
        viewPager.setOffscreenPageLimit(1);

        View view1 = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_relationship,null);
        ListView listView = (ListView) view1.findViewById(R.id.lv_relationships);
        final List<String> data = new ArrayList<>();
        data.add("本人");
        data.add("监护人");
        data.add("爸爸");
        data.add("妈妈");
        data.add("爷爷");
        data.add("奶奶");
        data.add("爱人");
        data.add("其他");
        // The adapter draws a tick next to the row at its selectedPosition, which starts at -1,
        // meaning no tick.
        final RelationshipAdapter relationshipAdapter =new RelationshipAdapter(this,R.layout.item_simple_text,R.id.tv_text,data);
        listView.setAdapter(relationshipAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                relationship = data.get(position);
                tv_tip_name.setVisibility(View.VISIBLE);
                tv_tip_idcard.setVisibility(View.VISIBLE);
                // Choosing "监护人" switches the name and id-card labels and hints to a second
                // wording. Any other choice restores the default wording, so switching back and
                // forth always leaves labels that match the current pick.
                if ("监护人".equals(relationship)) {
                    tv_name.setHint("患儿姓名");
                    tv_tip_name.setText("患儿姓名");
                    tv_tip_idcard.setText("监护人身份证号");
                    tv_idcard.setHint("监护人身份证号");
                }else{
                    tv_name.setHint("姓名");
                    tv_tip_name.setText("姓名");
                    tv_tip_idcard.setText("身份证号");
                    tv_idcard.setHint("身份证号");
                }
                if (TextUtils.isEmpty(job)) {
                    tv_relationship.setText(relationship);
                }else{
                    tv_relationship.setText(relationship+"/"+job);
                }
                tv_tip_relationship.setVisibility(View.VISIBLE);

                // The tick only moves once notifyDataSetChanged makes the list call getView again.
                relationshipAdapter.setSelectedPosition(position);
                relationshipAdapter.notifyDataSetChanged();

                updateNextButtonState();
                // Moves to the job page right after a relationship is picked.
                viewPager.setCurrentItem(1);
            }
        });
        view1.findViewById(R.id.fl_relation_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on every click because slideOutAnimation may still
                // carry the area popup's dismiss listener. The popup is dismissed only when the
                // animation ends, so the slide-out stays visible.
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                // Only the pager is animated. The popup window stays on screen until
                // onAnimationEnd dismisses it.
                viewPager.startAnimation(slideOutAnimation);
            }
        });
        View view2 = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_job,null);
        ListView listView1 = (ListView) view2.findViewById(R.id.lv_jobs);
        final List<String> data1 = new ArrayList<>();
        data1.add("国家公务员");
        data1.add("专业技术人员");
        data1.add("职员");
        data1.add("企业管理人员");
        data1.add("工人");
        data1.add("学生");
        data1.add("农民");
        data1.add("其他");
        final JobAdapter jobAdapter =new JobAdapter(this,R.layout.item_simple_text,R.id.tv_text,data1);
        listView1.setAdapter(jobAdapter);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Mirrors the relationship handler but stays on the job page. The combined text is
                // rebuilt from both fields.
                job = data1.get(position);
                if (TextUtils.isEmpty(relationship)) {
                    tv_relationship.setText(job);
                }else{
                    tv_relationship.setText(relationship+"/"+job);
                }
                tv_tip_relationship.setVisibility(View.VISIBLE);

                jobAdapter.setSelectedPosition(position);
                jobAdapter.notifyDataSetChanged();

                updateNextButtonState();
            }
        });
        view2.findViewById(R.id.iv_choose_job_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the relationship page without clearing the job already picked.
                viewPager.setCurrentItem(0);
            }
        });
        view2.findViewById(R.id.fl_job_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                viewPager.startAnimation(slideOutAnimation);
            }
        });

        // pages of an earlier popup still belong to its old pager
        popupViews.clear();
        // Insertion order sets the page index: view1 becomes page 0 and view2 becomes page 1.
        popupViews.add(view1);
        popupViews.add(view2);
        // A new adapter is built for each new pager and reads the shared popupViews list.
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setScrollable(false);

        // Full-screen and focusable. The background drawable lets touches outside the content and
        // the back key dismiss the popup, which PopupWindow does not do on older platform versions
        // without a background.
        popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Shown at the top of rl_container's window with no offset, then the pager slides in from
        // the bottom.
        popupWindow.showAtLocation(rl_container, Gravity.TOP,0,0);
        viewPager.startAnimation(slideInAnimation);

        // A tap on the border area around the pager closes the popup with the same
        // slide-out-then-dismiss sequence as the close buttons.
        borderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                viewPager.startAnimation(slideOutAnimation);
            }
        });
    }

    /**
     * Holds the pager pages. A page's position is its index in this list, and PageAdapter reads it
     * for both the count and the items.
     */
    private List<View> popupViews=new ArrayList<>();
    /**
     * Serves existing View objects rather than creating new ones. isViewFromObject compares by
     * identity, and POSITION_NONE makes the pager treat every item as changed whenever the data
     * set is notified, so pages get re-added.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return popupViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page from the pager but keeps it in popupViews, so instantiateItem can
            // attach it again later.
            container.removeView(popupViews.get(position));
        }

        public View createItemView(ViewGroup container, int position) {
            // The stored view is attached as it is. addView throws if the view already has a
            // parent, so a page must be removed before it can be shown again.
            View view = popupViews.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }
    }

    /**
     * State shared between showAreaPopup and its wheel listeners. provinceIndex records the last
     * chosen province so the city listener can find the districts of the chosen city.
     */
    LinearLayout areaBorder,areaContainer;
    GrandientWheelView provinceWheel,cityWheel,districtWheel;
    List<String> provinceItems = new ArrayList<>();
    List<String> cityItems = new ArrayList<>();
    List<String> districtItems = new ArrayList<>();
    int provinceIndex;
    String provinceName,cityName,districtName;
    /**
     * Reads and parses the asset on every call, fills the three lists from province 0 and its
     * first city, and builds a new popup with three wheels. Choosing a province resets the cities
     * and districts, choosing a city resets the districts, and each choice rewrites tv_area as
     * "province/city/district".
     */
    private void showAreaPopup(){
        String result = "";
        BufferedReader bufReader = null;
        try {
            // The lines are joined without separators. An IOException is only printed, and parsing
            // goes on with whatever text was read before it.
            InputStreamReader inputStreamReader = new InputStreamReader(getResources().getAssets().open("cities.json"));
            bufReader = new BufferedReader(inputStreamReader);
            String line= "";
            while((line = bufReader.readLine()) != null)
                result += line;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Gson gson = ResponseParser.getGson();
        // TypeToken keeps the generic type List<CPACodeBean>, which type erasure would otherwise
        // hide from Gson.
        java.lang.reflect.Type type =new TypeToken<List<CPACodeBean>>(){}.getType();
        final List<CPACodeBean> provinces =gson.fromJson(result, type);

        // lists are filled anew each time the popup opens
        provinceItems.clear();
        cityItems.clear();
        districtItems.clear();
        for (CPACodeBean bean : provinces) {
            provinceItems.add(bean.getName());
        }
        // The initial lists always come from province 0 and its first city, so they match what the
        // wheels show before any selection is made.
        List<CPACodeMidLevelBean> cities = provinces.get(0).getChilds();
        provinceIndex = 0;
        provinceName = provinces.get(0).getName();
        // An empty city list gives an empty cityName and leaves both cityItems and districtItems
        // empty.
        cityName = cities.isEmpty() ? "" : cities.get(0).getName();
        if (!cities.isEmpty()) {
            for (CPACodeMidLevelBean city : cities) {
                cityItems.add(city.getName());
            }
        }
        if (!cities.isEmpty()) {
            List<CPACodeLowLevelBean> districts = cities.get(0).getChilds();
            for (CPACodeLowLevelBean district : districts) {
                districtItems.add(district.getName());
            }
        }

        View areaLayout = LayoutInflater.from(this).inflate(R.layout.design_wheel_view_area,null);
        // Local and final so the dismiss listener below can capture it. It shadows the
        // relationship popup field.
        final PopupWindow popupWindow = new PopupWindow(areaLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        areaBorder = (LinearLayout)areaLayout.findViewById(R.id.ll_area_border);
        areaContainer = (LinearLayout) areaLayout.findViewById(R.id.ll_container);
        // The field animations are replaced here. The new slideOutAnimation carries a listener
        // that dismisses this area popup.
        slideInAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_in_bottom);
        areaContainer.startAnimation(slideInAnimation);
        slideOutAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_out_bottom);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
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
        // A tap on the area border slides the container out, and the listener above then dismisses
        // the popup.
        areaBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaContainer.startAnimation(slideOutAnimation);
            }
        });

        provinceWheel = (GrandientWheelView)areaLayout.findViewById(R.id.wv_province);
        // Each wheel receives the shared list object. The listeners clear and refill these lists,
        // then pass them again to refresh the wheels.
        provinceWheel.setWheelItemList(provinceItems);

        cityWheel = (GrandientWheelView)areaLayout.findViewById(R.id.wv_city);
        cityWheel.setWheelItemList(cityItems);

        districtWheel = (GrandientWheelView)areaLayout.findViewById(R.id.wv_district);
        districtWheel.setWheelItemList(districtItems);

        // Example: if index 2 has cities [A, B] and A has districts [x, y], the lists become [A,
        // B] and [x, y], and tv_area shows the province name followed by "/A/x".
        provinceWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, String item) {
                //更新当前索引
                provinceIndex = index;
                // Both lists are cleared before refilling, so entries from the previous province
                // cannot remain.
                cityItems.clear();;
                districtItems.clear();;
                // 更新城市列表
                List<CPACodeMidLevelBean> cities = provinces.get(index).getChilds();
                provinceName = provinces.get(index).getName();
                if (cities.isEmpty()) {
                    cityItems.clear();
                }
                for (CPACodeMidLevelBean city : cities) {
                    cityItems.add(city.getName());
                }
                cityWheel.setWheelItemList(cityItems);
                // 更新区县列表
                if (!cities.isEmpty()) {
                    cityName = cities.get(0).getName();
                    List<CPACodeLowLevelBean> districts = cities.get(0).getChilds();
                    for (CPACodeLowLevelBean district : districts) {
                        districtItems.add(district.getName());
                    }
                }else{
                    cityName = "";
                    districtItems.clear();
                }
                districtWheel.setWheelItemList(districtItems);
                // Defaults the district to the first entry, or to an empty name when the city has
                // no districts.
                if (!districtItems.isEmpty()) {
                    districtName =districtItems.get(0);
                }else{
                    districtName = "";
                }
                tv_area.setText(provinceName+"/"+cityName+"/"+districtName);
                tv_tip_area.setVisibility(View.VISIBLE);

                updateNextButtonState();
            }
        });

        cityWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // 更新区县列表
                districtItems.clear();;
                // The city index only lines up with getChilds because cityItems was filled in that
                // same order for the province at provinceIndex.
                List<CPACodeLowLevelBean> districts = provinces.get(provinceIndex).getChilds().get(index).getChilds();
                cityName = provinces.get(provinceIndex).getChilds().get(index).getName();
                for (CPACodeLowLevelBean district : districts) {
                    districtItems.add(district.getName());
                }
                districtWheel.setWheelItemList(districtItems);
                if (!districtItems.isEmpty()) {
                    districtName =districtItems.get(0);
                }else{
                    districtName = "";
                }
                tv_area.setText(provinceName+"/"+cityName+"/"+districtName);
                tv_tip_area.setVisibility(View.VISIBLE);

                updateNextButtonState();
            }
        });
        districtWheel.setOnSelectListener(new GrandientWheelView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index, String item) {
                // The index refers to districtItems as last filled by the province or city
                // listener.
                districtName = districtItems.get(index);
                tv_area.setText(provinceName+"/"+cityName+"/"+districtName);
                tv_tip_area.setVisibility(View.VISIBLE);

                updateNextButtonState();
            }
        });

        // The popup is shown after all listeners are attached, so the first wheel event finds them
        // in place.
        popupWindow.showAtLocation(rl_container,Gravity.TOP,0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled input leaves the fields unchanged. Each branch
        // reads the text from the "input" extra.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == streetRequestCode) {
                String input = data.getStringExtra("input");
                // Only the street branch shows its tip label. The name and id-card tips are shown
                // when a relationship is picked.
                tv_tip_street.setVisibility(View.VISIBLE);
                tv_street.setText(input);

                updateNextButtonState();
            }else if(requestCode==2){
                String input = data.getStringExtra("input");
                tv_idcard.setText(input);

                updateNextButtonState();
            }else if(requestCode==nameRequestCode){
                String input = data.getStringExtra("input");
                tv_name.setText(input);

                updateNextButtonState();
            }
        }
    }
    /**
     * Changes only the background. The button is solid blue when all five texts are non-empty and
     * light blue otherwise, and its click handler stays attached in both states.
     */
    private void updateNextButtonState(){
        if (!TextUtils.isEmpty(tv_relationship.getText().toString())
                && !TextUtils.isEmpty(tv_name.getText().toString())
                && !TextUtils.isEmpty(tv_idcard.getText().toString())
                && !TextUtils.isEmpty(tv_area.getText().toString())
                && !TextUtils.isEmpty(tv_street.getText().toString())) {
            // setBackground exists from JELLY_BEAN onward, so earlier versions fall back to
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_next.setBackground(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
            } else {
                tv_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bluebtn_corner));
            }
        }else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_next.setBackground(getResources().getDrawable(R.drawable.shape_light_bluebtn_corner   ));
            } else {
                tv_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_light_bluebtn_corner));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_add_patient;
    }

    /**
     * Inflates a new row on every getView and ignores convertView, so each row's tick always
     * reflects the current selectedPosition.
     */
    class RelationshipAdapter extends ArrayAdapter<String> {
        int itemLayoutId ;
        int textViewId ;
        public RelationshipAdapter(Context context, int itemLayoutId, int textViewId, List<String> snbitBeanList) {
            super(context, itemLayoutId, textViewId, snbitBeanList);
            this.itemLayoutId = itemLayoutId;
            this.textViewId = textViewId;
        }
        int selectedPosition=-1;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String bean = getItem(position);
            View view = getLayoutInflater().inflate(itemLayoutId, null);
            TextView userName = (TextView) view.findViewById(textViewId);
            userName.setText(bean);

            ImageView iv_flag_set=(ImageView)view.findViewById(R.id.iv_flag_set);
            if(position==selectedPosition){
                iv_flag_set.setVisibility(View.VISIBLE);
            }else{
                iv_flag_set.setVisibility(View.GONE);
            }
            return view;
        }
        /**
         * Takes effect only after the caller calls notifyDataSetChanged.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }
    /**
     * Same row and tick logic as RelationshipAdapter, used for the job list, with its own
     * selectedPosition.
     */
    class JobAdapter extends ArrayAdapter<String> {
        int itemLayoutId ;
        int textViewId ;
        public JobAdapter(Context context, int itemLayoutId, int textViewId, List<String> snbitBeanList) {
            super(context, itemLayoutId, textViewId, snbitBeanList);
            this.itemLayoutId = itemLayoutId;
            this.textViewId = textViewId;
        }
        int selectedPosition=-1;
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String bean = getItem(position);
            View view = getLayoutInflater().inflate(itemLayoutId, null);
            TextView userName = (TextView) view.findViewById(textViewId);
            userName.setText(bean);

            ImageView iv_flag_set=(ImageView)view.findViewById(R.id.iv_flag_set);
            if(position==selectedPosition){
                iv_flag_set.setVisibility(View.VISIBLE);
            }else{
                iv_flag_set.setVisibility(View.GONE);
            }
            return view;
        }
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }
    }
}

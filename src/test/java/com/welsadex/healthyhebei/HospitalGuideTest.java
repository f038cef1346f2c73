/*
 * Tests the hospital guide under Robolectric by clicking through real screens and checking what
 * they show. Each test first picks a hospital and opens the guide from the More screen through
 * openGuide. It then walks from screen to screen with openNext, which builds each new activity
 * from the intent its parent recorded, so every openNext must follow the click that starts that
 * screen. Assertions read the window texts through texts, and Screens.draw captures a screen at
 * chosen points. The two route tests differ only in location setup, which happens before the route
 * button is pressed: a refused permission in one, a granted permission and a simulated GPS
 * position in the other.
 */
package com.welsadex.healthyhebei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.welsadex.healthyhebei.bdmaputil.RoutePlanDemo;
import com.welsadex.healthyhebei.ui.other.GuideWebActivity;
import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.ui.register.ClinicGuideActivity;
import com.welsadex.healthyhebei.ui.register.DepartmentPositionActivity;
import com.welsadex.healthyhebei.ui.register.FloorGuideActivity;
import com.welsadex.healthyhebei.ui.register.HospitalGuideActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/**
 * The hospital guide from the hospital functions: the profile, its consultation notices, the
 * buildings with their floors and the plan, and the route screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalGuideTest extends ServerTest {

    /**
     * The hospital is chosen before the More screen is built, and the method returns only after
     * the hospital's name appears on the guide. Callers can therefore assert on loaded content
     * straight away.
     */
    private HospitalGuideActivity openGuide() throws Exception {
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, R.id.ll_yydh);
        // Robolectric's getNextStartedActivity removes the intent it returns, so the More screen's
        // recorded start is used up here.
        HospitalGuideActivity guide = Robolectric.buildActivity(HospitalGuideActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        UserSteps.waitFor(() -> texts(guide).contains("石家庄市中心医院"));
        return guide;
    }

    /**
     * Each call takes one recorded intent from the parent. Calling it twice for one click, or
     * before the click, builds the activity from the wrong intent.
     */
    private static <T extends Activity> T openNext(Activity parent, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(parent).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the whole decor view of the activity's window, so texts in every part of the screen
     * layout are included.
     */
    private static List<String> texts(Activity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void guideShowsTheHospitalAndItsNoticesOpenInTheGuidePage() throws Exception {
        HospitalGuideActivity guide = openGuide();
        // The profile must show the transport directions and the phone number exactly as these
        // whole strings; a partial match fails contains.
        assertTrue(texts(guide).contains("乘1路、5路、30路公交车至中山东路站下车，向东步行100米"));
        assertTrue(texts(guide).contains("0311-80000001"));
        Screens.draw(guide, "hospital_guide");

        UserSteps.click(guide, R.id.ibtn_hospital_guide_clinic_guide);
        ClinicGuideActivity notices = openNext(guide, ClinicGuideActivity.class);
        RecyclerView list = (RecyclerView) notices.findViewById(R.id.swipe_target);
        // Waits for the first notice row so the list has loaded before it is drawn and searched.
        UserSteps.waitForRow(list, "预约挂号须知");
        Screens.draw(notices, "clinic_guide");
        UserSteps.tap(list, UserSteps.rowWithText(list, "检查检验报告领取指南"));
        GuideWebActivity page = openNext(notices, GuideWebActivity.class);
        // Robolectric's WebView records the URL but does not render the page. The test therefore
        // fetches that URL itself and checks the body text.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so the single next() token
            // is the whole response body.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("检查报告请到医技楼一层领取"));
        }
    }

    @Test
    public void buildingsListFloorsWithTheirDepartmentsAndThePlanShows() throws Exception {
        HospitalGuideActivity guide = openGuide();
        UserSteps.click(guide, R.id.ibtn_hospital_guide_floor_guide);
        FloorGuideActivity floors = openNext(guide, FloorGuideActivity.class);
        ListView buildings = (ListView) floors.findViewById(R.id.buildList_listView);
        UserSteps.waitForRow(buildings, "住院楼");
        // The buildings list is a ListView, so it uses clickRow; the RecyclerViews in this file
        // use tap.
        UserSteps.clickRow(buildings, UserSteps.rowWithText(buildings, "医技楼"));

        DepartmentPositionActivity building = openNext(floors, DepartmentPositionActivity.class);
        ListView floorList = (ListView) building.findViewById(R.id.floorCode_listView);
        // waitForRow returns the floor row that contains the department, and that row must also
        // carry the floor label.
        assertTrue(Screens.texts(UserSteps.waitForRow(floorList, "检验科")).contains("2F"));
        assertTrue(texts(building).contains("医技楼"));
        // radio2 switches the building screen to its floor map. Clicking the strip's 2F cell fills
        // floor_map_text with that floor's departments.
        UserSteps.click(building, R.id.radio2);
        RecyclerView strip = (RecyclerView) building.findViewById(R.id.floorMap_recyclerView);
        UserSteps.waitForRow(strip, "2F").performClick();
        assertEquals("二层：检验科、采血处", ((TextView) building.findViewById(R.id.floorMap_text)).getText().toString());
        Screens.draw(building, "department_position");

        // Goes back to the still-open floors screen and switches it to the plan image.
        UserSteps.click(floors, R.id.radio2);
        ImageView plan = (ImageView) floors.findViewById(R.id.planeMap_image);
        // The wait ends only when the drawable is a bitmap and is exactly 160 pixels wide; any
        // other drawable keeps the wait going.
        UserSteps.waitFor(() -> plan.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) plan.getDrawable()).getBitmap().getWidth() == 160);
        Screens.draw(floors, "floor_guide_plan");
    }

    @Test
    public void routeScreenOpensWithoutAFix() throws Exception {
        HospitalGuideActivity guide = openGuide();
        // Location was refused before: the guide asks again, and cancelling goes on without a fix.
        shadowOf(guide.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true);
        // Because a rationale should be shown, pressing the route button raises the location
        // dialog instead of going straight to the route screen.
        UserSteps.click(guide, R.id.ibtn_hospital_guide_map_guide);
        // Pressing cancel in the dialog lets the route screen start anyway, with no device
        // position.
        UserSteps.clickText(UserSteps.waitForDialog("健康河北正在请求您手机所在位置以使用导航"), "取消");
        RoutePlanDemo route = openNext(guide, RoutePlanDemo.class);
        assertTrue(texts(route).contains("石家庄市中心医院"));
        // Asking for a driving route with no position only shows a toast.
        UserSteps.click(route, R.id.drive);
        assertEquals("未获取到您的位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeScreenOpensFromTheDevicesPosition() throws Exception {
        // The location is stamped with the current time and is set before the guide opens, so the
        // position is already there when the route screen asks for it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.04);
        here.setLongitude(114.51);
        here.setTime(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // With the permission already granted, no dialog appears, and openNext can take the route
        // screen's intent right after the click.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        HospitalGuideActivity guide = openGuide();
        UserSteps.click(guide, R.id.ibtn_hospital_guide_map_guide);
        RoutePlanDemo route = openNext(guide, RoutePlanDemo.class);
        // The route screen stores the coordinates as strings under "lat" and "lon"; joined, they
        // must match the simulated position.
        assertEquals("38.04,114.51", PreferenceUtils.getString2(route, "lat") + "," + PreferenceUtils.getString2(route, "lon"));
        UserSteps.click(route, R.id.drive);
        UserSteps.click(route, R.id.walk);
        // Both route searches must end with the not-found toast, and exactly two toasts must have
        // been shown in total.
        assertTrue(ShadowToast.showedToast("抱歉，未找到结果") && ShadowToast.shownToastCount() == 2);
    }
}

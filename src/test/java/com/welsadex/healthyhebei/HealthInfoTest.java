/*
 * Walks the health content screens against the shared stub server; the test extends ServerTest,
 * not FreshServerTest. EscortTest's started, texts and page helpers follow the started activity
 * and read screen text and page content. The news, insurance, care and examination checks end in a
 * web screen, and web waits until its WebView has loaded a URL before the page is read. Rows of
 * list and grid views are clicked through clickRow. The video tests compare counts with the values
 * first read rather than with fixed numbers.
 */
package com.welsadex.healthyhebei;

import static com.welsadex.healthyhebei.EscortTest.page;
import static com.welsadex.healthyhebei.EscortTest.started;
import static com.welsadex.healthyhebei.EscortTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welsadex.healthyhebei.healthymedia.HealthyMediaListActivity;
import com.welsadex.healthyhebei.healthymedia.HealthyMediaMainActivity;
import com.welsadex.healthyhebei.ui.other.BaseWebActivity;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.other.MoreActivity;
import com.welsadex.healthyhebei.ui.service.DiseaseDetailsActivity;
import com.welsadex.healthyhebei.ui.service.HealthCareActivity;
import com.welsadex.healthyhebei.ui.service.HealthInformationActivity;
import com.welsadex.healthyhebei.ui.service.HealthInformationSelectTypeActivity;
import com.welsadex.healthyhebei.ui.service.IllListActivity;
import com.welsadex.healthyhebei.ui.service.IntelligentActivity;
import com.welsadex.healthyhebei.ui.service.MedicalInsuranceActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Health content from the service, hospital and my tabs: news of a chosen type, triage down to a
 * disease's details, insurance notices, the health care and examination pages, health videos.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HealthInfoTest extends ServerTest {

    private static WebView web(Activity screen) throws Exception {
        WebView web = (WebView) screen.findViewById(R.id.webview);
        // The page is loaded asynchronously, so the WebView is returned only after a URL has been
        // recorded.
        UserSteps.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        return web;
    }

    /** Clicks the row of a list (or grid) that shows the text. */
    private static void clickRow(AbsListView list, String text) throws Exception {
        View row = UserSteps.waitForRow(list, text);
        // Child indexes count from the first visible row, so the adapter position adds
        // getFirstVisiblePosition. For example, child 2 with the first visible row at 3 gives
        // position 5.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void newsOfTheChosenTypeOpenInTheWebScreen() throws Exception {
        // The stored position is set to -1 before the screen is built, so each run starts from the
        // same type choice.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "healthyInformationPositon", -1);
        ActivityController<HealthInformationActivity> controller = Robolectric.buildActivity(HealthInformationActivity.class).setup();
        HealthInformationActivity news = controller.get();
        ListView list = ((PullToRefreshListView) news.findViewById(R.id.refreshlistview_health_information)).getRefreshableView();
        UserSteps.waitForRow(list, "门诊楼春节期间开诊安排");

        UserSteps.click(news, R.id.imagebutton_healthy_information_add_type);
        HealthInformationSelectTypeActivity types = started(news, HealthInformationSelectTypeActivity.class);
        clickRow((AbsListView) types.findViewById(R.id.gridview_select_type_ok), "科普宣教");
        // The type chooser finishes itself on a click. Pausing and resuming the news screen brings
        // it back with the chosen type.
        assertTrue(types.isFinishing());
        controller.pause().resume();
        clickRow(list, "春季过敏如何预防");
        // After the switch, the item of the earlier type is gone.
        assertFalse(Screens.texts(list).contains("门诊楼春节期间开诊安排"));

        BaseWebActivity article = started(news, BaseWebActivity.class);
        assertTrue(texts(article).contains("资讯详情"));
        assertTrue(page(web(article)).contains("外出佩戴口罩"));
    }

    @Test
    public void triageLeadsFromAPartToADiseasesDetails() throws Exception {
        FragmentActivity triage = Robolectric.buildActivity(IntelligentActivity.class).setup().get();
        UserSteps.waitForRow((AbsListView) triage.findViewById(R.id.serviceImage_gridView), "男性生殖");
        // Switching from the picture grid to the list tab, tab2, shows the same body parts as a
        // list.
        UserSteps.click(triage, R.id.list);
        View tab = triage.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        UserSteps.waitForRow((AbsListView) tab.findViewById(R.id.serviceList_listView), "男性生殖");
        // The toggle swaps the parts list, so 女性生殖 appears only after it.
        tab.findViewById(R.id.mTogBtn).performClick();
        ListView parts = (ListView) tab.findViewById(R.id.serviceList_listView);
        UserSteps.waitForRow(parts, "女性生殖");
        clickRow(parts, "头部");

        IllListActivity ills = started(triage, IllListActivity.class);
        ListView list = (ListView) ills.findViewById(R.id.ill_list_listView);
        UserSteps.waitForRow(list, "脑震荡");
        // An empty search is refused at once with a toast.
        UserSteps.click(ills, R.id.ill_search);
        assertEquals("请填写疾病名称可能包含的字符", ShadowToast.getTextOfLatestToast());
        ((EditText) ills.findViewById(R.id.ill_edittext)).setText("头痛");
        UserSteps.click(ills, R.id.ill_search);
        // The search is done once 脑震荡 is gone from the list, so the results are checked only after
        // that.
        UserSteps.waitFor(() -> !Screens.texts(list).contains("脑震荡"));
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("偏头痛", "紧张性头痛")));
        clickRow(list, "偏头痛");

        DiseaseDetailsActivity details = started(ills, DiseaseDetailsActivity.class);
        // The title joins the body part and the disease with a hyphen.
        assertTrue(texts(details).contains("头部-偏头痛"));
        ListView sections = (ListView) details.findViewById(R.id.disease_ListView);
        // A section's text shows only after its header is clicked.
        UserSteps.waitForRow(sections, "症状").findViewById(R.id.relative).performClick();
        assertTrue(texts(details).contains("一侧或双侧搏动性头痛，可伴恶心、畏光。"));
    }

    @Test
    public void searchMatchingNoDiseaseSaysThereIsNone() throws Exception {
        FragmentActivity triage = Robolectric.buildActivity(IntelligentActivity.class).setup().get();
        clickRow((AbsListView) triage.findViewById(R.id.serviceImage_gridView), "头部");
        IllListActivity ills = started(triage, IllListActivity.class);
        UserSteps.waitForRow((ListView) ills.findViewById(R.id.ill_list_listView), "脑震荡");
        ((EditText) ills.findViewById(R.id.ill_edittext)).setText("骨折");
        UserSteps.click(ills, R.id.ill_search);
        // When no disease matches, the empty-state tip replaces the list.
        UserSteps.waitFor(ills.findViewById(R.id.noDataTips)::isShown);
        assertFalse(ills.findViewById(R.id.ill_list_listView).isShown());
    }

    @Test
    public void insuranceNoticesOfTheChosenHospital() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        MedicalInsuranceActivity insurance = Robolectric.buildActivity(MedicalInsuranceActivity.class).setup().get();
        ListView list = (ListView) insurance.findViewById(R.id.listview_medical);
        UserSteps.waitForRow(list, "异地就医直接结算办理流程");
        // Notices of another city are not listed for the chosen hospital.
        assertFalse(Screens.texts(list).contains("保定市居民医保缴费通知"));
        clickRow(list, "城镇职工医保门诊报销比例调整");
        BaseWebActivity notice = started(insurance, BaseWebActivity.class);
        assertTrue(texts(notice).contains("医保政策"));
        assertTrue(page(web(notice)).contains("百分之六十"));
    }

    @Test
    public void healthCareAndExaminationPagesOfTheChosenHospital() throws Exception {
        UserSteps.login();
        UserSteps.chooseHospital("石家庄", "石家庄市中心医院");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSteps.click(main, R.id.jiankangjianhu);
        HealthCareActivity care = started(main, HealthCareActivity.class);
        assertTrue(page(web(care)).contains("石家庄市中心医院健康监护服务"));
        // This entry has no page yet and only shows a toast.
        UserSteps.click(main, R.id.fragment3_famoushos);
        assertEquals("正在建设中", ShadowToast.getTextOfLatestToast());

        UserSteps.click(main, R.id.rb_main_my);
        UserSteps.click(main, R.id.rl_my_physical);
        // Peeking leaves the intent in place for started to take on the next line.
        UserSteps.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        BaseWebActivity mine = started(main, BaseWebActivity.class);
        assertTrue(texts(mine).contains("我的体检"));
        assertTrue(page(web(mine)).contains("张三在石家庄市中心医院暂无体检预约"));

        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        UserSteps.click(more, R.id.ll_jktj);
        UserSteps.waitFor(() -> shadowOf(more).peekNextStartedActivity() != null);
        BaseWebActivity exam = started(more, BaseWebActivity.class);
        assertTrue(texts(exam).contains("健康体检"));
        assertTrue(page(web(exam)).contains("石家庄市中心医院体检套餐预约"));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void openingAVideoCountsOneMoreReadAndALikeOneMoreLike() throws Exception {
        HealthyMediaListActivity videos = Robolectric.buildActivity(HealthyMediaListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.swipe_target);
        View row = UserSteps.waitForRow(list, "正确洗手六步法");
        int reads = Integer.parseInt(((TextView) row.findViewById(R.id.tv_watch_number)).getText().toString());
        UserSteps.tap(list, row);
        HealthyMediaMainActivity video = started(videos, HealthyMediaMainActivity.class);
        UserSteps.waitFor(() -> texts(video).contains("感染科"));
        // The video screen shows the count the list showed. The increase appears only when the
        // video is opened again.
        assertEquals(String.valueOf(reads), text(video, R.id.tv_watch_number));
        int likes = Integer.parseInt(text(video, R.id.tv_good_number));
        UserSteps.click(video, R.id.ll_good);
        // Waiting for requests ensures the like has reached the server before the screen is
        // reopened.
        UserSteps.waitForRequests();

        // Reopening with the same intent reads the video's counts fresh from the server.
        HealthyMediaMainActivity again = Robolectric.buildActivity(HealthyMediaMainActivity.class, video.getIntent()).setup().get();
        UserSteps.waitFor(() -> texts(again).contains("感染科"));
        assertEquals(String.valueOf(reads + 1), text(again, R.id.tv_watch_number));
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_good_number));
    }

    @Test
    public void aSecondTapOnLikeCountsNoMore() throws Exception {
        HealthyMediaListActivity videos = Robolectric.buildActivity(HealthyMediaListActivity.class).setup().get();
        RecyclerView list = (RecyclerView) videos.findViewById(R.id.swipe_target);
        UserSteps.tap(list, UserSteps.waitForRow(list, "正确洗手六步法"));
        HealthyMediaMainActivity video = started(videos, HealthyMediaMainActivity.class);
        UserSteps.waitFor(() -> texts(video).contains("感染科"));
        int likes = Integer.parseInt(text(video, R.id.tv_good_number));
        UserSteps.click(video, R.id.ll_good);
        UserSteps.waitForRequests();
        // The second tap still leaves the count at one more than before the first.
        UserSteps.click(video, R.id.ll_good);
        UserSteps.waitForRequests();
        assertEquals(String.valueOf(likes + 1), text(video, R.id.tv_good_number));
    }
}

/*
 * Robolectric tests that open MainActivity signed in and check its home tab against the test API.
 * They cover the recommended-person list and the search box, the city and coordinates kept after a
 * location comes in, and the redirect of one member to VipGuideActivity. They also cover the
 * services, business and course pages of the home ViewPager. Views are found by type or text in
 * the window's decor view and awaited with AppTestSupport.waitFor, as the lists fill in after
 * their calls. The location test swaps in a test location for TencentLocationManager and resets it
 * in a finally block.
 */
package com.milavia.card.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.milavia.card.AppTestSupport;
import com.milavia.card.app.MainActivity;
import com.milavia.card.index.index.activity.VipGuideActivity;
import com.milavia.card.index.index.view.IndexTemplateBusinessItemView;
import com.milavia.card.index.index.view.IndexTemplateResItemView;
import com.milavia.card.index.search.SearchActivity;
import com.milavia.mall.common.util.service.impl.address.AddressServiceImpl;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    @Rule
    public final AppTestSupport.FreshStart start = new AppTestSupport.FreshStart();

    @Test
    public void theHomeTabRecommendsPeopleAndItsSearchBoxOpensTheSearch() {
        AppTestSupport.signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getWindow().getDecorView();
        AppTestSupport.waitFor(() -> AppTestSupport.find(home, IndexTemplateResItemView.class) != null);
        // The text is searched inside the item view, so the item itself is awaited on the line
        // before.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(AppTestSupport.find(home, IndexTemplateResItemView.class), "Member") != null);
        // nobody has visited the card yet
        assertNotNull(AppTestSupport.findText(AppTestSupport.find(home, IndexTemplateResItemView.class), "0人浏览"));
        AppTestSupport.tap(main.findViewById(R.id.index_main_fragment_search_root));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra("type"));
    }

    @Test
    public void theHomeTabKeepsTheLocatedCityAndItsFix() {
        AppTestSupport.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only city, city code, address and coordinates are given; the location is handed over
        // through setTestLocation instead of coming from a location source.
        TencentLocationManager.setTestLocation(new TencentLocation() {
            public String getCity() { return "杭州"; }
            public String getCityCode() { return "330100"; }
            public String getAddress() { return "西湖区"; }
            public double getLatitude() { return 30.27; }
            public double getLongitude() { return 120.15; }
        });
        // The finally block clears the test location even when a check fails, so it does not stay
        // set after this test.
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The city is polled, since it is only set once the location has been handled.
            AppTestSupport.waitFor(() -> "杭州".equals(AddressServiceImpl.getInstance().getCurrentCity()));
            assertFalse(AddressServiceImpl.getInstance().isOverTime());
            // The coordinates are kept as strings, latitude first: 30.27 and 120.15 come back as
            // "30.27" and "120.15".
            assertArrayEquals(new String[]{"30.27", "120.15"}, AddressServiceImpl.getInstance().getCacheLocation());
        } finally {
            TencentLocationManager.setTestLocation(null);
        }
    }

    @Test
    public void aMemberWithoutTheResourceRightIsSentToTheVipGuide() {
        AppTestSupport.signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The recommend call is awaited before the queue is read.
        AppTestSupport.waitForCall("GET homepage/source/recommend");
        Intent next;
        // Other activities can be started before the guide, so the queue is drained until a
        // VipGuideActivity intent appears or none are left.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !VipGuideActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(VipGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theHomePagesListServicesBusinessAndCoursesAndAnInterestIsKept() {
        AppTestSupport.signIn("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = main.findViewById(R.id.index_main_fragment_viewpager);
        View home = main.getWindow().getDecorView();
        // the services page asks for its list on its first showing only once its tabs are in
        AppTestSupport.waitForCall("GET homepage/serviceMain/getServiceType");
        // Page indexes used here: 1 services, 2 business, 3 courses, going by the texts awaited on
        // each.
        pages.setCurrentItem(1);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(home, "Contract review") != null);
        pages.setCurrentItem(2);
        AppTestSupport.waitFor(() -> AppTestSupport.find(home, IndexTemplateBusinessItemView.class) != null
                && AppTestSupport.findText(AppTestSupport.find(home, IndexTemplateBusinessItemView.class), "Coffee") != null);
        // The interest is clicked on the first business item view found, the one showing Coffee.
        AppTestSupport.find(home, IndexTemplateBusinessItemView.class).findViewById(R.id.index_template_business_item_interested).performClick();
        // The id 2 of the signed-in member is awaited in the interested list of the first business
        // in the API state.
        AppTestSupport.waitFor(() -> AppTestSupport.API.state().getJSONArray("businesses").getJSONObject(0).getJSONArray("interested").contains(2));
        // the second business tab lists the needs
        ((View) AppTestSupport.findText(home, "互助动态").getParent()).performClick();
        // Books appears only after the second business tab has been clicked through the parent of
        // its title text.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(home, "Books") != null);
        pages.setCurrentItem(3);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(home, "Founder school") != null);
        // applying for the course asks for its order
        AppTestSupport.findText(home, "去报名").performClick();
        // The pay call for course 1 is awaited as the sign that applying went through.
        AppTestSupport.waitForCall("POST homepage/study/pay/1");
    }
}

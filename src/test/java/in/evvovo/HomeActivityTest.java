/*
 * Checks the home screen under Robolectric: the labels of the horizontal strip and the grid, the
 * screen or browser page each tile starts, the share chooser, the contact screen, the refresh menu
 * item and the switch to the no-network screen. Each test builds a fresh HomeActivity and reads
 * the intents it started from its shadow. Tiles are found by child position, so the expected lists
 * must keep the order in which the screen adds the tiles.
 */
package in.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import in.evvovo.custom.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Casts every child to TextView, so a child of any other view type makes this throw
     * ClassCastException.
     */
    static List<String> labels(ViewGroup group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            labels.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    /**
     * Treats the HorizontalListView's first child as the group that holds the tiles; labels and
     * the click tests then index into that group's children.
     */
    static ViewGroup strip(HomeActivity home) {
        return (ViewGroup) ((HorizontalListView) home.findViewById(R.id.modules)).getChildAt(0);
    }

    @Test
    public void launchShowsModuleStripAndGrid() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        // Five strip tiles in this order; the later tests click by these positions, so the tiles
        // must keep them.
        assertEquals(Arrays.asList("Join Us", "GPAT", "NIPER", "GDC", "Share App"), labels(strip(home)));
        GridView grid = (GridView) home.findViewById(R.id.modules_grid);
        // labels reads the grid's created child views, not its adapter, so this holds only while
        // all ten tiles exist as children.
        assertEquals(Arrays.asList("Jobs", "News", "Contact Us", "Admission Alert", "Gallery", "Downloads",
                "Our Packages", "Seminar & Scholarship", "Mnemonics", "MCQs"), labels(grid));
    }

    @Test
    public void gridTilesOpenTheirScreens() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        GridView grid = (GridView) home.findViewById(R.id.modules_grid);
        List<Class<?>> screens = Arrays.asList(Jobs.class, News.class, Contact.class, Alerts.class,
                GalleryCategory.class, DownloadCategory.class, Packages.class, Seminar.class, Mnemonics.class,
                MCQCategory.class);

        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // before the next click.
        for (int i = 0; i < screens.size(); i++) {
            grid.getChildAt(i).performClick();
            assertEquals(screens.get(i).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void stripTilesOpenOutsidePages() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Only four pages are listed because the fifth tile, Share App, opens a chooser and is
        // tested on its own.
        List<String> pages = Arrays.asList("https://www.facebook.com/example-study-circle",
                "http://aicte-gpat.in/Home/Index_New.aspx", "http://www.niper.ac.in/", "http://study-circle.example");

        // Each click must give an ACTION_VIEW intent whose data string matches the page exactly,
        // scheme and trailing slash included.
        for (int i = 0; i < pages.size(); i++) {
            strip(home).getChildAt(i).performClick();
            Intent browser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(pages.get(i), browser.getDataString());
        }
    }

    @Test
    public void shareOpensChooserWithAppNameAsSubject() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        // Index 4 is Share App, the last tile in the list checked at launch.
        strip(home).getChildAt(4).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, so the subject and text are
        // read from that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Evvovo", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed: any wording may come first, but the store link must
        // come last.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=in.evvovo"));
    }

    @Test
    public void contactShowsNameAndAddressesAsLinks() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((GridView) home.findViewById(R.id.modules_grid)).getChildAt(2).performClick();
        // Grid index 2 is Contact Us; its started intent is passed to buildActivity so Contact
        // starts the way the app starts it.
        Contact contact = Robolectric.buildActivity(Contact.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("Contact Us", contact.getTitle());
        // The first child of android.R.id.content is the layout Contact sets; its three TextViews
        // hold the name, the web address and the social page.
        ViewGroup content = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("EXAM STUDY CIRCLE", "http://study-circle.example",
                "https://www.facebook.com/example-study-circle"), labels(content));
        // getUrls reads the URLSpans on the text, so this shows the addresses are real links and
        // not only shown as text.
        assertEquals("http://study-circle.example", ((TextView) content.getChildAt(1)).getUrls()[0].getURL());
        assertEquals("https://www.facebook.com/example-study-circle",
                ((TextView) content.getChildAt(2)).getUrls()[0].getURL());
    }

    @Test
    public void refreshReloadsBannerAndRebuildsTiles() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TextView banner = (TextView) home.findViewById(R.id.adView);
        assertEquals("Advertisement", banner.getText().toString());
        // The banner is blanked so the refresh below has to set it again; without this the next
        // check would pass on the value from launch.
        banner.setText("");

        // clickMenuItem runs the activity's menu item handling for action_refresh, as a tap on the
        // menu item would.
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        assertEquals("Advertisement", banner.getText().toString());
        // Counts show the tiles were rebuilt once and not added on top of the old ones: 5 in the
        // strip and 10 in the grid's adapter.
        assertEquals(5, strip(home).getChildCount());
        assertEquals(10, ((GridView) home.findViewById(R.id.modules_grid)).getAdapter().getCount());
    }

    @Test
    public void noConnectionOpensNoNetworkUntilOnline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow ConnectivityManager reports no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Jobs jobs = Screens.launch(Jobs.class);
        // With no connection Jobs starts another screen and finishes itself; the intent it started
        // is then used to build NoNetwork.
        assertTrue(jobs.isFinishing());
        NoNetwork noNetwork = Robolectric.buildActivity(NoNetwork.class, shadowOf(jobs).getNextStartedActivity())
                .setup().get();

        // While still offline, Try again shows a toast and starts nothing.
        noNetwork.findViewById(R.id.btnTry).performClick();
        assertEquals("Sorry! There is no available internet connection.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noNetwork).getNextStartedActivity());

        // Once a connected Wi-Fi network is reported, the same button starts HomeActivity.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        noNetwork.findViewById(R.id.btnTry).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(noNetwork).getNextStartedActivity().getComponent().getClassName());
    }
}

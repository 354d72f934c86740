/*
 * Checks the list screens for jobs, news, alerts, packages and seminars, and the details screen
 * each row opens, with data answered by the server that Screens.launch starts. The screens load
 * their data asynchronously, so every check first waits through Screens.waitFor: lists until the
 * expected row count is shown, details screens until their title field is filled. HTML fields are
 * compared as the raw string given to the WebView and empty sections by their visibility. The last
 * two tests cover a refresh while a request is still in flight and an id that matches no row.
 */
package in.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListDetailsTest {

    /**
     * Throws ClassCastException when id is not a TextView, and NullPointerException when the
     * screen has no view with that id.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Taps row of the list screen, which shows count rows, and waits for the details screen's title.
     */
    static <T extends Activity> T openDetails(Activity listScreen, int count, int row, Class<T> screen, int titleId)
            throws Exception {
        // Waiting for count rows makes sure the tapped row exists as a child view; getChildAt on a
        // row not yet laid out returns null and the tap would throw.
        Screens.rows(Screens.list(listScreen), count);
        T details = Screens.tap(listScreen, row, screen);
        // The title stays empty until the details answer has been applied, so a filled title marks
        // the screen as loaded before the other fields are read.
        Screens.waitFor(() -> !text(details, titleId).isEmpty());
        return details;
    }

    /**
     * Stops at the first id whose view differs; the failure shows the two visibility values but
     * not which id failed.
     */
    static void assertVisibility(Activity screen, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void jobsListOpensJobDetails() throws Exception {
        Jobs jobs = Screens.launch(Jobs.class);
        assertEquals(Arrays.asList("Drug Inspector, State Health Department", "Pharmacist, District Hospital"),
                Screens.rows(Screens.list(jobs), 2));

        JobDetails details = openDetails(jobs, 2, 0, JobDetails.class, R.id.job_title);
        assertEquals("Drug Inspector, State Health Department", text(details, R.id.job_title));
        // All six label and value views must be VISIBLE here, unlike the second seminar below,
        // where they are all GONE.
        assertVisibility(details, View.VISIBLE, R.id.lbl_description, R.id.description, R.id.lbl_website,
                R.id.website, R.id.lbl_url, R.id.url);
        // Screens.loaded gives the data string passed to loadDataWithBaseURL, so the markup, '%'
        // included, must reach the WebView unescaped.
        assertEquals("<p>Posts of <b>Drug Inspector</b> are open. B.Pharm or M.Pharm with a valid registration and 60% marks.</p>",
                Screens.loaded(details, R.id.description));
        assertEquals("https://health.example", text(details, R.id.website));
        assertEquals("https://health.example/jobs/drug-inspector", text(details, R.id.url));
    }

    @Test
    public void newsListOpensNewsDetailsWithFormattedDate() throws Exception {
        News news = Screens.launch(News.class);
        Screens.rows(Screens.list(news), 2);
        // The list row's detail field already shows the date in the same day-month-year form as
        // the details screen.
        assertEquals("01-Dec-2026", ((TextView) Screens.list(news).getChildAt(0).findViewById(R.id.detail)).getText().toString());

        NewsDetails details = openDetails(news, 2, 0, NewsDetails.class, R.id.title);
        assertEquals("GPAT 2027 registration opens", text(details, R.id.title));
        assertEquals("01-Dec-2026", text(details, R.id.date));
        // The '#' must also reach the WebView as it is.
        assertEquals("<p>Registration for <b>GPAT 2027</b> is open until 10 January. See #3 of the notice.</p>",
                Screens.loaded(details, R.id.description));
        assertEquals("https://exam.example/gpat", text(details, R.id.url));
    }

    @Test
    public void alertsListOpensAlertDetailsWithAttachmentLink() throws Exception {
        Alerts alerts = Screens.launch(Alerts.class);
        assertEquals(Arrays.asList("M.Pharm admission 2027", "NIPER JEE counselling"), Screens.rows(Screens.list(alerts), 2));

        AlertDetails details = openDetails(alerts, 2, 0, AlertDetails.class, R.id.title);
        TextView attachment = (TextView) details.findViewById(R.id.attachment);
        assertEquals("Download Attachment", attachment.getText().toString());
        // One UnderlineSpan across all 19 characters of "Download Attachment" shows the whole
        // label is underlined as a single link.
        assertEquals(1, ((Spanned) attachment.getText()).getSpans(0, 19, UnderlineSpan.class).length);
        assertEquals(View.VISIBLE, attachment.getVisibility());
        assertEquals("https://college.example", text(details, R.id.website));

        // The second alert's attachment view must be INVISIBLE, which keeps its space, unlike the
        // GONE used for the seminar sections.
        AlertDetails without = openDetails(alerts, 2, 1, AlertDetails.class, R.id.title);
        assertEquals("NIPER JEE counselling", text(without, R.id.title));
        assertEquals(View.INVISIBLE, without.findViewById(R.id.attachment).getVisibility());
    }

    @Test
    public void packagesListOpensPackageDetails() throws Exception {
        Packages packages = Screens.launch(Packages.class);
        assertEquals(Arrays.asList("GPAT Crash Course", "NIPER Test Series"), Screens.rows(Screens.list(packages), 2));
        // trim allows whitespace around the description shown in the row.
        assertEquals("Twenty full-length tests with solutions.",
                ((TextView) Screens.list(packages).getChildAt(1).findViewById(R.id.detail)).getText().toString().trim());

        PackageDetails details = openDetails(packages, 2, 1, PackageDetails.class, R.id.title);
        assertEquals("NIPER Test Series", text(details, R.id.title));
        // The screen opened from row 1 must show that package, not the first one.
        assertEquals("<p>Twenty full-length tests with solutions.</p>", Screens.loaded(details, R.id.description));
    }

    @Test
    public void seminarsListOpensSeminarDetailsHidingBlankSections() throws Exception {
        Seminar seminar = Screens.launch(Seminar.class);
        assertEquals(Arrays.asList("Career in Regulatory Affairs", "Merit Scholarship Test"), Screens.rows(Screens.list(seminar), 2));

        SeminarDetails first = openDetails(seminar, 2, 0, SeminarDetails.class, R.id.title);
        assertEquals("<p>A free seminar on <b>regulatory</b> careers; 100% attendance earns a certificate.</p>",
                Screens.loaded(first, R.id.description));

        // Every label and value view of this seminar must be GONE, so none of their space is kept.
        SeminarDetails details = openDetails(seminar, 2, 1, SeminarDetails.class, R.id.title);
        assertEquals("Merit Scholarship Test", text(details, R.id.title));
        assertVisibility(details, View.GONE, R.id.lbl_description, R.id.description, R.id.lbl_website,
                R.id.website, R.id.lbl_url, R.id.url);
    }

    @Test
    public void refreshShowsTheSameRowsOnce() throws Exception {
        // Started here because this Jobs is built directly and not through Screens.launch, which
        // would start the server itself.
        ApiServer.start();
        Jobs pending = Robolectric.buildActivity(Jobs.class).create().get();
        // Refreshed while the first answer is still on its way: only the last request's rows are listed.
        shadowOf(pending).clickMenuItem(R.id.action_refresh);
        Screens.waitFor(() -> pending.jobsDataList.size() == 2);
        // settle lets any later answer arrive as well; the size must still be 2 afterwards, so a
        // second answer did not add its rows to the list.
        Screens.settle();
        assertEquals(2, pending.jobsDataList.size());

        // A fully set up Jobs whose two rows are loaded before the refresh.
        Jobs jobs = Screens.launch(Jobs.class);
        List<String> rows = Screens.rows(Screens.list(jobs), 2);

        shadowOf(jobs).clickMenuItem(R.id.action_refresh);
        // Refresh empties the adapter right away, before the new answer arrives.
        assertEquals(0, Screens.list(jobs).getAdapter().getCount());
        // After the reload the same two rows come back in the same order, and not four.
        assertEquals(rows, Screens.rows(Screens.list(jobs), 2));
    }

    @Test
    public void unknownIdShowsNoRecordFound() throws Exception {
        // Launched directly with job_id 99, which matches no job; the "No Record Found" answer is
        // shown as a toast.
        Screens.launch(JobDetails.class, new Intent().putExtra("job_id", 99));
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests that drive the download, mnemonic, alert and gallery screens against the
 * server and check what reaches the public Download folder. Each test opens a screen through the
 * Screens helpers, checks the rows the server lists and then taps a row or button.
 * assertDownloaded then waits for the file, compares it byte for byte with its copy under
 * stubs/uploads and checks the completion toast.
 */
package in.evvovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /**
     * Waits for name to land in the public Download folder, a copy of the server's file.
     */
    static void assertDownloaded(String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        byte[] served = Files.readAllBytes(new File("stubs/uploads", name).toPath());
        // The download finishes asynchronously, so this polls until the saved file reaches the
        // served length before the bytes are compared.
        Screens.waitFor(() -> file.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // The completion toast must be the latest one, so a toast shown after it would fail this
        // check.
        assertEquals("File is downloaded into your download folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadCategoryToFileDownload() throws Exception {
        DownloadCategory categories = Screens.launch(DownloadCategory.class);
        assertEquals(Arrays.asList("Syllabus", "Previous Papers"), Screens.rows(Screens.list(categories), 2));
        // Taps the second category, Previous Papers at index 1, and expects Downloads to open with
        // that category's files.
        Downloads downloads = Screens.tap(categories, 1, Downloads.class);
        assertEquals(Arrays.asList("GPAT 2025 Paper", "NIPER JEE 2025 Paper"), Screens.rows(Screens.list(downloads), 2));

        // Tapping the first row hands its attachment to the screen, which should save
        // gpat_2025.pdf.
        Screens.list(downloads).getChildAt(0).performClick();
        assertDownloaded("gpat_2025.pdf");
    }

    @Test
    public void blankAttachmentToastsAndFetchesNothing() throws Exception {
        // Opens Downloads directly with category_id 1, whose second item has a blank attachment.
        Downloads downloads = Screens.launch(Downloads.class, new Intent().putExtra("category_id", 1));
        assertEquals(Arrays.asList("GPAT Syllabus", "NIPER JEE Syllabus"), Screens.rows(Screens.list(downloads), 2));

        Screens.list(downloads).getChildAt(1).performClick();
        assertEquals("There is no attachment", ShadowToast.getTextOfLatestToast());
        // A count of exactly one shows that no download toast followed the warning.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void mnemonicDownload() throws Exception {
        Mnemonics mnemonics = Screens.launch(Mnemonics.class);
        assertEquals(Arrays.asList("Fat-soluble vitamins", "Antibiotic classes"), Screens.rows(Screens.list(mnemonics), 2));

        // Mnemonic rows use the same attachment download as Downloads, so the second row saves
        // antibiotics.pdf.
        Screens.list(mnemonics).getChildAt(1).performClick();
        assertDownloaded("antibiotics.pdf");
    }

    @Test
    public void alertAttachmentDownload() throws Exception {
        AlertDetails details = Screens.launch(AlertDetails.class, new Intent().putExtra("alert_id", 1));
        // Waits until the attachment view has a tag, which arrives with the loaded alert, so that
        // the click has something to download.
        Screens.waitFor(() -> details.findViewById(R.id.attachment).getTag() != null);

        details.findViewById(R.id.attachment).performClick();
        assertDownloaded("admission_notice.pdf");
    }

    @Test
    public void galleryCategoryToThumbnailsToImageDownload() throws Exception {
        GalleryCategory categories = Screens.launch(GalleryCategory.class);
        assertEquals(Arrays.asList("Toppers 2026", "Classroom"), Screens.rows(Screens.list(categories), 2));
        Gallery gallery = Screens.tap(categories, 0, Gallery.class);
        GridView grid = (GridView) gallery.findViewById(R.id.gridView1);
        assertEquals(Arrays.asList("First rank", "Second rank"), Screens.rows(grid, 2));
        ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
        // Thumbnails are fetched asynchronously, so this waits for a drawable; 48 is the expected
        // pixel width of the second image's bitmap.
        Screens.waitFor(() -> thumbnail.getDrawable() != null);
        assertEquals(48, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());

        // A tap hands on the featured image and not the thumbnail url, so the file saved is
        // topper2.png.
        grid.getChildAt(1).performClick();
        assertDownloaded("topper2.png");
    }
}

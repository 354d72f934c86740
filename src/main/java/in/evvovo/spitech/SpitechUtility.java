/*
 * Static helpers for the screens: opening a url in a viewer app, downloading a url into the public
 * Download folder, underlining a TextView's text and reformatting the API's dates. The download
 * runs asynchronously through AsyncHttpClient, so DownloadFromUrl returns before the file is
 * written, and its success and failure are both reported only through the log.
 */
package in.evvovo.spitech;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class SpitechUtility {

    /**
     * The log tag used by the download callbacks.
     */
    private static String Tag = "SpitechUtility";

    public static void goToWebPage(Context context, String url) {
        // The ACTION_VIEW intent lets the system choose an app that can show the url.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Fetches url and writes it into the public Download folder under the url's own file name.
     */
    public static void DownloadFromUrl(Context context, String url) {
        // Takes everything after the last slash, so ".../uploads/gpat_2025.pdf" gives
        // "gpat_2025.pdf". A url with no slash is used whole, since lastIndexOf returns -1.
        final String fileName = url.substring(url.lastIndexOf('/') + 1);

        new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Runs in the response callback after the whole body has arrived. mkdirs creates
                // the folder if it is missing.
                File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                folder.mkdirs();
                // A FileOutputStream replaces any earlier file with the same name, and
                // try-with-resources closes it even when the write fails.
                try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
                    out.write(responseBody);
                } catch (IOException e) {
                    // A failed write is only logged, and the caller is not told.
                    Log.d(Tag, e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is only logged, and no file is created.
                Log.d(Tag, error.toString());
            }
        });
    }

    public static void getUnderLine(TextView textView, String text) {
        SpannableString content = new SpannableString(text);
        // The span covers the whole text, from index 0 to its length.
        content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        textView.setText(content);
    }

    /**
     * Reformats the API's yyyy-MM-dd date to format; a date that doesn't parse is returned as given.
     */
    public static String getMyDate(String format, String date) {
        try {
            // The input is parsed with the US locale so the fixed yyyy-MM-dd pattern reads the
            // same on every device, and then formatted in the device locale. For example,
            // "2025-03-07" with dd-MMM-yyyy gives "07-Mar-2025" in English.
            return new SimpleDateFormat(format, Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // Only a ParseException falls back to the raw string.
            return date;
        }
    }
}

package in.evvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the screens as the app joins them, against the stand-in server.
 */
final class Screens {

    static <T extends Activity> T launch(Class<T> screen, Intent intent) throws Exception {
        ApiServer.start();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> screen) throws Exception {
        return launch(screen, new Intent());
    }

    /**
     * Lets the main looper run the server's answers until condition holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets the main looper run whatever answers are still on their way.
     */
    static void settle() throws InterruptedException {
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /**
     * The screen that from started last, which must be screen, opened with its intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return launch(screen, intent);
    }

    /**
     * The HTML given to the WebView as it is, '%' and '#' included.
     */
    static String loaded(Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.listView1);
    }

    /**
     * Taps row of the list screen from, which must open screen.
     */
    static <T extends Activity> T tap(Activity from, int row, Class<T> screen) throws Exception {
        list(from).getChildAt(row).performClick();
        return next(from, screen);
    }

    /**
     * The texts of a list's rows (the first text of each row) once it shows count rows.
     */
    static List<String> rows(AdapterView<?> list, int count) throws InterruptedException {
        waitFor(() -> list.getChildCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(text(list.getChildAt(i)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}

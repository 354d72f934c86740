package in.evvovo;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import in.evvovo.custom.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static List<String> labels(ViewGroup group) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            labels.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void launchShowsModuleStripAndGrid() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        HorizontalListView strip = (HorizontalListView) home.findViewById(R.id.modules);
        assertEquals(Arrays.asList("Join Us", "GPAT", "NIPER", "GDC", "Share App"),
                labels((ViewGroup) strip.getChildAt(0)));
        GridView grid = (GridView) home.findViewById(R.id.modules_grid);
        assertEquals(Arrays.asList("Jobs", "News", "Contact Us", "Admission Alert", "Gallery", "Downloads",
                "Our Packages", "Seminar & Scholarship", "Mnemonics", "MCQs"), labels(grid));
    }
}

/*
 * Checks the MCQ flow: category to subject to a paged question list, the page spinner, single
 * questions with Next and Prev, and marking an answer by colour. Rows are read by asking the
 * adapter for each view, so rows that are not laid out can still be checked. A question counts as
 * shown once question_id is the wanted id and the question WebView has loaded data. The subject
 * used has 40 questions at 15 per page, so the counter reads 1-15, 16-30 and 31-40, and page 3 has
 * 10 rows.
 */
package in.evvovo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MCQTest {

    /**
     * Builds the row view from the adapter instead of taking the list's children, so positions
     * such as 14 can be read even when not laid out; Screens.text returns the row's first TextView
     * text.
     */
    static String row(ListView list, int position) {
        return Screens.text(list.getAdapter().getView(position, null, list));
    }

    static String counter(MCQ mcq) {
        return ((TextView) mcq.findViewById(R.id.ques_counter)).getText().toString();
    }

    /**
     * Opens Questions directly on subject 1 and returns once questionId is shown.
     */
    static Questions question(int questionId) throws Exception {
        Questions question = Screens.launch(Questions.class,
                new Intent().putExtra("question_id", questionId).putExtra("subject_id", 1));
        waitForQuestion(question, questionId);
        return question;
    }

    static void waitForQuestion(Questions question, int questionId) throws InterruptedException {
        // The WebView check covers the first load; after that the last loaded data stays non-null,
        // so on later moves only the id shows that the new question has arrived.
        Screens.waitFor(() -> question.question_id == questionId
                && shadowOf((WebView) question.findViewById(R.id.question)).getLastLoadDataWithBaseURL() != null);
    }

    static String option(Questions question, int id) {
        return ((RadioButton) question.findViewById(id)).getText().toString();
    }

    static int colour(Questions question, int id) {
        // getCurrentTextColor gives the colour the screen set on the option, which is compared
        // with the Color constants.
        return ((RadioButton) question.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void categoryToSubjectToFirstPage() throws Exception {
        MCQCategory categories = Screens.launch(MCQCategory.class);
        assertEquals(Arrays.asList("GPAT", "NIPER"), Screens.rows(Screens.list(categories), 2));
        MCQSubjects subjects = Screens.tap(categories, 0, MCQSubjects.class);
        assertEquals(Arrays.asList("Pharmaceutical Calculations", "Pharmacology"), Screens.rows(Screens.list(subjects), 2));
        MCQ mcq = Screens.tap(subjects, 0, MCQ.class);

        // Waits on the adapter count, not the laid-out children, because all 15 rows of the page
        // may not be laid out.
        Screens.waitFor(() -> Screens.list(mcq).getAdapter().getCount() == 15);
        Adapter pages = ((Spinner) mcq.findViewById(R.id.pages)).getAdapter();
        assertEquals(Arrays.asList("Page1", "Page2", "Page3"),
                Arrays.asList(pages.getItem(0), pages.getItem(1), pages.getItem(2)));
        assertEquals(3, pages.getCount());
        // The first 15 of the subject's 40 questions.
        assertEquals("1-15/40", counter(mcq));
        assertEquals("1. 3 tablets of 5 mg", row(Screens.list(mcq), 0));
        assertEquals("15. 5 tablets of 75 mg", row(Screens.list(mcq), 14));
    }

    @Test
    public void choosingLastPageShowsItsRows() throws Exception {
        MCQ mcq = Screens.launch(MCQ.class, new Intent().putExtra("subject_id", 1));
        Screens.waitFor(() -> Screens.list(mcq).getAdapter().getCount() == 15);

        // Page 3 is picked, then page 2 before page 3 has answered: page 2 alone is listed.
        Spinner pages = (Spinner) mcq.findViewById(R.id.pages);
        // The listener is called twice in a row with no looper run between, so both page requests
        // are in flight at once; positions start at 0, so 2 is Page3.
        pages.getOnItemSelectedListener().onItemSelected(pages, null, 2, 2);
        pages.getOnItemSelectedListener().onItemSelected(pages, null, 1, 1);
        // The counter changes as soon as the page is chosen, before any answer: page 2 of 40 is
        // 16-30.
        assertEquals("16-30/40", counter(mcq));
        // settle lets page 3's late answer arrive too; the list must still hold page 2's 15 rows
        // afterwards.
        Screens.settle();
        assertEquals(15, Screens.list(mcq).getAdapter().getCount());
        // Numbering restarts at 1 on each page, so page 2's first row is "1." and not "16.".
        assertEquals("1. 2 tablets of 80 mg", row(Screens.list(mcq), 0));

        // setSelection goes through the spinner's own listener; page 3 holds the last 10 of the 40
        // questions.
        pages.setSelection(2);
        Screens.waitFor(() -> Screens.list(mcq).getAdapter().getCount() == 10);
        assertEquals("31-40/40", counter(mcq));
        assertEquals("1. 5 tablets of 155 mg", row(Screens.list(mcq), 0));
        assertEquals("10. 2 tablets of 200 mg", row(Screens.list(mcq), 9));
    }

    @Test
    public void rowOpensQuestionAndNextPrevMove() throws Exception {
        MCQ mcq = Screens.launch(MCQ.class, new Intent().putExtra("subject_id", 1));
        Screens.waitFor(() -> Screens.list(mcq).getChildCount() > 0);
        // Row 0 of page 1 opens question 101.
        Questions question = Screens.tap(mcq, 0, Questions.class);
        waitForQuestion(question, 101);
        assertEquals("<p>A tablet contains 5 mg. How many mg do 3 tablets contain?</p>",
                Screens.loaded(question, R.id.question));
        assertEquals(Arrays.asList("A 10 mg", "B 15 mg", "C 20 mg", "D 25 mg"), Arrays.asList(option(question, R.id.opt_a),
                option(question, R.id.opt_b), option(question, R.id.opt_c), option(question, R.id.opt_d)));
        // Without a solution the solution label is hidden and takes no space.
        assertEquals(View.GONE, question.findViewById(R.id.lbl_solution).getVisibility());

        // Next and Prev load the question after or before the current one in the subject's order.
        question.findViewById(R.id.btnNext).performClick();
        waitForQuestion(question, 102);
        assertEquals("A 30 mg", option(question, R.id.opt_a));
        question.findViewById(R.id.btnPrev).performClick();
        waitForQuestion(question, 101);
        assertEquals("A 10 mg", option(question, R.id.opt_a));
        // 102's solution is not left under 101, which has none.
        assertEquals(View.GONE, question.findViewById(R.id.lbl_solution).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.solution).getVisibility());

        // Prev from the first question gets no record back: a toast is shown and the screen stays
        // on 101.
        question.findViewById(R.id.btnPrev).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
        assertEquals(101, question.question_id);
    }

    @Test
    public void checkingAnAnswerColoursItAndShowsTheSolution() throws Exception {
        Questions question = question(102);
        // Question 102 has a solution, so both the label and the solution view are shown.
        assertEquals(View.VISIBLE, question.findViewById(R.id.solution).getVisibility());
        assertEquals(View.VISIBLE, question.findViewById(R.id.lbl_solution).getVisibility());
        assertEquals("<p>4 x 10 mg = 40 mg</p>",
                Screens.loaded(question, R.id.solution));

        // Choosing the wrong option A colours it red and the correct option C green, and the
        // others stay black.
        question.findViewById(R.id.opt_a).performClick();
        assertEquals(Color.RED, colour(question, R.id.opt_a));
        assertEquals(Color.GREEN, colour(question, R.id.opt_c));
        assertEquals(Color.BLACK, colour(question, R.id.opt_b));

        // Choosing the correct option afterwards turns the earlier wrong choice back to black.
        question.findViewById(R.id.opt_c).performClick();
        assertEquals(Color.BLACK, colour(question, R.id.opt_a));
        assertEquals(Color.GREEN, colour(question, R.id.opt_c));
    }
}

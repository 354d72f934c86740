/*
 * Shows the multiple-choice questions of one subject, fifteen per page. initMainContent reads
 * subject_id and calls loadPages, which asks the server for the question count, builds one Page
 * entry per fifteen questions and binds them to the spinner. Choosing a spinner entry runs
 * setCounter, which turns the position into a 1-based range of questions, shows it in ques_counter
 * and calls loadList to replace the list with that page. loadPages sets questions before it binds
 * the spinner, so the counter text has its total. OnItemClick passes both the question id and
 * subject_id on to the Questions screen.
 */
package in.evvovo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.adapter.MCQListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.MCQData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQ extends BaseActivity {

    private String Tag = "MCQListing";
    private ListView listView1;
    ArrayList<MCQData> dataList = new ArrayList<MCQData>();
    MCQListingAdapter listingAdapter;
    /**
     * Replaced from the intent extras on each initMainContent. getExtras() must not be null, and
     * getInt yields 0 if subject_id is missing.
     */
    int subject_id = 0;
    Spinner pages;
    String arraySpinner[];
    ArrayAdapter<String> adapter;
    /**
     * Total number of questions from get_pages; it is the denominator of the counter text and the
     * cap on its upper end.
     */
    int questions;
    TextView ques_counter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq);
        setTitle("MCQs");
        initMainContent();
    }

    void initMainContent(){
        this.context=this;
        super.init(context);

        subject_id=getIntent().getExtras().getInt("subject_id");

        ques_counter = (TextView) findViewById(R.id.ques_counter);

        listView1=(ListView) findViewById(R.id.listView1);
        listingAdapter=new MCQListingAdapter(this,dataList);
        listView1.setAdapter(listingAdapter);

        pages=(Spinner) findViewById(R.id.pages);
        // This listener is the only caller of setCounter, and so of loadList; no page loads until
        // the spinner reports a selection.
        pages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setCounter(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loadPages();
    }

    // Each page shows 15 questions
    void setCounter(int position) {
        // For example, position 2 is page 3, from 31, to 45.
        int page = position+1;
        int from = (((page-1)*15)+1);
        int to = (page*15);

        Log.d(Tag,"Counter" + page + "from" + from  + "to" + to);

        setCounterValue(from,to);
    }

    /**
     * Caps the displayed end at questions: with 40 questions, page 3 (31 to 45) shows "31-40/40".
     * The uncapped to is still passed on to loadList.
     */
    void setCounterValue(int from, int to) {
        String questions_counter = from + "-" + to + "/" + questions;
        if(to>questions){
            questions_counter = from + "-" + questions + "/" + questions;
        }
        ques_counter.setText(questions_counter);
        // Disabled so the counter only displays text.
        ques_counter.setEnabled(false);

        // from-1 turns the 1-based first number into a zero-based offset, so page 3 requests from
        // 30 to 45.
        loadList(from-1,to);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_refresh:
                // Cleared here too, although loadList clears the list again before each page
                // request.
                dataList.clear();
                listingAdapter.notifyDataSetChanged();
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    /**
     * Setting a new adapter replaces the spinner's entries; the selection the spinner then reports
     * is what leads to a page load.
     */
    void bindSpinner(String[] arraySpinner){
        adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pages.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        Log.d(Tag,"" + arraySpinner.length);
    }


    void loadList(int from, int to)
    {
        // Each call takes a new number, so onSuccess drops replies for pages already left.
        // Switching quickly from page 1 to page 2 ignores the late reply for page 1.
        final int request = ++listRequest;
        // The list is emptied before sending, so it stays blank until the reply arrives, and stays
        // blank if the request fails.
        dataList.clear();
        listingAdapter.notifyDataSetChanged();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("subject_id", subject_id);
        params.put("from", from);
        params.put("to", to);

        client.post(Config.AppPath + "get_mcq", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;
                String result = new String(responseBody);
                Log.d(Tag, result);

                try {
                    JSONObject jsonData = new JSONObject(result);
                    if (jsonData.getString("status_code").equalsIgnoreCase("1")) {
                        JSONArray jsonArray = new JSONArray(jsonData.getString("message"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            MCQData od = new MCQData();
                            // QuesNo counts from 1 within each reply, not from the page's first
                            // question number.
                            od.setQuesNo((i+1));
                            od.setQueId(row.getInt("que_id"));
                            od.setShortQuestion(row.getString("short_question"));
                            od.setQuestion(row.getString("question"));
                            od.setOptionA(row.getString("opt_a"));
                            od.setOptionB(row.getString("opt_b"));
                            od.setOptionC(row.getString("opt_c"));
                            od.setOptionD(row.getString("opt_d"));
                            od.setCorrectOption(row.getString("ca"));
                            od.setSolution(row.getString("solution"));
                            od.setSubjectId(row.getString("subject_id"));

                            dataList.add(od);
                        }
                    } else {
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(Tag, e.toString());
                }

                // Also runs after a parse error, showing any rows added before the exception.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(Tag, error.toString());
            }
        });
    }

    void loadPages()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("subject_id", subject_id);

        client.post(Config.AppPath + "get_pages", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // No request counter is used here, so every successful reply rebuilds the spinner.
                String result = new String(responseBody);
                Log.d(Tag, result);

                try {
                    JSONObject jsonData = new JSONObject(result);
                    if (jsonData.getString("status_code").equalsIgnoreCase("1")) {
                        // The message holds the total number of questions
                        questions = jsonData.getInt("message");
                        // Rounds up so a partial last page still gets an entry: 40 questions give
                        // ceil(2.67) = 3 pages. With 0 questions the spinner is empty and no page
                        // loads.
                        int page_number = (int) Math.ceil((double)questions/15);
                        Log.d(Tag,"Pages : " + questions + "/" + page_number);
                        arraySpinner = new String[page_number];
                        for (int i=0; i<page_number; i++) {
                            int page = (i+1);
                            // Entry i is labelled with page i+1, matching the position-to-page
                            // step in setCounter.
                            arraySpinner[i] = "Page" + page;
                        }
                        bindSpinner(arraySpinner);
                    } else {
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(Tag, e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(Tag, error.toString());
            }
        });
    }

    /**
     * row_id goes out as question_id together with the current subject_id.
     */
    public void OnItemClick(int row_id) {
        Intent intent=new Intent(this,Questions.class);
        intent.putExtra("question_id", row_id);
        intent.putExtra("subject_id", subject_id);
        startActivity(intent);
    }


}

/*
 * Shows one multiple-choice question at a time, fetched from the server, and lets the user step to
 * the previous or next one. initMainContent reads the starting question and subject ids from the
 * launching intent, wires the two buttons and loads the current question. Each load sends the held
 * question_id together with a direction. It then replaces question_id with the id the server
 * returns, so the next step starts from the question on screen. checkAns colours the user's pick
 * and the right answer using correctOption, which every successful load overwrites.
 */
package in.evvovo;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.spitech.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class Questions extends BaseActivity {


    private String Tag="Question";
    /**
     * question_id is replaced on every successful response, while subject_id stays as the intent
     * gave it.
     */
    int subject_id,question_id;

    WebView question,solution;
    TextView lbl_solution;
    RadioButton opt_a,opt_b,opt_c,opt_d;

    Button btnPrev,btnNext;
    /**
     * Holds the ca letter of the loaded question. It is empty until the first response arrives, so
     * a pick made before then gets no green mark.
     */
    String correctOption="";

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        setTitle("Question");
        initMainContent();
    }

    void initMainContent()
    {
        context=this;
        init(context);

        lbl_solution =(TextView)findViewById(R.id.lbl_solution);

        opt_a=(RadioButton)findViewById(R.id.opt_a);
        opt_b=(RadioButton)findViewById(R.id.opt_b);
        opt_c=(RadioButton)findViewById(R.id.opt_c);
        opt_d=(RadioButton)findViewById(R.id.opt_d);
        question=(WebView)findViewById(R.id.question);
        solution=(WebView)findViewById(R.id.solution);

        btnPrev=(Button)findViewById(R.id.btnPrev);
        btnNext=(Button)findViewById(R.id.btnNext);


        // The launching intent must carry extras, with both ids stored as ints. A missing key
        // reads as 0 and is sent to the server as 0.
        question_id=getIntent().getExtras().getInt("question_id");
        subject_id=getIntent().getExtras().getInt("subject_id");

        btnPrev.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The load runs asynchronously, so clearChoice runs at once and resets the old
                // question's options before the new question arrives.
                loadDetails("prev");
                clearChoice();
            }
        });

        btnNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDetails("next");
                clearChoice();
            }
        });

        loadDetails("current");
    }
    void  clearChoice()
    {
        opt_a.setTextColor(Color.BLACK);
        opt_b.setTextColor(Color.BLACK);
        opt_c.setTextColor(Color.BLACK);
        opt_d.setTextColor(Color.BLACK);

        opt_a.setChecked(false);
        opt_b.setChecked(false);
        opt_c.setChecked(false);
        opt_d.setChecked(false);
    }
      /**
       * Receives the tapped option view. It marks that option red and the other three black, then
       * paints the correct option green, which overrides red when the pick is right. Picking B
       * when ca is C leaves B red and C green, and picking C leaves only C green. A ca outside A
       * to D adds no green. Ids other than the four options skip the switch but still reveal the
       * answer.
       */
      public void checkAns(View v)
      {
        switch(v.getId()) {
            case R.id.opt_a:

                opt_a.setTextColor(Color.RED);
                opt_b.setTextColor(Color.BLACK);
                opt_c.setTextColor(Color.BLACK);
                opt_d.setTextColor(Color.BLACK);
                break;

            case R.id.opt_b:

                opt_a.setTextColor(Color.BLACK);
                opt_b.setTextColor(Color.RED);
                opt_c.setTextColor(Color.BLACK);
                opt_d.setTextColor(Color.BLACK);
                break;
            case R.id.opt_c:

                opt_a.setTextColor(Color.BLACK);
                opt_b.setTextColor(Color.BLACK);
                opt_c.setTextColor(Color.RED);
                opt_d.setTextColor(Color.BLACK);
                break;

            case R.id.opt_d:
                opt_a.setTextColor(Color.BLACK);
                opt_b.setTextColor(Color.BLACK);
                opt_c.setTextColor(Color.BLACK);
                opt_d.setTextColor(Color.RED);
                break;
        }

        if(correctOption.equalsIgnoreCase("A"))
        {
            opt_a.setTextColor(Color.GREEN);
        }
        else if(correctOption.equalsIgnoreCase("B"))
        {
            opt_b.setTextColor(Color.GREEN);
        }
        else if(correctOption.equalsIgnoreCase("C"))
        {
            opt_c.setTextColor(Color.GREEN);
        }
        else if(correctOption.equalsIgnoreCase("D"))
        {
            opt_d.setTextColor(Color.GREEN);
        }

        Log.d(Tag,"CorrectOption:"+correctOption);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        boolean return_type = true;
        switch (id) {
            case R.id.action_refresh:
                // Reloads whatever question_id now holds. After any prev or next steps, that is
                // the last question shown rather than the one the screen opened with.
                loadDetails("current");
                clearChoice();
                break;
            default:
                return_type = super.onOptionsItemSelected(item);
                break;
        }

        return return_type;
    }

    /**
     * type is sent unchanged, and the callers here pass prev, next or current. question_id changes
     * only when a response arrives, so two taps made before then both step from the same question.
     */
    void loadDetails(String type)
    {
        Log.d(Tag,"Question Id :"+question_id);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("subject_id", subject_id);
        params.put("que_id", question_id);
        params.put("type", type);

        client.post(Config.AppPath+"get_question", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);
                Log.d(Tag, str);

                try
                {
                    JSONObject jobj = new JSONObject(str);
                    if (jobj.getString("status_code").equalsIgnoreCase("1")) {



                        Log.d(Tag, jobj.getString("message"));

                        JSONObject object = new JSONObject(jobj.getString("message"));
                        // Stored here so the next prev, next or refresh is measured from the
                        // question now shown.
                        question_id=object.getInt("que_id");
                        // The letter prefix is added on the device, so the server supplies only
                        // the option text.
                        opt_a.setText("A " + object.getString("opt_a"));
                        opt_b.setText("B "+object.getString("opt_b"));
                        opt_c.setText("C "+object.getString("opt_c"));
                        opt_d.setText("D "+object.getString("opt_d"));
                        // A value other than A to D means checkAns will colour no option green.
                        correctOption=object.getString("ca");

                        // With a null base URL the HTML is loaded as given, declared as UTF-8
                        // text/html.
                        question.loadDataWithBaseURL(null, object.getString("question"), "text/html", "utf-8", null);
                        // A blank or whitespace-only solution hides the solution views, so an
                        // earlier question's solution is not left showing.
                        if(!object.getString("solution").trim().equalsIgnoreCase(""))
                        {
                            lbl_solution.setVisibility(View.VISIBLE);
                            solution.setVisibility(View.VISIBLE);
                            solution.loadDataWithBaseURL(null, object.getString("solution"), "text/html", "utf-8", null);

                        }
                        else
                        {
                            lbl_solution.setVisibility(View.GONE);
                            solution.setVisibility(View.GONE);
                        }

                    }
                    else
                    {
                        // For a status other than 1, the previous question, its options and
                        // correctOption all stay as they were.
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A missing key stops the update part way. Fields set before it, such as
                    // question_id or the option text, keep their new values.
                    Log.d(Tag,e.toString());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Failures are only logged, and the last question stays on screen.
                Log.d(Tag, e.toString());
            }
        });
    }
}

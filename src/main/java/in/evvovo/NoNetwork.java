/*
 * Offers a retry screen: each press of its button checks connectivity and opens HomeActivity if a
 * connection is available, otherwise it shows a toast.
 */
package in.evvovo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import in.evvovo.spitech.SpitechNetworking;

/**
 * Extends Activity directly rather than BaseActivity, so none of the base class's setup runs here.
 */
public class NoNetwork extends Activity {

    Button btnTry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_network);

        btnTry = (Button) findViewById(R.id.btnTry);

        btnTry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The check runs on each press, so the user can retry as often as needed.
                if (SpitechNetworking.isInternetAvailable(NoNetwork.this)) {

                    Intent mIntent = new Intent(NoNetwork.this, HomeActivity.class);
                    startActivity(mIntent);

                } else {
                    Toast.makeText(NoNetwork.this, "Sorry! There is no available internet connection.", Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }

}

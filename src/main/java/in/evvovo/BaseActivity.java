package in.evvovo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import in.evvovo.spitech.SpitechNetworking;

/**
 * Common base of the screens. init keeps the screen's context and sends it to NoNetwork when no
 * connection is available; loadBanner loads the banner of the current layout.
 */
public class BaseActivity extends Activity {

    Context context;
    /**
     * Counts a list screen's list requests. Only the latest one's answer is listed, so one still on
     * its way when a refresh or another page asks again is dropped.
     */
    int listRequest = 0;

    void init(Context context) {
        this.context = context;

        if (!SpitechNetworking.isInternetAvailable(context)) {
            startActivity(new Intent(context, NoNetwork.class));
            finish();
        }
    }

    void loadBanner() {
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}

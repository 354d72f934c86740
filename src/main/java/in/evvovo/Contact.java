package in.evvovo;

import android.os.Bundle;

/**
 * Shows the study circle's name with its web and Facebook addresses as links.
 */
public class Contact extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        setTitle("Contact Us");
        init(this);
    }
}

/*
 * Builds the home screen from a horizontal list and a grid of modules, each with its own adapter,
 * after calling loadBanner. moduleClick maps a module tag to an action. Ten tags start a screen,
 * four open a fixed web page through SpitechUtility.goToWebPage, and module_share offers a
 * plain-text share through the system chooser. Refresh reruns initMainContent, which calls
 * loadBanner again and creates both adapters anew.
 */
package in.evvovo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import in.evvovo.adapter.ModulesAdapter;
import in.evvovo.adapter.ModulesGridAdapter;
import in.evvovo.custom.HorizontalListView;
import in.evvovo.spitech.SpitechUtility;

public class HomeActivity extends BaseActivity {

    HorizontalListView listView;
    ModulesAdapter adapter;
    /**
     * Holds this activity. It is set in initMainContent, and moduleClick builds its intents with
     * it, so initMainContent must have run before any module is clicked.
     */
    Context context;
    String Tag="HomeActivity";
    GridView modules_grid;
    ModulesGridAdapter gridAdapter;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initMainContent();

    }

    void initMainContent() {
        this.context = this;
        // init gets the context before any view is bound.
        super.init(this.context);

        loadBanner();

        // Both adapters are built fresh on every call, so a refresh replaces them instead of
        // reusing the old instances.
        listView = (HorizontalListView) findViewById(R.id.modules);
        adapter = new ModulesAdapter(this.context);
        listView.setAdapter(adapter);

        modules_grid = (GridView) findViewById(R.id.modules_grid);
        gridAdapter = new ModulesGridAdapter(this.context);
        modules_grid.setAdapter(gridAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        // The opposite of the other screens: the first menu item is shown and the second hidden.
        // The common menu needs at least two items.
        menu.getItem(0).setVisible(true);
        menu.getItem(1).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_refresh:
                // Unlike the list screens, nothing is cleared first, because initMainContent sets
                // new adapters anyway.
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Tags are matched exactly, case included, and a tag with no case does nothing. Screens are
     * started with no extras.
     */
    public void moduleClick(String ModuleTag) {

        switch (ModuleTag) {
            case "module_jobs": {
                Intent intent = new Intent(this.context, Jobs.class);
                startActivity(intent);
                break;
            }

            case "module_news": {
                Intent intent = new Intent(this.context, News.class);
                startActivity(intent);
                break;
            }

            case "module_contact": {
                Intent intent = new Intent(this.context, Contact.class);
                startActivity(intent);
                break;
            }

            case "module_alert": {
                Intent intent = new Intent(this.context, Alerts.class);
                startActivity(intent);
                break;
            }

            case "module_gallery": {
                Intent intent = new Intent(this.context, GalleryCategory.class);
                startActivity(intent);
                break;
            }

            case "module_downloads": {
                Intent intent = new Intent(this.context, DownloadCategory.class);
                startActivity(intent);
                break;
            }

            case "module_packages": {
                Intent intent = new Intent(this.context, Packages.class);
                startActivity(intent);
                break;
            }

            case "module_seminar": {
                Intent intent = new Intent(this.context, Seminar.class);
                startActivity(intent);
                break;
            }

            case "module_mnemonics": {
                Intent intent = new Intent(this.context, Mnemonics.class);
                startActivity(intent);
                break;
            }

            case "module_mcq": {
                Intent intent = new Intent(this.context, MCQCategory.class);
                startActivity(intent);
                break;
            }

            // These four tags leave the app for a fixed web address instead of starting a screen.
            case "module_join":
                SpitechUtility.goToWebPage(this.context,"https://www.facebook.com/example-study-circle");
                break;
            case "module_GPAT":
                SpitechUtility.goToWebPage(this.context,"http://aicte-gpat.in/Home/Index_New.aspx");
                break;
            case "module_nipar":
                SpitechUtility.goToWebPage(this.context,"http://www.niper.ac.in/");
                break;
            case "module_GDC":
                SpitechUtility.goToWebPage(this.context,"http://study-circle.example");
                break;
            case "module_share":{
                try {
                    // ACTION_SEND with the text/plain type offers any app that accepts plain text
                    // in the chooser. The subject is the app name, and the body is the fixed
                    // message followed by the store link.
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String sAux = "\nEXAM STUDY CIRCLE\n\nPharma Aspirants 1st Choice\n\n Let me recommend you this mobile application. This will be very beneficial for the all Pharmaceutical Competitive Exams.\n\n To be a part of this educational community\n\n Download the link below….\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=in.evvovo";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Select one app to share this link."));
                } catch(Exception e) {
                    // Sharing failures are ignored
                }
            }
        }

    }

}

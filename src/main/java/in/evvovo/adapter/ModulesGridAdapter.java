package in.evvovo.adapter;

import android.content.Context;

/**
 * Text tiles of the home screen's module grid: the screens of the app.
 */
public class ModulesGridAdapter extends ModulesAdapter {

    private static final String[] TAGS = {"module_jobs", "module_news", "module_contact", "module_alert",
            "module_gallery", "module_downloads", "module_packages", "module_seminar", "module_mnemonics", "module_mcq"};
    private static final String[] LABELS = {"Jobs", "News", "Contact Us", "Admission Alert",
            "Gallery", "Downloads", "Our Packages", "Seminar & Scholarship", "Mnemonics", "MCQs"};

    public ModulesGridAdapter(Context context) {
        super(context, TAGS, LABELS);
    }
}

package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.about.AboutFragment;

/**
 * Click listener bound to a target; kind 1 is the About tab's ICP filing label, which opens the
 * public ICP filing register in the browser.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final int kind;
    private final AboutFragment target;

    public ViewClickListener(int kind, AboutFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        target.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/")));
    }
}

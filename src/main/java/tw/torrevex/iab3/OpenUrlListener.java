package tw.torrevex.iab3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** Opens the help page in the browser. */
public class OpenUrlListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final Uri uri;

    public OpenUrlListener(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}

/*
 * Static helpers with no state of their own, shared by the keyboard and the settings: dp and pixel
 * conversion from the system display density, colour filters on drawables, fitting a Paint's text
 * to one line, the default export folder, WebView night mode and replacing the user dictionary
 * file. The restore swaps the database file under the live Dictionary's lock, then reopens it and
 * reloads everything that cached its content.
 */
package tw.torrevex.android;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.io.File;

import tw.torrevex.DictionaryHelper;
import tw.torrevex.DictionaryInfo;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.EnglishDictionary;
import tw.torrevex.core.engine.WordComposer;
import unnamed.OperationResult;

/**
 * Unit conversions and drawable helpers shared by the keyboard and the settings.
 */
public final class Tool {
    private Tool() {
    }

    public static float dpToPx(float dp) {
        // Uses the system-wide display density rather than a Context's: at density 2.75, 4 dp
        // gives 11 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float pxToDp(float px) {
        // The inverse of dpToPx with the same density, so 11 px at density 2.75 gives back 4 dp.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(int px) {
        return pxToDp((float) px);
    }

    /**
     * Returns a mutated copy of the drawable painted in the color, so the shared drawable keeps
     * its own look.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        // Without a constant state the drawable cannot be cloned, so the given drawable itself is
        // mutated and filtered; mutate keeps the filter out of the state it shares with other
        // instances.
        Drawable tinted = (state == null ? drawable : state.newDrawable()).mutate();
        // SRC_IN keeps the drawable's shape (its alpha) and gives every pixel that shape covers
        // the colour.
        tinted.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        return tinted;
    }

    /**
     * Paints the drawable itself in the color; unlike tintDrawable it makes no copy.
     */
    public static void setDrawableColor(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        }
    }

    /**
     * Sets the paint to textSize, shrunk so that the text fits in maxWidth on one line. Returns
     * true when it had to shrink, so the caller knows to set textSize back afterwards.
     */
    public static boolean setTextSizeFor1Line(Paint paint, String text, float maxWidth, float textSize) {
        // The full size is set first so the measurement below is taken at it.
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        // A maxWidth of zero or below means no limit, so the paint keeps textSize.
        if (maxWidth <= 0 || width <= maxWidth) {
            return false;
        }
        // Text width grows about linearly with size, so scaling by maxWidth/width fits it: text
        // 200 px wide at size 40 with maxWidth 150 gets 40 * 150 / 200 = 30.
        paint.setTextSize(textSize * maxWidth / width);
        return true;
    }

    /**
     * Where the user dictionary is exported to unless the user picks another folder.
     */
    public static File getDefaultExportDir() {
        // A torrevex folder under the public Downloads directory; it is not created here.
        return new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "torrevex");
    }

    /** Pages in a WebView follow the system's night mode. */
    public static void setupWebViewDayNightMode(Context context, WebView webView) {
        // Masks out the night bits of uiMode so the other UI mode bits do not affect the test.
        boolean night = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // setAlgorithmicDarkeningAllowed exists only from API 33; below it the WebView is left as
        // it is.
        if (Build.VERSION.SDK_INT >= 33) {
            webView.getSettings().setAlgorithmicDarkeningAllowed(night);
        }
    }

    /**
     * Puts a user dictionary file in place of the current one, the way the Drive restore does,
     * and loads it.
     */
    public static OperationResult restoreUserDictionary(Context context, File file) {
        try {
            // A name ending in .tmp restores into the database of that name without its last four
            // characters: words.db.tmp goes to words.db in the app's database folder.
            File target = context.getDatabasePath(file.getName().endsWith(".tmp")
                    ? file.getName().substring(0, file.getName().length() - 4) : file.getName());
            Dictionary instance = Dictionary.instance;
            // With no live dictionary there is no connection to close, so the file is just
            // replaced.
            if (instance == null) {
                // The old write-ahead log and shared-memory files are removed first; left in
                // place, SQLite would apply them to the new file.
                new File(target.getPath() + "-wal").delete();
                new File(target.getPath() + "-shm").delete();
                DictionaryHelper.copyFile(file, target);
            } else {
                // Holding the dictionary's lock keeps other code that synchronizes on it from
                // querying while the file is swapped.
                synchronized (instance) {
                    // The prepared statements belong to the old connection, so they are closed
                    // before it.
                    instance.closeStatements();
                    // The open connection would go on reading the replaced file.
                    DictionaryInfo info = (DictionaryInfo) instance.info;
                    if (info.wordsHelper != null) {
                        info.wordsHelper.close();
                    }
                    new File(target.getPath() + "-wal").delete();
                    new File(target.getPath() + "-shm").delete();
                    DictionaryHelper.copyFile(file, target);
                    // After the copy the database is reopened and the dictionary pointed at it;
                    // cached phrases, the English user words and the composer are then reloaded
                    // from the new content, each only when its instance exists.
                    info.initWordsDatabase();
                    instance.database = info.getWordsDatabase();
                    instance.loadCachedPhrases();
                    if (EnglishDictionary.instance != null) {
                        EnglishDictionary.instance.loadUserWords();
                    }
                    if (WordComposer.instance != null) {
                        WordComposer.instance.refresh();
                    }
                }
            }
            return OperationResult.SUCCESS;
        } catch (Exception e) {
            // Any exception from copying or reopening ends as FAILED after being logged.
            Log.e("BackupRestore", "restoreUserDictionary failed", e);
            return OperationResult.FAILED;
        }
    }
}

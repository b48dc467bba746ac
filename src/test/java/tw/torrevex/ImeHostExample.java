/*
 * Starts an ImeHost, types the keys from the keys system property, and prints the composing span,
 * up to ten candidates and the field text. It then measures the IME window's decor view at the
 * screen's width, draws it, and writes it as a PNG to the path in the png property, by default
 * target/input-view.png.
 */
package tw.torrevex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts ZhuYinIME on a text field, taps the keys given in -Dkeys on
 * the soft keyboard, prints the composing text, the candidates and the field's text, and writes a
 * PNG of the IME window on a phone-sized screen. Run: mvn -B -q test -Dtest=ImeHostExample -Dkeys="ㄋㄧˇㄏㄠˇ"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp-420dpi")
public class ImeHostExample {
    @Test
    public void run() throws Exception {
        ImeHost host = new ImeHost();
        host.type(System.getProperty("keys", "ㄋㄧˇㄏㄠˇ"));
        Editable text = host.field.getText();
        int start = BaseInputConnection.getComposingSpanStart(text);
        int end = BaseInputConnection.getComposingSpanEnd(text);
        // A negative span start means nothing is being composed, and it prints as empty.
        System.out.println("composing: " + (start < 0 ? "" : text.subSequence(start, end)));
        StringBuilder candidates = new StringBuilder();
        List list = host.ime.mCandidateView.getCandidates();
        // Stops at ten entries, at the end of the list or at a null entry; a null list prints no
        // candidates.
        for (int i = 0; list != null && i < 10 && i < list.size() && list.get(i) != null; i++) {
            // The regex keeps only the text between candidate= and the next comma in each entry's
            // toString, so Candidate{candidate=你好, ...} prints 你好; an entry in any other form
            // prints unchanged.
            candidates.append(i == 0 ? "" : " ").append(list.get(i).toString().replaceAll("Candidate\\{candidate=([^,]*),.*", "$1"));
        }
        System.out.println("candidates: " + candidates);
        System.out.println("field: " + host.text());
        // The IME window as the system shows it: its decor view, as wide as the screen and as
        // high as its content (the window's MATCH_PARENT x WRAP_CONTENT), so a hidden bar is missing.
        View window = host.ime.getWindow().getWindow().getDecorView();
        DisplayMetrics screen = host.ime.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
        window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/input-view.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("input view: " + png);
    }
}

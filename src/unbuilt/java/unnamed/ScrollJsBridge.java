/*
 * Object exposed to WebView JavaScript so page script can request a vertical scroll of a native
 * ScrollView with a fixed scale.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ScrollView;

public final class ScrollJsBridge {

    public final WebView webView;

    public final ScrollView scrollView;

    public final float scale;

    public ScrollJsBridge(WebView webView, ScrollView scrollView, float f) {
        this.webView = webView;
        this.scrollView = scrollView;
        this.scale = f;
    }

    @JavascriptInterface
    public final void scrollToY(float f) {
        // JavaScript interface calls arrive off the UI thread, so the scroll is posted through the
        // WebView as a ScrollAction.
        this.webView.post(new ScrollAction(f, this.scrollView, this.webView, this.scale));
    }
}

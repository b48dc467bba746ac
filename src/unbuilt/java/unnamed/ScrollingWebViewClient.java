/*
 * After each page load, injects a script so that a click on an in-page "#" link calls
 * AndroidScroll.scrollToY with the target's document Y position instead of the browser's own jump.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ScrollingWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView webView, String url) {
        // An empty fragment targets the body and a missing element gives 0; e.g. a rect top of 120
        // with pageYOffset 300 sends 420.
        webView.evaluateJavascript("(function(){\n  document.querySelectorAll('a[href^=\"#\"]').forEach(function(a){\n    a.addEventListener('click', function(e){\n      e.preventDefault();\n      var id = a.getAttribute('href').slice(1);\n      var el = id ? document.getElementById(id) : document.body;\n      var y = el ? el.getBoundingClientRect().top + window.pageYOffset : 0;\n      AndroidScroll.scrollToY(y);\n    });\n  });\n})();", null);
    }
}

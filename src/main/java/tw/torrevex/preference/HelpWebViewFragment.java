/*
 * Shows one help page in a WebView: onCreateView inflates the layout and keeps the WebView, then
 * onViewCreated reads the "url" argument, applies the day/night setup, turns on JavaScript and
 * loads the address.
 */
package tw.torrevex.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import tw.torrevex.android.Tool;
import tw.torrevex.core.R;

public class HelpWebViewFragment extends Fragment
{
    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_help_webview, container, false);
        webView = view.findViewById(R.id.web_view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        final Bundle arguments = getArguments();
        final String url;
        // With no arguments or no "url" entry the address is null, loading is skipped and the page
        // stays blank.
        if (arguments != null)
            url = arguments.getString("url");
        else
            url = null;
        Tool.setupWebViewDayNightMode(requireContext(), webView);
        webView.getSettings().setJavaScriptEnabled(true);
        if (url != null)
            webView.loadUrl(url);
        webView.setFocusable(true);
    }
}

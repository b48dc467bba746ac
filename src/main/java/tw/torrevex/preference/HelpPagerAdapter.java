/*
 * Supplies a ViewPager2 with one help page per address in urls: the page count is the list size,
 * and each page is a new HelpWebViewFragment that receives its address in its arguments under the
 * key "url".
 */
package tw.torrevex.preference;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * 一個 {@link FragmentStateAdapter} ，可以依據提供的 "使用說明書" 連結數量 \n
 * 建立對應數量的 {@link HelpWebViewFragment} 。 \n
*/
public class HelpPagerAdapter extends FragmentStateAdapter
{
    /** 每個頁面要顯示的 "使用說明書" 連結 */
    public final ArrayList urls = new ArrayList();
    public final ArrayList titles = new ArrayList();

    public HelpPagerAdapter(FragmentActivity activity)
    {
        super(activity);
    }

    @Override
    public final HelpWebViewFragment createFragment(int position)
    {
        // Position indexes urls directly, so urls must be filled before the pager asks for pages;
        // passing the address as an argument keeps it when the fragment is recreated.
        final String url = (String) urls.get(position);
        final HelpWebViewFragment fragment = new HelpWebViewFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("url", url);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public final int getItemCount()
    {
        return urls.size();
    }
}

/*
 * Builds the help screen from two string arrays: each file name becomes an asset URL paired with
 * the title at the same index, then a ViewPager2 shows one page per URL and TabLayoutMediator
 * gives each tab its title.
 */
package tw.torrevex.preference

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import tw.torrevex.core.R

/** The user manual: one tab per help page of the assets, each shown in a WebView. */
class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_activity)
        val adapter = HelpPagerAdapter(this)
        val titles = resources.getStringArray(R.array.help_page_titles)
        val files = resources.getStringArray(R.array.help_page_files)
        // Runs over files, so titles needs at least as many entries; extra titles are left out.
        for (i in files.indices) {
            adapter.urls.add("file:///android_asset/help/" + files[i])
            adapter.titles.add(titles[i])
        }
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        pager.adapter = adapter
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.text = adapter.titles[position] as String
        }.attach()
    }
}

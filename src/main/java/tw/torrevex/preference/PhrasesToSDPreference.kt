/*
 * A dialog entry for moving the dictionary files, titled by refresh from the stored storage type
 * when attached and whenever the settings fragment refreshes its entries.
 */
package tw.torrevex.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DialogPreference
import tw.torrevex.core.R

/**
 * Moves the dictionary files to the other storage; its title names where they would go.
 * status: 0 ready, 1 no external storage, 2 too little space.
 */
class PhrasesToSDPreference(context: Context, attrs: AttributeSet?) : DialogPreference(context, attrs) {
    @JvmField var status = 0

    override fun onAttached() {
        super.onAttached()
        refresh()
    }

    fun refresh() {
        // Type 1, and no other value, gets the internal-memory title; a missing settings instance
        // gets the other title.
        setTitle(if (ZhuYinIMESettings.instance?.storageType == 1) R.string.phrases_to_internal_mem_title
                 else R.string.pref_phrases_to_sd_title)
    }
}

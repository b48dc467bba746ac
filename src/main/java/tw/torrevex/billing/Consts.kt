/*
 * Cycles through four purchase-button text resources, keeping the position in the settings object
 * and saving it to shared preferences on every call.
 */
package tw.torrevex.billing

import androidx.core.content.edit

import tw.torrevex.core.R
import tw.torrevex.preference.ZhuYinIMESettings

object Consts {
    var loopIndex = ZhuYinIMESettings.instance!!.infoLoop

    fun nextBuyButtonText(): Int {
        // The next index comes from the stored infoLoop rather than this field, and wraps modulo
        // 4: a stored 3 gives 0, which selects the first text.
        loopIndex = (ZhuYinIMESettings.instance!!.infoLoop + 1) % 4
        saveLoopIndex()
        return when (loopIndex) {
            0 -> R.string.buy_torrevex_backup_1
            1 -> R.string.buy_torrevex_backup_2
            2 -> R.string.buy_torrevex_backup_3
            else -> R.string.buy_torrevex_backup_4
        }
    }

    fun saveLoopIndex() {
        with(ZhuYinIMESettings.instance!!) {
            infoLoop = loopIndex
            sharedPref.edit {
                putInt(getResString(R.string.pref_info_loop), infoLoop)
            }
        }
    }

}

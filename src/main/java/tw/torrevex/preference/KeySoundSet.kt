package tw.torrevex.preference

/**
 * A set of sounds for each type of key press.
 */
data class KeySoundSet(
    @JvmField val click: Int,
    @JvmField val delete: Int,
    @JvmField val enter: Int,
    @JvmField val spacebar: Int
)

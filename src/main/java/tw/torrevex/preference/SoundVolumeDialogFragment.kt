/*
 * Lets the user edit three keyboard feedback settings in a preference dialog: sound volume,
 * vibration duration and sound file. The dialog works on local copies until it closes. onCreate
 * copies the values from the SoundVolumeDialogPreference, and onBindDialogView wires two seek
 * bars, a spinner and a test button to those copies. The seek bar callbacks then update the fields
 * and labels as the user drags. A SoundPool with one stream is rebuilt whenever the sound file
 * changes, and the test button plays the loaded click and vibrates with the current values.
 * onDialogClosed releases the pool and writes the copies back only when the positive button was
 * pressed.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.preference.DialogPreference
import androidx.preference.PreferenceDialogFragmentCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import tw.torrevex.core.R

import unnamed.SoundLoadListener
import unnamed.BackgroundTask

/**
 * Acts as its own seek bar listener and click listener, so onProgressChanged tells its two sources
 * apart by identity.
 */
class SoundVolumeDialogFragment : PreferenceDialogFragmentCompat(),
    SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    private var soundSeekBar: SeekBar? = null
    private var vibrateSeekBar: SeekBar? = null
    private var soundProgressText: TextView? = null
    private var vibrateProgressText: TextView? = null
    private var soundSpinner: Spinner? = null

    /**
     * Working copies in SeekBar progress units: a volume of 0 means muted and a duration of 0
     * means no vibration. Nothing reaches the preference until a positive close.
     */
    private var soundVolume = 0
    private var vibrateDuration = 0
    private var soundFileName: String? = null

    /**
     * Looked up lazily from the system service and cached by hasVibrator and playFeedback.
     */
    private var vibrator: Vibrator? = null

    private var soundPool: SoundPool? = null
    /**
     * Holds the value returned by SoundPool.load for the current file, which is passed back to
     * play. It keeps its previous value if the spinner has no selection.
     */
    private var soundStreamId = 0

    private var bound: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast requires the fragment to be shown only for a SoundVolumeDialogPreference; any
        // other preference throws ClassCastException.
        val preference = preference as SoundVolumeDialogPreference
        soundVolume = preference.soundVolume
        vibrateDuration = preference.vibrateDuration
        soundFileName = preference.soundFile
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pool is also released in onDialogClosed, and resetting it to null there makes this
        // call a no-op in that case.
        soundPool?.release()
        soundPool = null
    }

    /**
     * Builds the dialog with MaterialAlertDialogBuilder but reuses the base onCreateDialogView and
     * onBindDialogView for the layout and bindings. Without a content view, the preference's plain
     * message is shown instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context)

        val preference = preference as DialogPreference
        builder.setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
            .setPositiveButton(preference.positiveButtonText, this)
            .setNegativeButton(preference.negativeButtonText, this)

        val contentView = onCreateDialogView(context)
        if (contentView != null) {
            onBindDialogView(contentView)
            builder.setView(contentView)
        } else {
            builder.setMessage(preference.dialogMessage)
        }

        return builder.create()
    }

    /**
     * Registered only on the sound test button, so any click plays the current feedback.
     */
    override fun onClick(v: View?) {
        playFeedback()
    }

    private fun updateSoundProgress() {
        // A volume of 35 shows the volume label with 35, while 0 shows the mute text.
        soundProgressText?.text = if (soundVolume == 0) {
            "靜音"
        } else {
            "音量：$soundVolume"
        }
    }

    private fun updateVibrateProgress() {
        vibrateProgressText?.text = vibrateLabel
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Compared by reference because one listener serves both seek bars; changes from the user
        // and from code are both taken.
        if (seekBar === soundSeekBar) {
            soundVolume = progress
            updateSoundProgress()
        } else if (seekBar === vibrateSeekBar) {
            vibrateDuration = progress
            updateVibrateProgress()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        bound = false
        val soundSeekBar = view.findViewById<SeekBar>(R.id.sound_volume_seek)
        this.soundSeekBar = soundSeekBar
        // Progress is set before the listener is attached, so this initial value does not pass
        // through onProgressChanged.
        soundSeekBar?.progress = soundVolume
        soundSeekBar?.setOnSeekBarChangeListener(this)

        val soundProgressText = view.findViewById<TextView>(R.id.sound_volume_progress)
        this.soundProgressText = soundProgressText
        if (soundProgressText != null) {
            updateSoundProgress()
        }

        val soundSpinner = view.findViewById<Spinner>(R.id.sound_file_spinner)
        this.soundSpinner = soundSpinner

        val soundList = resources.getStringArray(R.array.pref_keyboard_sound_list)
        if (soundSpinner != null) {
            // A file name that is null or not in the list falls back to the first entry.
            var index = soundList.indexOf(soundFileName)
            if (index < 0) {
                index = 0
            }
            soundSpinner.setSelection(index)
        }
        if (soundSpinner != null) {
            soundSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Reads the new name from the spinner itself, rebuilds the SoundPool for it,
                    // then starts a BackgroundTask built from this fragment and 21 on a new
                    // thread.
                    soundFileName = this@SoundVolumeDialogFragment.soundSpinner
                        ?.getItemAtPosition(position).toString()
                    loadKeySound()
                    Thread(BackgroundTask(this@SoundVolumeDialogFragment, 21)).start()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        }

        // Loads the sound for the current spinner selection, so the test button works before any
        // selection event arrives.
        loadKeySound()

        val hasVibrator = hasVibrator()
        // Without a vibrator the duration is forced to 0 and the seek bar is disabled, so a
        // positive close saves 0.
        if (!hasVibrator) {
            vibrateDuration = 0
        }
        val vibrateSeekBar = view.findViewById<SeekBar>(R.id.vibrate_duration_seek)
        this.vibrateSeekBar = vibrateSeekBar
        vibrateSeekBar?.progress = vibrateDuration
        vibrateSeekBar?.setOnSeekBarChangeListener(this)
        vibrateSeekBar?.isEnabled = hasVibrator
        val vibrateProgressText = view.findViewById<TextView>(R.id.vibrate_duration_progress)
        this.vibrateProgressText = vibrateProgressText
        vibrateProgressText?.text = vibrateLabel

        view.findViewById<View>(R.id.sound_button)?.setOnClickListener(this)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // Released on either button, because the pool is only used while the dialog is open.
        soundPool?.release()
        soundPool = null
        if (positiveResult) {
            val preference = preference as SoundVolumeDialogPreference
            preference.soundVolume = soundVolume
            preference.vibrateDuration = vibrateDuration
            preference.soundFile = soundFileName
            // The fields are copied before persistValues so that the stored values match the
            // dialog. notifyChanged then signals the preference's listeners, and the settings
            // activity is told if an instance exists.
            preference.persistValues()
            preference.notifyChanged()
            ZhuYinIMESettingsActivity.instance?.notifyKeyboardSettingsChanged()
        }
    }

    /**
     * Returns false when the service is missing, is not a Vibrator, or throws; a thrown exception
     * is logged and swallowed.
     */
    private fun hasVibrator(): Boolean {
        try {
            val vibrator = vibrator
                ?: requireContext().getSystemService(Context.VIBRATOR_SERVICE)
                        as? Vibrator

            this.vibrator = vibrator

            return vibrator?.hasVibrator() == true
        } catch (ex: Exception) {
            Log.e("SoundVolumeDialog", "Failed on calling Vibrator.hasVibrator()", ex)

            return false
        }
    }

    /**
     * Separates a duration of 0 meaning vibration is turned off from 0 because no vibrator exists.
     * Any other value is shown in milliseconds, so 20 gives the duration label with 20.
     */
    private val vibrateLabel: String
        get() {
            return if (vibrateDuration == 0) {
                if (hasVibrator()) "不振動" else "無振動器"
            } else {
                "振動時間：${vibrateDuration}毫秒"
            }
        }

    /**
     * Releases any previous pool before building a new one, so only one pool with a single stream
     * is kept. With no spinner or no selection, the new pool stays empty.
     */
    private fun loadKeySound() {
        soundPool?.release()

        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        val soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(attributes)
            .build()
        this.soundPool = soundPool

        soundPool?.setOnLoadCompleteListener(SoundLoadListener(this))

        soundSpinner?.selectedItem?.toString()?.let {
            val soundSet = KeySounds.soundSetFor(requireContext(), it)
            soundStreamId = soundPool.load(requireContext(), soundSet.click, 1 /* priority */)
        }
    }

    private fun playFeedback() {
        if (vibrateDuration > 0) {
            val vibrator = vibrator
                ?: requireContext().getSystemService(Context.VIBRATOR_SERVICE)
                        as? Vibrator

            this.vibrator = vibrator
            // vibrateDuration is passed as milliseconds to Vibrator.vibrate(long).
            vibrator?.vibrate(vibrateDuration.toLong())
        }

        // Scales SeekBar progress to SoundPool's volume scale; for example, progress 50 becomes
        // 0.5 for both the left and right channels.
        val soundVol = soundVolume / 100f
        if (soundVol > 0f) {
            soundPool?.play(
                soundStreamId, soundVol, soundVol, 1 /* priority */,
                0 /* loop */, 1.0f /* rate */
            )
        }
    }

    companion object {
    }
}

package unnamed

import android.graphics.drawable.Animatable
import android.util.Log
import android.view.View
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import tw.torrevex.core.R

suspend fun CoroutineScope.transcribeFile(
    holder: RequestHolder,
    file: File,
) {
    val predictionViews = holder.predictionViews
    try {
        // With no API key the error is shown and the recording deleted before returning; finally
        // deletes it again, which is harmless.
        val apiKey = holder.obtainApiKey() ?: run {
            holder.showError(holder.context.getString(R.string.openai_error_unauthorized))
            file.delete()
            return
        }
        holder.activeKeys.add(apiKey)
        val transcription = holder.transcribe(apiKey, file.toPath())

        // Check for hallucinations before displaying or refining
        if (transcription == null || RequestHolder.isHallucination(transcription)) {
            // Only a non-null hallucination is logged; a null result goes straight to the same
            // failure message.
            if (transcription != null && RequestHolder.isHallucination(transcription)) {
                Log.w("VoiceRecognitionView", "Whisper hallucination detected, skipping: '$transcription'")
            }
            // Show "recognition failed" message to user and return early
            holder.showError(holder.context.getString(R.string.recognition_failed))
            return
        }

        // Display the raw transcription
        predictionViews[0].text = transcription
        holder.actionView.visibility = View.VISIBLE

        // Check if AI refinement is enabled
        if (holder.settings.aiRefinerEnabled && transcription.isNotBlank()) {
            // Create loading animated drawable
            val animatedDrawable = holder.context.getDrawable(R.drawable.ic_loading_animation)
            predictionViews[0].setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, animatedDrawable, null
            )
            (animatedDrawable as? Animatable)?.start()
            // Perform AI refinement
            val refined = withContext(Dispatchers.IO) {
                // Refinement reuses the key obtained for transcription; a null result keeps the
                // raw text on screen.
                holder.refineText(apiKey = apiKey, text = transcription) // Pass API key
            }
            if (refined != null) {
                Log.d("VoiceRecognitionView", "Update refined text: $refined")
                // Update TextView with refined text
                predictionViews[0].text = refined
            }
            // Remove the loading drawable
            predictionViews[0].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }

    } catch (e: CancellationException) {
        // Cancelled: nothing to report, the file is still deleted below
    } catch (e: Exception) {
        // Remove the loading drawable
        predictionViews[0].setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)

        // Check if it's actually a cancellation
        if (!isActive) {
            // An exception after cancellation is only logged, so the user sees no error for a
            // request they aborted.
            Log.d("VoiceRecognitionView", "Whisper request aborted by cancellation", e)
        } else {
            Log.e("VoiceRecognitionView", "Whisper transcription or refinement failed", e)
            holder.showError(holder.errorMessage(e))
        }
    } finally {
        // The recording is deleted on every path, including cancellation and failure.
        file.delete()
        Log.d("VoiceRecognitionView","${file.absolutePath} is deleted")
    }
}

/*
 * Plays the device's default ringtone along with a repeating vibration until stop is called. The
 * player and vibrator are kept in fields so that stop can end both.
 */
package com.sylara.app.nativeModules

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactMethod

class MediaModule(val context: Context): BaseJavaModule() {
    override fun getName(): String {
        return "MediaModule";
    }

    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null;

    @ReactMethod
    fun playRingtone() {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?;
        // Timings alternate between off and on, so the device waits 1s, vibrates 1s, and so on.
        // The repeat index of 2 loops from the third entry until cancel.
        vibrator?.vibrate(
            VibrationEffect.createWaveform(longArrayOf(1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000), 2)
        )
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri != null) {
            // Any earlier player is released first, so a second call replaces the sound instead of
            // stacking it.
            player?.release()
            player = MediaPlayer.create(context, uri)
            player?.start()
        }
    }

    @ReactMethod
    fun stop() {
        // If nothing was played, every call here is a no-op.
        player?.stop()
        player?.release()
        player = null
        vibrator?.cancel()
    }
}

/*
 * Lets JavaScript start a looping vibration together with the default ringtone, and stop both. The
 * player and vibrator are kept in fields so that stop can reach them.
 */
package com.sylara.app.react.MediaModule

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.VibrationEffect
import android.os.Vibrator

import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.ReactMethod

class MediaModule(val context: Context): BaseJavaModule() {
    private var player: MediaPlayer? = null
    private var vibrator: Vibrator? = null

    override fun getName() = "MediaModule"

    @ReactMethod
    fun playRingtone() {
        // The waveform alternates 1 s off and 1 s on, and repeat index 2 keeps it looping until
        // stop cancels it.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(VibrationEffect
            .createWaveform(longArrayOf(1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000, 1000), 2)
        )

        // When there is no default ringtone, the vibration still runs without sound.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
        // Releases a player left over from an earlier call.
        player?.release()
        player = MediaPlayer.create(context, uri)
        player?.start()
    }

    @ReactMethod
    fun stop() {
        player?.stop()
        player?.release()
        player = null
        vibrator?.cancel()
    }
}

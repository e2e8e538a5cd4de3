/*
 * Voice note states: recording, transcribing, or failed carrying a message.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

sealed interface VoiceNotesState {

    data object Recording : VoiceNotesState

    data object Transcribing : VoiceNotesState

    data class Failed(val message: String) : VoiceNotesState
}

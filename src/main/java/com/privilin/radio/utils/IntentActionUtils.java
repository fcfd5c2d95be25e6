/*
 * Groups the action names for audio playback events as public string constants, so every place
 * that needs one refers to the same value.
 */
package com.privilin.radio.utils;

public class IntentActionUtils {

    public static final String ACTION_AUDIO_PAUSE = "com.hiveview.externalstorage.audio.pause";
    public static final String ACTION_AUDIO_START = "com.hiveview.externalstorage.audio.start";
    public static final String ACTION_AUDIO_COMPLETE = "com.hiveview.externalstorage.audio.complete";
    public static final String ACTION_AUDIO_PREVIOUS = "com.hiveview.externalstorage.audio.previous";
    public static final String ACTION_AUDIO_NEXT = "com.hiveview.externalstorage.audio.next";
    public static final String ACTION_AUDIO_PROGRESS = "com.hiveview.externalstorage.audio.progress";
    public static final String ACTION_AUDIO_PLAYING= "com.hiveview.externalstorage.audio.playing";
    public static final String ACTION_AUDIO_RING_ANIMATION_PAUSE = "com.hiveview.externalstorage.audio.ring_animation_pause";

    /**
     * END is a separate string from COMPLETE, so matching on one never matches the other.
     */
    public static final String ACTION_AUDIO_END = "com.hiveview.externalstorage.audio.end";

}

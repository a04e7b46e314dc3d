/*
 * Holds a platform AudioAttributes for API 21 and up, and hands equality, hashing and text output
 * to it; the legacy stream type plays no part in equality.
 */
package app.core;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

@TargetApi(21)
public class AudioAttributesWrapper implements AudioAttributesProvider {
    public AudioAttributes mAudioAttributes;
    public int mLegacyStreamType = -1;

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof AudioAttributesWrapper)) {
            return false;
        }
        AudioAttributesWrapper that = (AudioAttributesWrapper) o;
        return mAudioAttributes.equals(that.mAudioAttributes);
    }

    @Override
    public int hashCode() {
        return mAudioAttributes.hashCode();
    }

    @Override
    public String toString() {
        return "AudioAttributesCompat: audioattributes=" + mAudioAttributes;
    }
}

// Stand-in for the common library's SoundClip: a sound read into memory, with its volume
package CommonLibrary.Audio.Playback;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.io.File;
import java.util.Optional;

public class SoundClip {
    private AudioFormat format;
    private byte[] data;
    private volatile float volume = 1.0f;

    /** Reads the whole file; the failure, if any, is returned instead of thrown. */
    public Optional<Exception> load(File file) {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
            byte[] bytes = in.readAllBytes();
            synchronized (this) {
                format = in.getFormat();
                data = bytes;
            }
            return Optional.empty();
        } catch (Exception e) {
            return Optional.of(e);
        }
    }

    public synchronized boolean isLoaded() {
        return data != null;
    }

    /** The volume from 0 (silent) to 1 (as recorded); values outside are clamped. */
    public void setVolume(float volume) {
        this.volume = Math.clamp(volume, 0.0f, 1.0f);
    }

    public float getVolume() {
        return volume;
    }

    synchronized AudioFormat format() {
        return format;
    }

    synchronized byte[] data() {
        return data;
    }
}

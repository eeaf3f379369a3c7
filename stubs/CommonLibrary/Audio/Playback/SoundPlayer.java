// Stand-in for the common library's SoundPlayer: plays sound clips through javax.sound
package CommonLibrary.Audio.Playback;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.LineEvent;

public class SoundPlayer {
    /**
     * Plays the clip, on a background thread when asked. A clip that is not loaded, or a machine
     * without an audio device, plays nothing.
     */
    public void play(SoundClip clip, boolean inBackground) {
        if (!clip.isLoaded()) return;
        if (inBackground) {
            Thread.ofVirtual().name("sound").start(() -> playNow(clip));
        } else {
            playNow(clip);
        }
    }

    private static void playNow(SoundClip sound) {
        try {
            Clip line = AudioSystem.getClip();
            byte[] data = sound.data();
            line.open(sound.format(), data, 0, data.length);
            if (line.isControlSupported(FloatControl.Type.MASTER_GAIN)) {
                FloatControl gain = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
                float volume = Math.max(sound.getVolume(), 0.0001f);
                float decibels = (float) (20.0 * Math.log10(volume));
                gain.setValue(Math.clamp(decibels, gain.getMinimum(), gain.getMaximum()));
            }
            line.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) line.close();
            });
            line.start();
        } catch (Exception | LinkageError e) {
            // No audio device or no line for this format: the sound is not heard.
        }
    }
}

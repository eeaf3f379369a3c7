/*
 * Holds eight sound clips for game events and plays them through one shared SoundPlayer.
 * loadSounds fills every clip from files in a Sound subfolder under a given path and gathers the
 * failures into a list; isReady reports whether all eight clips are loaded. setVolume applies one
 * value to every clip, and each play method passes its clip to the player with true as the second
 * argument. playComputerMoved and playComputerMovedSound play the same clip.
 */
package BoardGames.UserInterface.sound;

import BoardGamesCore.Application.Session.GameState;

import CommonLibrary.Audio.Playback.SoundClip;
import CommonLibrary.Audio.Playback.SoundPlayer;
import CommonLibrary.FileHandling.PathUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SoundEffects implements GameState {

    /**
     * Each clip object is created once with this instance and never replaced; loadSounds fills
     * these same objects.
     */
    private final SoundClip computerMovedSound = new SoundClip();
    private final SoundClip startOverSound = new SoundClip();
    private final SoundClip correctMoveSound = new SoundClip();
    private final SoundClip incorrectMoveSound = new SoundClip();
    private final SoundClip captureSound = new SoundClip();
    private final SoundClip checkSound = new SoundClip();
    private final SoundClip mateSound = new SoundClip();
    private final SoundClip illegalSound = new SoundClip();

    /**
     * One player serves all eight clips.
     */
    private final SoundPlayer player = new SoundPlayer();

    public void playComputerMoved() {
        player.play(computerMovedSound, true);
    }

    public void playStartOver() {
        player.play(startOverSound, true);
    }

    public void playCorrectMove() {
        player.play(correctMoveSound, true);
    }

    public void playIncorrectMove() {
        player.play(incorrectMoveSound, true);
    }

    /**
     * Same clip and arguments as playComputerMoved, so both methods produce identical playback.
     */
    public void playComputerMovedSound() {
        player.play(computerMovedSound, true);
    }

    public void playCapture() {
        player.play(captureSound, true);
    }

    public void playCheck() {
        player.play(checkSound, true);
    }

    public void playMate() {
        player.play(mateSound, true);
    }

    public void playIllegal() {
        player.play(illegalSound, true);
    }

    /**
     * The value is passed unchanged to all eight clips, with no range check in this method.
     */
    public void setVolume(float volume) {

        computerMovedSound.setVolume(volume);
        startOverSound.setVolume(volume);
        correctMoveSound.setVolume(volume);
        incorrectMoveSound.setVolume(volume);
        captureSound.setVolume(volume);
        checkSound.setVolume(volume);
        mateSound.setVolume(volume);
        illegalSound.setVolume(volume);

    }

    /**
     * Returns an empty list when every clip loaded. A failure for one clip is recorded and loading
     * carries on with the next, so a missing check.wav yields one error while the other seven are
     * still attempted.
     */
    public List<Exception> loadSounds(Path gameFilePath) {

        List<Exception> errors = new ArrayList<>();
        Optional<Exception> error;
        Path path;

        // Each file name is resolved by PathUtil together with this subfolder name against
        // gameFilePath.
        final String subPath = "Sound";

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "computermoved.wav"});
        // The Optional returned by load holds this clip's failure, if any, and it is collected
        // just below.
        error = computerMovedSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "startover.wav"});
        error = startOverSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        // Loading order differs from field order (incorrect before correct); this only affects the
        // order of the returned errors.
        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "incorrectmove.wav"});
        error = incorrectMoveSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "correctmove.wav"});
        error = correctMoveSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "capture.wav"});
        error = captureSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "check.wav"});
        error = checkSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "mate.wav"});
        error = mateSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        path = PathUtil.resolve(gameFilePath, new String[]{subPath, "illegal.wav"});
        error = illegalSound.load(path.toFile());

        if (error.isPresent()) {
            errors.add(error.get());
        }

        // A new mutable ArrayList is returned on each call, with errors in load order.
        return errors;

    }

    /**
     * True only when every one of the eight clips reports isLoaded; any single unloaded clip makes
     * it false.
     */
    public boolean isReady() {
        return computerMovedSound.isLoaded() && startOverSound.isLoaded() && incorrectMoveSound.isLoaded() && correctMoveSound.isLoaded() && captureSound.isLoaded() && checkSound.isLoaded() && mateSound.isLoaded() && illegalSound.isLoaded();
    }

}

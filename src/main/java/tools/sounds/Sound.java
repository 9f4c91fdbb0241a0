/*
 * Plays a sampled sound (.wav) resource from the classpath through javax.sound.sampled: the
 * constructor loads the resource into a Clip once, play starts it from the beginning, and dispose
 * stops and closes it.
 */
package tools.sounds;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class Sound implements IPlayer {

    private Clip clip;

    /**
     * Construit un player pour un fichier son. Le fichier doit être dans le
     * classpath
     *
     * @param sound
     *            Nom du fichier à jouer
     */
    public Sound(String sound) {
        try {
            // A name without a leading slash is resolved relative to this class's package.
            InputStream inputStream = new BufferedInputStream(getClass().getResourceAsStream(sound));
            AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(inputStream);
            this.clip = AudioSystem.getClip();
            this.clip.open(audioInputStream);
        }
        catch(Exception e) { throw new IllegalStateException(sound, e); }
    }

    @Override
    public void dispose() {
        if(this.clip.isRunning()) this.clip.stop();
        this.clip.close();
    }

    @Override
    public void play() {
        this.clip.setFramePosition(0);
        this.clip.start();
    }
}

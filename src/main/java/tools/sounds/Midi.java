/*
 * Plays a MIDI resource from the classpath through the default sequencer: the constructor loads
 * the sequence and opens the sequencer once, play only starts it, and dispose stops and closes it.
 */
package tools.sounds;

import java.io.InputStream;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;

public class Midi implements IPlayer {

    private Sequencer sequencer;
    private Sequence sequence;

    /**
     * Construit un player pour un fichier midi. Le fichier doit être dans le
     * classpath
     *
     * @param sound
     *            Nom du fichier à jouer
     */
    public Midi(String sound)  {
        try {
            // A name without a leading slash is resolved relative to this class's package.
            InputStream inputStream = getClass().getResourceAsStream(sound);
            this.sequencer = MidiSystem.getSequencer();
            this.sequence = MidiSystem.getSequence(inputStream);
            inputStream.close();
            this.sequencer.open();
            this.sequencer.setSequence(this.sequence);
        }
        catch(Exception e) { throw new IllegalStateException(sound, e); }
    }

    @Override
    public void dispose() { 
        // The sequencer is stopped only if it is running, then closed to release the device.
        if(this.sequencer.isRunning()) this.sequencer.stop();
        this.sequencer.close();
    }

    @Override
    public void play() { 
            this.sequencer.start(); 
    }
}

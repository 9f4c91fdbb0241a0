/*
 * Contract shared by the sound players: start playback, then release resources.
 */
package tools.sounds;

public interface IPlayer {
        /**
         * Joue le fichier
         *
         */
        public void play();

        /**
         * Libère les ressources
         *
         */
        public void dispose();
}

/*
 * Plays looping MIDI background music through one lazily created instance that holds at most one
 * Player. playLevelTrack maps a level number to a resource and hands it to playTrack, which closes
 * any earlier player before starting the new one. stop closes the player and clears the remembered
 * track. While muted, these calls return without doing anything.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Controls the backgound music of the application.
 */
public final class MusicPlayer {

    private Player player;

    private static MusicPlayer instance;

    /**
     * Resource path of the track now playing, or empty if none. It is compared ignoring case so
     * that the same track is not restarted.
     */
    private String currentTrack = "";

    private boolean muted = false;

    private boolean playing = false;

    public static MusicPlayer getInstance() {
          if (instance == null) 
        instance = new MusicPlayer();
        return instance;
    }

    private MusicPlayer() {
    }

    /**
     * Play a music track.
     * 
     * @param music
     *        Resource path of the music file.
     */
    private void playTrack(String music) {
        if (muted) return;          
        // This is already currently playing.
        if (music.equalsIgnoreCase(currentTrack)) {
            return;
        }
        
        // Only one Player exists at a time: the old one is closed and dropped before a new one is
        // created.
        if (player != null) {
            
            player.close();
            player = null;
            currentTrack = "";
        }
        

        try {
            player = Manager.createPlayer(getClass().getResourceAsStream(music), "audio/midi");
            // A loop count of -1 repeats the track without end.
            player.setLoopCount(-1);
            player.start();
            // These are set only after start succeeds. If an exception occurs, currentTrack stays
            // empty, so the next request for the same path tries again.
            currentTrack = music;
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop the currently playing track.
     */
    public final void stop() { 
        if (muted) return;
        
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        
        player.close();
        player = null;
        
        // Clearing the name means a later playTrack of the same path starts the track again
        // instead of returning early.
        currentTrack = "";
    }

    public final void setMuted(boolean muted) {
        this.muted = muted;
    }

    public final boolean isMuted() {
        return muted;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void playLevelTrack(int level) {
        if (muted) return;
        if (level == 1) {
            playTrack("/sounds/halloween.mid");
        } else if (level == 2) {
            playTrack("/sounds/nightride.midi");
        } else if (level == 3) {
            playTrack("/sounds/beetlejuice.mid");
        } else {
            playTrack("/sounds/candyman.midi");
        }
    }
}

// Stand-in for Nokia's UI API (com.nokia.mid.sound), written for this project: not Nokia's code.
// The phone's speaker is a device: this Sound takes the game's calls and plays nothing.
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    /**
     * Accepts any data; Nokia's Sound throws IllegalArgumentException for unrecognized data.
     */
    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}

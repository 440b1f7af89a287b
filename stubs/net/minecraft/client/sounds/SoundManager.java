// Stand-in for the game's SoundManager (the game client can't be had here): no audio device here, so nothing plays.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {}
}

// Stand-in for the game's SimpleSoundInstance (the game client can't be had here).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record SimpleSoundInstance(ResourceLocation sound, float pitch) {
    public static SimpleSoundInstance forUI(ResourceLocation sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}

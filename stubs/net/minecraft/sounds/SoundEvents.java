// Stand-in for the game's SoundEvents (the game client can't be had here): the one sound the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final ResourceLocation UI_BUTTON_CLICK = ResourceLocation.fromNamespaceAndPath("minecraft", "ui.button.click");
}

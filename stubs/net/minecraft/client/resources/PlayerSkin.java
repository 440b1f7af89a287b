// Stand-in for the game's PlayerSkin (the game client can't be had here).
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture) {}

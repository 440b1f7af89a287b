// Stand-in for the game's TextureAtlasSprite (the game client can't be had here): a named sprite of an atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {}

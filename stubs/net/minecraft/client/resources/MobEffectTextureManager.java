// Stand-in for the game's MobEffectTextureManager (the game client can't be had here): an effect's sprite in the effect atlas.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    public TextureAtlasSprite get(Holder<MobEffect> effect) {
        String id = effect.value().getDescriptionId();
        return new TextureAtlasSprite(ResourceLocation.fromNamespaceAndPath("minecraft", "mob_effect/" + id.substring(id.lastIndexOf('.') + 1)));
    }
}

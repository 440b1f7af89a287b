// Stand-in for the game's TextureManager (the game client can't be had here): the registered textures by name.
package net.minecraft.client.renderer.texture;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> textures = new ConcurrentHashMap<>();

    public void register(ResourceLocation location, DynamicTexture texture) {
        textures.put(location, texture);
    }

    public DynamicTexture getTexture(ResourceLocation location) {
        return textures.get(location);
    }
}

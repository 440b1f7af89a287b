// Stand-in for the game's DefaultPlayerSkin (the game client can't be had here): the skin of a player who has none.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static PlayerSkin get(UUID uuid) {
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png"));
    }
}

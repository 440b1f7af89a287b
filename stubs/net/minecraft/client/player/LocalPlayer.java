// Stand-in for the game's LocalPlayer (the game client can't be had here): the client's own player and its connection.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientPacketListener connection, UUID uuid, String name) {
        super(uuid, name);
        this.connection = connection;
    }

    public PlayerSkin getSkin() {
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", "skins/" + getUUID()));
    }
}

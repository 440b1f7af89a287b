// Stand-in for the game's Options (the game client can't be had here): the one option the mod reads.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}

// Stand-in for the game's Font (the game client can't be had here): plain fixed width, 6 px a character.
package net.minecraft.client.gui;

public class Font {
    private static final int CHAR_WIDTH = 6;

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, Math.min(text.codePointCount(0, text.length()), maxWidth / CHAR_WIDTH));
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }
}

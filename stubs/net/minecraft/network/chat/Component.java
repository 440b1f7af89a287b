// Stand-in for the game's Component (the game client can't be had here): no translations are loaded, so a key reads as itself.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}

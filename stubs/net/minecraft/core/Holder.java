// Stand-in for the game's registry Holder (the game client can't be had here).
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}

/*
 * Lists the drawable HUD icons; each file value is the PNG base name under the mod's icons folder.
 */
package me.valdator.cubenethud.client.gui

enum class HudIcon(val file: String) {
    HOME("home"),
    MAP("map"),
    COMPASS("compass"),
    GUILD("guild"),
    AUCTION("auction"),
    TERMINAL("terminal"),
    INFO("info"),
    TROPHY("trophy"),
    SETTINGS("settings"),
    TELEGRAM("telegram"),
    DISCORD("discord"),
    GLOBE("globe"),
    COINS("coins"),
    XMARK("xmark"),
    PLAY("play"),
    SPARKLE("sparkle"),
}

// Stand-in for the game's launcher (the game client can't be had here). Starts the stand-in client at a GUI size of
// 800x600, loads the given @Mod classes as the loader does, opens the title screen, then reads one input a line
// from standard input: "click X Y", "key CODE [shift]", "tick", "esc", and as the game's server does to the player,
// "tp X Y Z" and "effect NAME AMPLIFIER TICKS [harmful]". A key goes to the open screen, or in a world with none open
// to the game. After each input, and once at the start, it renders the current screen (or the HUD) and prints each
// text drawn with its screen position.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

public class Main {
    public static void main(String[] args) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        IEventBus modBus = BusBuilder.builder().build();
        for (String modClass : args) {
            Class<?> type = Class.forName(modClass);
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) throw new IllegalArgumentException(modClass + " is not a @Mod class");
            type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
        }
        mc.setScreen(new TitleScreen());
        int mouseX = 0, mouseY = 0;
        print(mc, mouseX, mouseY);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (mc.isRunning() && (line = in.readLine()) != null) {
            String[] input = line.trim().split("\\s+");
            if ((input[0].equals("tp") || input[0].equals("effect")) && mc.player == null) {
                System.out.println("not in a world: " + line);
                continue;
            }
            switch (input[0]) {
                case "click" -> {
                    mouseX = Integer.parseInt(input[1]);
                    mouseY = Integer.parseInt(input[2]);
                    if (mc.screen != null) mc.screen.mouseClicked(mouseX, mouseY, 0);
                }
                case "key" -> {
                    Screen.setShiftDown(input.length > 2 && input[2].equals("shift"));
                    press(mc, Integer.parseInt(input[1]));
                    Screen.setShiftDown(false);
                }
                case "esc" -> press(mc, 256);
                case "tp" -> mc.player.setPos(Double.parseDouble(input[1]), Double.parseDouble(input[2]), Double.parseDouble(input[3]));
                case "effect" -> {
                    MobEffect effect = new MobEffect(input[1], !(input.length > 4 && input[4].equals("harmful")));
                    mc.player.addEffect(new MobEffectInstance(Holder.direct(effect), Integer.parseInt(input[3]), Integer.parseInt(input[2])));
                }
                case "tick" -> {
                    Thread.sleep(50); // a game tick is 1/20 s
                    mc.tick();
                }
                default -> {
                    System.out.println("unknown input: " + line);
                    continue;
                }
            }
            if (mc.isRunning()) print(mc, mouseX, mouseY);
        }
        System.out.println(mc.isRunning() ? "--- end of input" : "--- the game stopped");
        System.exit(0);
    }

    private static void press(Minecraft mc, int key) {
        if (mc.screen != null) mc.screen.keyPressed(key, 0, 0);
        else if (mc.level != null) mc.handleKey(key);
    }

    private static void print(Minecraft mc, int mouseX, int mouseY) {
        GuiGraphics frame = mc.renderFrame(mouseX, mouseY);
        System.out.println("--- " + (mc.screen == null ? "in game" : mc.screen.getClass().getSimpleName()));
        for (GuiGraphics.Text text : frame.texts) System.out.println(text.x() + " " + text.y() + " " + text.text());
    }
}

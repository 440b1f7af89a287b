// Stand-in for the game's GuiGraphics (the game client can't be had here): records the texts and textures drawn, fills draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GuiGraphics {
    private static final Logger LOGGER = LoggerFactory.getLogger("GuiGraphics");

    /** A text as drawn, at its position on screen. */
    public record Text(String text, int x, int y, int color) {}

    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    public final List<Text> texts = new ArrayList<>();
    public final List<ResourceLocation> blits = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack pose() {
        return pose;
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        texts.add(new Text(text, pose.screenX(x), pose.screenY(y), color));
        return x + font.width(text);
    }

    /**
     * fill and fillGradient draw nothing in this stub, unlike the game, which paints the rectangle
     * in one color or a vertical gradient.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) {}

    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    public void blit(ResourceLocation texture, int x, int y, int width, int height,
                     float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        boolean known = texture.namespace().equals("minecraft")
            || minecraft.getTextureManager().getTexture(texture) != null
            || GuiGraphics.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        if (!known) LOGGER.warn("Missing texture: {}", texture);
        blits.add(texture);
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        blits.add(sprite.name());
    }
}

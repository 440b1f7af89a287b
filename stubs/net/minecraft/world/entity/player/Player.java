// Stand-in for the game's Player entity (the game client can't be had here): position, health, name and effects.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;

public abstract class Player {
    private final UUID uuid;
    private final String name;
    private double x, y, z;
    private float health = 20f;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    protected Player(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isAlive() {
        return health > 0f;
    }

    /**
     * Appends even when the effect is already active, unlike the game, which keeps one instance
     * per effect and updates it.
     */
    public void addEffect(MobEffectInstance effect) {
        effects.add(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}

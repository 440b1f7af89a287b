// Stand-in for the game's MobEffect (the game client can't be had here).
package net.minecraft.world.effect;

public class MobEffect {
    private final String descriptionId;
    private final boolean beneficial;

    public MobEffect(String descriptionId, boolean beneficial) {
        this.descriptionId = descriptionId;
        this.beneficial = beneficial;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public boolean isBeneficial() {
        return beneficial;
    }
}

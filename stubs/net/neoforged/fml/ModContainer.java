// Stand-in for the loader's ModContainer (the loader can't be had here).
package net.neoforged.fml;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }
}

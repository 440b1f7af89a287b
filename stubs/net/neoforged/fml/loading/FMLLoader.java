// Stand-in for the loader's FMLLoader (the loader can't be had here): the client unless set to the dedicated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    public static Dist dist = Dist.CLIENT;

    public static Dist getDist() {
        return dist;
    }
}

// Stand-in for the game's Util (the game client can't be had here): no browser here, so a URI is logged and recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Util {
    private static final OS PLATFORM = new OS();

    public static OS getPlatform() {
        return PLATFORM;
    }

    public static class OS {
        private static final Logger LOGGER = LoggerFactory.getLogger("Util");
        public final List<String> opened = new ArrayList<>();

        public void openUri(String uri) {
            LOGGER.info("Opening URI {}", uri);
            opened.add(uri);
        }
    }
}

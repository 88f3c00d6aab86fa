// Stand-in for Minecraft 1.21.1's Util: the background IO pool and the platform's link opener.
package net.minecraft;

import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Util {
    /**
     * Single thread here; Minecraft's IO pool runs tasks concurrently.
     */
    private static final ExecutorService IO_POOL = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "IO-Worker");
        thread.setDaemon(true);
        return thread;
    });

    private Util() {}

    public static ExecutorService ioPool() { return IO_POOL; }

    public static OS getPlatform() { return OS.INSTANCE; }

    /** The platform: no browser here, so each opened link is logged. */
    public static final class OS {
        static final OS INSTANCE = new OS();
        private static final Logger LOGGER = LoggerFactory.getLogger(OS.class);

        public void openUri(URI uri) {
            LOGGER.info("Opening {}", uri);
        }
    }
}

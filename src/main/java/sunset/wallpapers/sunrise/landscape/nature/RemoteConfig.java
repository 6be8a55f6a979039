/*
 * One eagerly built, process-wide instance; its map starts empty, so a network with no entry
 * yields null from get.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings handed down from a remote source; enabledNetworks maps an ad network's name to whether
 * it may be used.
 */
final class RemoteConfig {
    private static final RemoteConfig instance = new RemoteConfig();

    final Map<String, Boolean> enabledNetworks = new HashMap<>();

    static RemoteConfig getInstance() {
        return instance;
    }
}

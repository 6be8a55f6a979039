/*
 * Holds the audio state names; tests send Paused's name in broadcasts.
 */
package sunset.wallpapers.sunrise.landscape.nature;

final class AudioService {
    enum AudioState {
        Paused
    }

    private AudioService() {
    }
}

package sunset.wallpapers.sunrise.landscape.nature.config;

public final class AdConfig {
    public static final int layoutFlag = 0;

    private AdConfig() {
    }
}

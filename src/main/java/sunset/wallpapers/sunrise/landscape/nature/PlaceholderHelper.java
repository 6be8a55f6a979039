/*
 * Declares an empty final class with no fields or methods, so it holds no state.
 */
package sunset.wallpapers.sunrise.landscape.nature;

public final class PlaceholderHelper {
}

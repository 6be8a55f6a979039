/*
 * Keeps one SingletonHost, built when the nested Holder class is first initialized.
 */
package sunset.wallpapers.sunrise.landscape.nature;

public final class SingletonHost{
    private SingletonHost(){}

    static final class Holder{
        public static final SingletonHost instance = new SingletonHost();
    }
}

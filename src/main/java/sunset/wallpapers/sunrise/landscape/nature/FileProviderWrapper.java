/*
 * Extends the support library FileProvider without adding or changing any behaviour.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}

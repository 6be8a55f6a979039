/*
 * A Parcelable with no fields: it writes nothing to the parcel and, by returning 0, declares no
 * file descriptors in its contents.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that an audio-state broadcast carries.
 */
public class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Callback that receives the index of the photo the user picked.
 */
package sunset.wallpapers.sunrise.landscape.nature;

public interface PhotoClickListener {
    void onPhotoSelected(int photoIndex);
}

package sunset.wallpapers.sunrise.landscape.nature;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {

    @Override
    public final void a(GlideBuilder builder) {
        // Full 32-bit colour decoding: 4 bytes per pixel rather than 2 for RGB_565.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}

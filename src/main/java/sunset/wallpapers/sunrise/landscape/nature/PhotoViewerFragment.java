/*
 * Builds one viewer page from its arguments and two plain fields; the photo comes from
 * ViewerHelper, either at once from its cache or later through a ThumbnailRequest matched by the
 * image view's tag.
 */
package sunset.wallpapers.sunrise.landscape.nature;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private ViewerHelper viewerHelper;
    private boolean captionVisible;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ViewerHelper viewerHelper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("title", title);
        args.putString("caption", caption);
        fragment.setArguments(args);
        // captionVisible and viewerHelper are plain fields, not arguments, so a page the fragment
        // manager recreates starts with the caption hidden and no helper.
        fragment.captionVisible = captionVisible;
        fragment.viewerHelper = viewerHelper;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_page, container, false);
        String path = getArguments().getString("path");
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // A page restored by the fragment manager comes without the viewer's helper.
        if (viewerHelper == null) {
            viewerHelper = ViewerHelper.getInstance(getActivity());
        }
        // The tag is set before loading so that a later ThumbnailRequest.deliver finds the path
        // and sets the image.
        image.setTag(path);
        BitmapDrawable drawable = viewerHelper.loadThumbnail(path, new ThumbnailRequest(image, path));
        if (drawable != null) {
            image.setImageDrawable(drawable);
            // A cached image is shown at once and the tag cleared, the same end state that deliver
            // leaves.
            image.setTag(null);
        }
        // A long press on the photo opens the hosting activity's context menu.
        registerForContextMenu(image);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        captionView = (TextView) view.findViewById(R.id.caption);
        captionView.setText(getArguments().getString("caption"));
        // Applies the state stored by newInstance or an earlier setCaptionState call to the new
        // view.
        setCaptionState(captionVisible, false);
        return view;
    }

    /**
     * Shows or hides the caption; changed tells that the user has just switched it.
     */
    public void setCaptionState(boolean visible, boolean changed) {
        captionVisible = visible;
        // Before onCreateView has run, only the flag is stored and onCreateView applies it later;
        // GONE also frees the caption's space.
        if (captionView != null) {
            captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

// Stand-in for the maker's image helper: loads an address into an ImageView with Glide.
package imaging;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageHelper {
    public static void display(String url, ImageView view) {
        if (view != null) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }

    /** The address with width, height and quality query parameters for the image server. */
    public static String resizedUrl(String url, int width, int height, int quality) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .appendQueryParameter("h", String.valueOf(height))
                .appendQueryParameter("q", String.valueOf(quality))
                .build().toString();
    }
}

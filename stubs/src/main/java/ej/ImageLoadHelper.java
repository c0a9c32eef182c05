// Stand-in for the maker's image loading helper: loads an address into an ImageView with Glide.
package ej;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadHelper {
    public static void display(String url, ImageView view) {
        if (view != null) {
            Glide.with(view.getContext()).load(url).into(view);
        }
    }
}

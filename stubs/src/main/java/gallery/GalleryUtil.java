// Stand-in for the maker's cashier style settings that a host may register in AppServices.
package gallery;

public interface GalleryUtil {
    int getSumTextColor();

    int getSelectIconDrawable();

    boolean isShowTimeCount();
}

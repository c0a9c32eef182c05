// Stand-in for the maker's H5 ability hook that the host app supplies.
package appproxy;

import com.quarinex.component.util.ImageItem;

import java.util.List;

public interface KidH5Ability {
    boolean isTrustedHost(String url);

    void setImages(List<ImageItem> images);

    boolean isEnabled();
}

// Stand-in for the maker's material library entry contract (AppServices.getMaterialLibrary()); a host may register one.
package services;

import android.content.Context;

public interface MaterialLibrary {
    void openMaterialLibrary(Context context, Object relatedSkuList, boolean skuCombined, String name, String skuId);
}

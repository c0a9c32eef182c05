/*
 * Callback that edits CMS data in place: every model in module 34001 that is a Product gets module
 * id and type 34004, and the list is otherwise untouched.
 */
package cms.product;

import com.quarinex.socialeb.cms4.base.CmsDataCallback;
import com.quarinex.socialeb.ui.home.model.Product;
import com.quarinex.template.CmsData;
import com.quarinex.template.model.CmsModel;

import java.util.List;

public class ProductModuleProcessor implements CmsDataCallback {

    @Override
    public void onCmsData(CmsData cmsData) {
        List<CmsModel> list = cmsData.getList();
        for (CmsModel model : list) {
            // Remap products of module 34001 to module 34004
            if(model.getModuleId() == 34001 && model instanceof Product){
                // Other model kinds in module 34001 stay unchanged.
                Product product = (Product) model;
                product.setModuleId(34004);
                product.setType(34004);
            }
        }
    }
}

/*
 * Maps CMS module codes, held as strings, to the model classes the parser deserialises their JSON
 * into. The constructor fills the table. CmsDataParser3 asks each registered model root in turn
 * and uses the first non-null class it gets.
 */
package com.quarinex.socialeb.cms4;

import com.quarinex.socialeb.cms4.cms4model.Cms4Model34000;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34001;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34002;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34003;
import com.quarinex.socialeb.cms4.cms4model.Cms4Model34004;
import com.quarinex.socialeb.cms4.cms4model.MMZCms4Model20001;
import com.quarinex.template.ICmsModelRoot;
import com.quarinex.template.model.Cms4Model20013;
import com.quarinex.template.model.CmsModel;

import java.util.HashMap;
import java.util.Map;

public class MMZCmsModelRoot implements ICmsModelRoot {

    /**
     * Keyed by the decimal string of the module id, because the parser converts the int code with
     * moduleId + "".
     */
    private Map<String, Class<? extends CmsModel>> models;

    public MMZCmsModelRoot() {
        loadInto();
    }

    @Override
    public void loadInto() {
        // Lazy creation lets loadInto be called again. Repeated calls overwrite the same keys
        // rather than adding duplicates.
        if (models == null) {
            models = new HashMap<>();
        }
        models.put("20001", MMZCms4Model20001.class);
        models.put("34000", Cms4Model34000.class);
        models.put("34001", Cms4Model34001.class);
        models.put("34002", Cms4Model34002.class);
        models.put("34003", Cms4Model34003.class);
        models.put("34004", Cms4Model34004.class);
        models.put("20013", Cms4Model20013.class);
    }

    @Override
    public Class<? extends CmsModel> getParseModel(String moduleId) {
        // Returns null for codes not registered here, which lets the parser try the next root.
        return models.get(moduleId);
    }
}

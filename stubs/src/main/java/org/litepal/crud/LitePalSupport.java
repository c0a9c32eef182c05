// Stand-in for LitePal (org.litepal), which no registry serves: an in-memory table per model class.
// A model row: save() inserts it (assigning its id) or, once saved, rewrites its row; update(id)
// writes its non-default fields into row id.
package org.litepal.crud;

import org.litepal.Store;

public class LitePalSupport {
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        return Store.save(this);
    }

    public int update(long id) {
        return Store.update(this, id);
    }
}

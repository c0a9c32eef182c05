// Stand-in for LitePal (org.litepal), which no registry serves: an in-memory table per model class.
package org.litepal;

import java.util.List;

public class FluentQuery {
    String[] columns;
    String[] conditions;
    String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Store.find(modelClass, columns, conditions, orderBy, null);
    }
}

// Stand-in for LitePal (org.litepal), which no registry serves: an in-memory table per model class.
package org.litepal;

import java.util.Collection;
import java.util.List;

public class LitePal {
    public static FluentQuery select(String... columns) {
        FluentQuery query = new FluentQuery();
        query.columns = columns;
        return query;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Store.find(modelClass, null, null, null, new long[]{id});
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return Store.find(modelClass, null, null, null, ids);
    }

    /**
     * Saves each model separately and ignores a failed save(); LitePal saves the whole collection
     * in one transaction.
     */
    public static <T extends org.litepal.crud.LitePalSupport> void saveAll(Collection<T> collection) {
        if (collection == null) {
            return;
        }
        for (T model : collection) {
            model.save();
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.delete(modelClass, conditions);
    }
}

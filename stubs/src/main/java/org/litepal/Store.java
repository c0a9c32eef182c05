// Stand-in for LitePal (org.litepal), which no registry serves: an in-memory table per model class.
// Rows are field snapshots of the models (associations to other models are not stored, as LitePal
// leaves them unloaded on a plain find). Conditions are LitePal's SQL-style where clauses limited
// to "column op value" terms joined by "and", op one of = != <> < <= > >=, values given as ? args.
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    private static final Map<Class<?>, LinkedHashMap<Long, Map<String, Object>>> TABLES = new HashMap<>();
    private static final Map<Class<?>, Long> NEXT_ID = new HashMap<>();
    private static final String BASE_ID = " baseobjid";
    private static final Pattern TERM = Pattern.compile("\\s*(\\w+)\\s*(!=|<>|<=|>=|=|<|>)\\s*(.+?)\\s*");

    private static List<Field> columns(Class<?> c) {
        List<Field> fields = new ArrayList<>();
        for (; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || LitePalSupport.class.isAssignableFrom(f.getType())
                        || Collection.class.isAssignableFrom(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static LinkedHashMap<Long, Map<String, Object>> table(Class<?> c) {
        LinkedHashMap<Long, Map<String, Object>> t = TABLES.get(c);
        if (t == null) {
            t = new LinkedHashMap<>();
            TABLES.put(c, t);
        }
        return t;
    }

    private static boolean isDefault(Object v) {
        return v == null || Boolean.FALSE.equals(v) || (v instanceof Number && ((Number) v).doubleValue() == 0);
    }

    public static synchronized boolean save(LitePalSupport model) {
        try {
            long id = model.getBaseObjId();
            if (!model.isSaved() || !table(model.getClass()).containsKey(id)) {
                id = NEXT_ID.containsKey(model.getClass()) ? NEXT_ID.get(model.getClass()) : 1;
                NEXT_ID.put(model.getClass(), id + 1);
                Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                base.setAccessible(true);
                base.set(model, id);
            }
            Map<String, Object> row = new HashMap<>();
            for (Field f : columns(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
                    else f.set(model, id);
                }
                // The row keeps the field's object itself, so a Date or array changed after save()
                // also changes what later find() calls return; in LitePal the database copy would
                // stay as saved.
                row.put(f.getName().toLowerCase(), f.get(model));
            }
            row.put(BASE_ID, id);
            table(model.getClass()).put(id, row);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    public static synchronized int update(LitePalSupport model, long id) {
        Map<String, Object> row = table(model.getClass()).get(id);
        if (row == null) {
            return 0;
        }
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                if (!f.getName().equalsIgnoreCase("id") && !isDefault(v)) {
                    row.put(f.getName().toLowerCase(), v);
                }
            }
            return 1;
        } catch (IllegalAccessException e) {
            return 0;
        }
    }

    public static synchronized <T> List<T> find(Class<T> c, String[] select, String[] conditions, String orderBy, long[] ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        LinkedHashMap<Long, Map<String, Object>> t = table(c);
        if (ids != null && ids.length > 0) {
            for (long id : ids) if (t.containsKey(id)) rows.add(t.get(id));
        } else {
            for (Map<String, Object> row : t.values()) if (matches(row, conditions)) rows.add(row);
        }
        sort(rows, orderBy);
        List<String> selected = null;
        if (select != null && select.length > 0) {
            selected = new ArrayList<>();
            for (String s : select) selected.add(s.trim().toLowerCase());
        }
        List<T> result = new ArrayList<>();
        try {
            for (Map<String, Object> row : rows) {
                T model = c.newInstance();
                if (model instanceof LitePalSupport) {
                    Field base = LitePalSupport.class.getDeclaredField("baseObjId");
                    base.setAccessible(true);
                    base.set(model, row.get(BASE_ID));
                }
                for (Field f : columns(c)) {
                    String name = f.getName().toLowerCase();
                    if (selected == null || selected.contains(name) || name.equals("id")) {
                        f.set(model, row.get(name));
                    } else if (!f.getType().isPrimitive()) {
                        f.set(model, null);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static synchronized int delete(Class<?> c, String[] conditions) {
        int count = 0;
        for (Iterator<Map<String, Object>> it = table(c).values().iterator(); it.hasNext(); ) {
            if (matches(it.next(), conditions)) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    private static void sort(List<Map<String, Object>> rows, String orderBy) {
        if (orderBy == null || orderBy.trim().isEmpty()) {
            return;
        }
        // orderBy is read as one column name with an optional desc word after it; SQLite's ORDER
        // BY also takes a comma-separated list of columns, which is not handled here.
        String[] parts = orderBy.trim().split("\\s+");
        final String column = parts[0].toLowerCase();
        final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int r = compareValues(a.get(column), b.get(column));
                return desc ? -r : r;
            }
        });
    }

    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        String sa = String.valueOf(a), sb = String.valueOf(b);
        try {
            // Two values that both parse as numbers are compared as numbers even in a text column,
            // so '10' comes after '9'; SQLite compares text values as text, where '10' comes
            // first.
            return Double.compare(Double.parseDouble(sa), Double.parseDouble(sb));
        } catch (NumberFormatException e) {
            return sa.compareTo(sb);
        }
    }

    private static boolean matches(Map<String, Object> row, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].trim().isEmpty()) {
            return true;
        }
        List<String> args = new ArrayList<>(Arrays.asList(conditions).subList(1, conditions.length));
        int next = 0;
        for (String term : conditions[0].split("(?i)\\s+and\\s+")) {
            Matcher m = TERM.matcher(term);
            if (!m.matches()) {
                throw new IllegalArgumentException("unsupported condition: " + term);
            }
            String value = m.group(3);
            if (value.equals("?")) {
                value = args.get(next++);
            } else if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1);
            }
            Object stored = row.get(m.group(1).toLowerCase());
            // A null column value counts as less than any given value, so !=, < and <= match rows
            // where the column is null; in SQLite no comparison with NULL is true, so such rows
            // fail every one of these conditions.
            int cmp = stored == null ? (value == null ? 0 : -1) : compareValues(stored, value);
            boolean ok;
            switch (m.group(2)) {
                case "=": ok = cmp == 0; break;
                case "!=": case "<>": ok = cmp != 0; break;
                case "<": ok = cmp < 0; break;
                case "<=": ok = cmp <= 0; break;
                case ">": ok = cmp > 0; break;
                default: ok = cmp >= 0; break;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}

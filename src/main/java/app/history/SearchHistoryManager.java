/*
 * Keeps a history of up to 20 recently saved products in SQLite and saves and reads entries off
 * the main thread with RxJava. A lazily created singleton owns one HistoryDbHelper built from the
 * application context. saveHistory and loadHistory each do their database work on the io scheduler
 * inside a block synchronized on that helper, so a save and a load never overlap. Each operation
 * opens the database, uses it and closes it in a finally block. Errors from both operations go to
 * empty error consumers, and only loads report back, through a HistoryCallback on the main thread.
 */
package app.history;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarinex.socialeb.app.AppContext;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryManager {

    /**
     * Created once in the constructor and used as the lock object for every database operation
     * here.
     */
    private HistoryDbHelper dbHelper;

    private SearchHistoryManager() {
        initHelper();
    }

    public static SearchHistoryManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class delays construction until getInstance is first called, and class
     * initialization guarantees that the instance is created only once, even across threads.
     */
    private static class SingletonHolder {
        private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();
    }

    private void initHelper() {
        if (dbHelper == null) {
                dbHelper = new HistoryDbHelper(AppContext.getInstance());
        }
    }

    /**
     * 保存历史
     */
    public void saveHistory(final String skuid, final String name, final String url, final String price) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                SQLiteDatabase db = null;
                Cursor c = null;
                // Locking the shared helper stops a concurrent load from closing the database
                // while this save is still using it, and the other way round.
                synchronized (dbHelper) {
                try {
                    db = dbHelper.getWritableDatabase();
                    // The delete, the insert and the trimming run in one transaction; if anything
                    // throws, setTransactionSuccessful is skipped and endTransaction rolls all of
                    // them back.
                    db.beginTransaction();
                    // 先删除同一skuid的旧记录再插入
                    String sql = SearchHistoryItem.COLUMN_SKUID + " = ?";
                    db.delete(SearchHistoryItem.TABLE_NAME, sql, new String[]{skuid});

                    ContentValues values = new ContentValues();
                    values.put(SearchHistoryItem.COLUMN_SKUID, skuid);
                    values.put(SearchHistoryItem.COLUMN_NAME, name);
                    values.put(SearchHistoryItem.COLUMN_URL, url);
                    values.put(SearchHistoryItem.COLUMN_PRICE, price);
                    values.put(SearchHistoryItem.COLUMN_TIME, System.currentTimeMillis());

                    db.insert(SearchHistoryItem.TABLE_NAME, null, values);

                    // 最多存储20条，超过的删除
                    c = db.query(SearchHistoryItem.TABLE_NAME, null, null, null, null, null, "time asc");
                    // Rows are sorted oldest first, so the first deleteNum rows are the oldest: 23
                    // rows give deleteNum 3, and the loop deletes the three oldest skuids, which
                    // leaves 20.
                    int deleteNum = c.getCount() - 20;
                    if (deleteNum > 0) {
                        for (int d = 0; d < deleteNum; d++) {
                            // The cursor starts before the first row, so each moveToNext steps to
                            // the next-oldest entry.
                            c.moveToNext();
                            String deleteSkuid = c.getString(c.getColumnIndex(SearchHistoryItem.COLUMN_SKUID));
                            db.delete(SearchHistoryItem.TABLE_NAME, SearchHistoryItem.COLUMN_SKUID + " = ?",
                                    new String[]{deleteSkuid});
                        }
                    }

                    // Reached only when every step above succeeded, and this is what lets
                    // endTransaction commit instead of rolling back.
                    db.setTransactionSuccessful();
                } finally {
                    if (c != null) {
                        c.close();
                    }
                    if (db != null) {
                        // The transaction must end before close, because the database cannot be
                        // closed while the transaction is still open.
                        db.endTransaction();
                        db.close();
                    }
                }
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .subscribe(new Consumer<String>() {
            // The emitter is never called, so this consumer never runs; subscribing only serves to
            // start the background work.
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            // Failures are dropped, so a failed save leaves no trace for callers.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 读取历史
     */
    public void loadHistory(final String excludeSkuid, final HistoryCallback callback) {
        // excludeSkuid must not be null, because RxJava 2's just rejects null with a
        // NullPointerException thrown straight to the caller. The map body uses the captured
        // excludeSkuid, which holds the same value as its argument s.
        Observable.just(excludeSkuid)
                .map(new Function<String, List<SearchHistoryItem>>() {
                    @Override
                    public List<SearchHistoryItem> apply(String s) throws Exception {
                        SQLiteDatabase db = null;
                        Cursor c = null;
                        List<SearchHistoryItem> list = null;
                        // Same lock as saveHistory, so a read never sees a save's half-finished
                        // trimming.
                        synchronized (dbHelper) {
                        try {
                            db = dbHelper.getWritableDatabase();
                            // Newest first, and rows whose skuid equals excludeSkuid are left out.
                            c = db.query(SearchHistoryItem.TABLE_NAME, null, SearchHistoryItem.COLUMN_SKUID
                                            + " != ?", new String[]{excludeSkuid}, null, null,
                                    SearchHistoryItem.COLUMN_TIME + " desc");
                            list = new ArrayList<>();
                            // The loop runs getCount times and advances the cursor once per pass;
                            // the time column is not read.
                            for (int i = 0; i < c.getCount(); i++) {
                                SearchHistoryItem item = new SearchHistoryItem();
                                c.moveToNext();
                                item.setSkuid(c.getString(c.getColumnIndex(SearchHistoryItem.COLUMN_SKUID)));
                                item.setName(c.getString(c.getColumnIndex(SearchHistoryItem.COLUMN_NAME)));
                                item.setPrice(c.getString(c.getColumnIndex(SearchHistoryItem.COLUMN_PRICE)));
                                item.setUrl(c.getString(c.getColumnIndex(SearchHistoryItem.COLUMN_URL)));
                                list.add(item);
                            }
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                            if (db != null) {
                                db.close();
                            }
                        }
                        }

                        // An empty list is returned when no row matches. If the query throws, the
                        // exception goes to the empty error consumer and the callback is never
                        // called.
                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchHistoryItem>>() {
                    @Override
                    public void accept(List<SearchHistoryItem> list) throws Exception {
                        // A null callback is allowed; the load still runs and its result is
                        // discarded.
                        if (callback != null) {
                            callback.onResult(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }
}

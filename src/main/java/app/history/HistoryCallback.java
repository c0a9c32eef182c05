/*
 * Callback through which SearchHistoryManager.loadHistory hands the loaded history entries back on
 * the main thread.
 */
package app.history;

import java.util.List;

public interface HistoryCallback {
    void onResult(List<SearchHistoryItem> historyList);
}

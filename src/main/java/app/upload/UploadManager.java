/*
 * Base for upload managers that also serve as a single Uploader. The task overload routes a task
 * to the public or private abstract upload by task.isPrivate. Subclasses do the transfer and track
 * their work in tasks, keyed by file path. ListenerWrapper sits between a subclass and the
 * caller's listener: it drops finished or cancelled paths from tasks and, when a handler is set,
 * re-posts every callback onto that handler's thread.
 */
package app.upload;

import android.os.Handler;

import com.quarinex.fileupdownload.file.KWFileType;
import com.quarinex.fileupdownload.file.UploadTask;
import com.quarinex.fileupdownload.file.upload.UploadListener;
import com.quarinex.fileupdownload.file.upload.Uploader;
import com.quarinex.fileupdownload.http.KWUploadSignInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the upload managers: the tasks running by file path, the retry count, and whether
 * results are handed to the listener on the main thread.
 */
public abstract class UploadManager implements Uploader {

    protected boolean mainThread;
    /**
     * When non-null, ListenerWrapper posts every callback through it; when null, callbacks run on
     * whatever thread reports them.
     */
    protected Handler handler;
    protected int maxRetries;
    /** File path to the id of its running cloud task. */
    protected final Map<String, Object> tasks = new ConcurrentHashMap<>();

    public abstract String upload(KWFileType type, String filePath, String cloudFileName, UploadListener listener);

    /**
     * The private path, taken when a task's isPrivate is set.
     */
    public abstract String uploadPrivate(KWFileType type, String filePath, String cloudFileName, UploadListener listener);

    public abstract boolean cancel(KWFileType type, String filePath);

    public abstract void stop();

    public abstract boolean deleteFile(String filePath);

    public abstract boolean cancelFile(String filePath);

    @Override
    public void upload(UploadTask task, KWUploadSignInfo signInfo, UploadListener listener) {
        // The ids returned by either upload are dropped, so callers of this overload learn of
        // progress only through the listener.
        if (task.isPrivate) {
            uploadPrivate(task.fileType, task.path, task.getCloudFileName(), listener);
        } else {
            upload(task.fileType, task.path, task.getCloudFileName(), listener);
        }
    }

    /**
     * ConcurrentHashMap rejects null keys, so a null path answers false instead of throwing.
     */
    public boolean hasTask(String filePath) {
        return filePath != null && tasks.containsKey(filePath);
    }

    /**
     * Hands every callback to the wrapped listener, on the main thread when the manager has a
     * handler, and drops a finished task from the running ones.
     */
    protected class ListenerWrapper extends UploadListener {

        private final UploadListener listener;

        public ListenerWrapper(UploadListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener turns every callback into a no-op, but success and cancel still update
         * tasks because they remove before posting.
         */
        private void post(Runnable runnable) {
            if (listener == null) {
                return;
            }
            // Handler.post queues the callback to run later on the handler's looper thread, in the
            // order posted.
            if (handler != null) {
                handler.post(runnable);
            } else {
                runnable.run();
            }
        }

        @Override
        public void onUploadStart(final UploadTask task) {
            post(() -> listener.onUploadStart(task));
        }

        @Override
        public void onUploadProgress(final UploadTask task, final long total, final long current, final int percent) {
            post(() -> listener.onUploadProgress(task, total, current, percent));
        }

        @Override
        public void onUploadSuccess(final UploadTask task) {
            // The path is removed before the callback is queued, so by the time the listener runs,
            // hasTask for it is already false.
            tasks.remove(task.path);
            post(() -> listener.onUploadSuccess(task));
        }

        @Override
        public void onUploadResult(final UploadTask task, final String result) {
            // A result callback does not end the task; only success or cancel removes the path.
            post(() -> listener.onUploadResult(task, result));
        }

        @Override
        public void onUploadFailed(final int code, final String msg) {
            // Failure carries no task or path, so tasks is left as it was.
            post(() -> listener.onUploadFailed(code, msg));
        }

        @Override
        public void onUploadCanceled(final UploadTask task) {
            tasks.remove(task.path);
            post(() -> listener.onUploadCanceled(task));
        }
    }
}

/*
 * Measures and clears the image cache kept by Glide. Memory is cleared on the main thread, the
 * disk cache is cleared through Glide on a background thread, and the cache directory is also
 * deleted file by file. The size report walks that same directory and formats the byte count.
 * getInstance hands out one shared instance.
 */
package cache;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.component.eventbus.EventBus;

import app.message.MessageHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;

public class CacheManager {

    private CacheManager() {

    }

    /**
     * The holder class loads only on the first getInstance call, and JVM class initialisation
     * makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        static CacheManager instance = new CacheManager();
    }

    public static CacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The context must be a KidBaseActivity, because it is cast to one to bind the work to that
     * activity's lifecycle. subscribeOn puts the Glide disk clear on an io thread, and success is
     * announced on the main thread by posting a clear_success MessageHolder.
     */
    private void clearDiskCacheAsync(Context context) {
        Observable.just(context)
                .map(new Function<Context, Context>() {
                    @Override
                    public Context apply(Context context) throws Exception {
                        Glide.get(context).clearDiskCache();
                        return context;
                    }
                })
                .compose(((KidBaseActivity) context).<Context>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Context>() {
                    @Override
                    public void accept(Context context) throws Exception {
                        EventBus.post(new MessageHolder("clear_success"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    public void clearMemoryCache(Context context) {
        try {
            // Glide allows its memory cache to be cleared only on the main thread, so a call from
            // any other thread does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The file deletion runs on the calling thread at once, while the Glide disk clear started
     * just before may still be running in the background.
     */
    public void clearAll(Context context) {
        clearDiskCacheAsync(context);
        clearMemoryCache(context);
        deleteFiles(context.getCacheDir() + "/image_manager_disk_cache", true); // 清除glide缓存
    }

    public String getCacheSize(Context mContext) {
        String cacheSize = "";
        try {
            long imageCacheSize = calculateDirSize(new File(mContext.getCacheDir()
                    + "/image_manager_disk_cache"));
            cacheSize = formatSize(imageCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    /**
     * If a directory cannot be listed, listFiles gives null and the resulting exception is caught
     * here, so the sum gathered so far is returned; a missing cache directory therefore counts as
     * 0 bytes.
     */
    private long calculateDirSize(File dir) throws Exception {
        long dirSize = 0;
        try {
            File[] files = dir.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    dirSize += calculateDirSize(f);
                } else {
                    dirSize += f.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * Children are always removed with deleteSelf true. A directory itself is deleted only after
     * it ends up empty, so a single file that fails to delete keeps its parent folders in place.
     * An empty path does nothing.
     */
    private void deleteFiles(String fileName, boolean deleteSelf){
        if (!TextUtils.isEmpty(fileName)){
            try {
                File file = new File(fileName);
                if (file.isDirectory()){
                    File[] files = file.listFiles();
                    for (File file1 : files){
                        deleteFiles(file1.getAbsolutePath(), true);
                    }
                }
                if (deleteSelf){
                    if (!file.isDirectory()){
                        file.delete();
                    } else if (file.listFiles().length == 0){
                        file.delete();
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Divides by 1024 until the value drops below the next unit: 512 bytes gives 512.0Byte, and
     * 1536 bytes gives kiloByte 1.5, which is rounded half up to two places as 1.50KB.
     */
    private static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}

/*
 * Emits one DownloadResult from PicDownloader.download with the public movies folder and an .mp4
 * suffix, so naming, blocking and stopping at the first failure work exactly as they do for
 * pictures.
 */
package com.quarinex.socialeb.ui.material.helpers;

import android.os.Environment;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Downloads a post's video into the movies folder.
 */
public class VideoDownloader implements ObservableOnSubscribe<DownloadResult> {

    private final List<String> urls;

    public VideoDownloader(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public void subscribe(ObservableEmitter<DownloadResult> emitter) {
        // The subscribing thread is blocked until every url is fetched or one fails.
        emitter.onNext(PicDownloader.download(urls, Environment.DIRECTORY_MOVIES, ".mp4"));
        emitter.onComplete();
    }
}

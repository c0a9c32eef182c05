package com.example.kwmodulesearch.mvp;

import com.example.kwmodulesearch.model.BabyInfo;

import java.util.List;

/**
 * View callbacks for a loading state, a count, one baby entry or a list.
 */
public interface BabyView {
    void showLoading();

    void showCount(int count);

    void showBabyInfo(BabyInfo babyInfo);

    void showBabyList(List<BabyInfo> babyInfoList);

}

package com.example.kwmodulesearch.mvp;

import com.example.kwmodulesearch.model.BabyInfo;

import java.util.List;

/**
 * Baby filter callbacks: sign in (with the login request code), create a baby, edit the list, pick one.
 */
public interface BabyView {
    void createBaby();

    void requestLogin(int requestCode);

    void onBabySelected(BabyInfo babyInfo);

    void addBaby(List<BabyInfo> babyInfoList);

}

package com.quarinex.kwmoduleshare.service;

import com.quarinex.kwmoduleshare.model.SPHMiniModel;

import io.reactivex.Observable;

import ra.f_2;
import ra.t_2;
import ra.y_2;

public interface KWSphMiniService {

    /**
     * The address is passed in per call; each other argument is annotated with the key it is sent
     * under.
     */
    @f_2
    public Observable<SPHMiniModel> getAuthAppList(@y_2 String url, @t_2(a = "_platform_num") String platformNum, @t_2(a = "type") String type, @t_2(a = "withpublic") String withPublic);
}

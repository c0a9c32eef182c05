/*
 * Declares one parameterless Retrofit GET per flag, each reading its own static CMS JSON file into
 * the same bean type. The caller picks the method for its flag. The flags served are 1 to 9, 11 to
 * 14 and 16, and every answer has the same shape.
 */
package api;

import com.example.kwmodulesearch.model.CMSHotDefaultKeyBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * CMS hot and default words of each search key page; the flag is the key page's search type.
 */
public interface HotKeyApi {

    /**
     * Flag 1 reads the file whose name has no number, the same file CmsApi.getHotDefaultKey reads.
     */
    @GET("https://cms.shop.example/publish/982/config/hotword.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag1();

    /**
     * From flag 2 on, the flag number is the file name's suffix, so a new flag needs a new method
     * with its own path.
     */
    @GET("https://cms.shop.example/publish/982/config/hotword2.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag2();

    @GET("https://cms.shop.example/publish/982/config/hotword3.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag3();

    @GET("https://cms.shop.example/publish/982/config/hotword4.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag4();

    @GET("https://cms.shop.example/publish/982/config/hotword5.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag5();

    @GET("https://cms.shop.example/publish/982/config/hotword6.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag6();

    @GET("https://cms.shop.example/publish/982/config/hotword7.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag7();

    @GET("https://cms.shop.example/publish/982/config/hotword8.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag8();

    @GET("https://cms.shop.example/publish/982/config/hotword9.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag9();

    /**
     * Numbering follows the flag here as well: flag 11 reads file 11.
     */
    @GET("https://cms.shop.example/publish/982/config/hotword11.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag11();

    @GET("https://cms.shop.example/publish/982/config/hotword12.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag12();

    @GET("https://cms.shop.example/publish/982/config/hotword13.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag13();

    @GET("https://cms.shop.example/publish/982/config/hotword14.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag14();

    @GET("https://cms.shop.example/publish/982/config/hotword16.json")
    Observable<CMSHotDefaultKeyBean> getHotKeysForFlag16();
}

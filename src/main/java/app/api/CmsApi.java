package app.api;

import com.quarinex.socialeb.cms4.cms4model.Cms4Model340031;
import com.quarinex.socialeb.ui.home.model.CullingkillModel;

import io.reactivex.Observable;

import java.util.Map;

import http.FieldMap;
import http.FormUrlEncoded;
import http.PostMethod;
import http.UrlParam;

/**
 * Both calls post form fields to a URL given per call, so one method can serve any CMS endpoint.
 */
public interface CmsApi {

    @FormUrlEncoded
    @PostMethod
    Observable<CullingkillModel> queryCullingkill(
            @UrlParam String url,
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @PostMethod
     Observable<Cms4Model340031> queryCms4Model(
            @UrlParam String url,
            @FieldMap Map<String, Object> params);

}

/*
 * Pairs the view and presenter interfaces for loading template content by URL. loadCmsModel
 * answers through one of the view's two callbacks, passing the caller's PageCallback along
 * untouched. getCmsContent instead hands back the raw string stream for the caller to subscribe
 * to.
 */
package app.home.presenter;

import com.quarinex.component.base.PageCallback;
import com.quarinex.component.function.net.KidException;
import com.quarinex.template.model.CmsModel;

import io.reactivex.Observable;

public class CmsContract {

    public interface CmsContractView {

        void onCmsLoaded(String content, PageCallback<CmsModel> callback);

        void onCmsError(KidException e, PageCallback<CmsModel> callback);
    }

    public interface CmsContractPresenter {

        void loadCmsModel(String url, PageCallback<CmsModel> callback);

        Observable<String> getCmsContent(String url);
    }
}

/*
 * Contract for the profile screen. The view declares no callbacks, and the presenter only exposes
 * a stream of list items to render.
 */
package app.home.presenter;

import com.quarinex.component.base.AdapterItem;

import io.reactivex.Observable;

import java.util.List;

public class MineContract {

    public interface MineView {
    }

    public interface MinePresenter {
        Observable<List<AdapterItem>> getMineInfo();
    }
}

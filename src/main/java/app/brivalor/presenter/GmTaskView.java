/*
 * Callbacks that GmTaskPresenter invokes on the main thread. There is one loaded or success method
 * and one error method each for brand task, object task, brand finish and object finish. Loaded
 * callbacks can receive a bean whose data is null, for the codes the presenter accepts.
 */
package app.brivalor.presenter;

import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean2;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean2;

public interface GmTaskView {
    //品牌任务加载成功
    void onBrandTaskLoaded(PsdHomeGmTaskBean1 data);

    //对象任务加载成功
    void onObjectTaskLoaded(PsdHomeGmTaskBean2 data);

    //品牌任务加载错误
    void onBrandTaskError(String errorMessage);

    //对象任务加载错误
    void onObjectTaskError(String errorMessage);

    //品牌完成任务成功
    void onBrandFinishSuccess(PsdHomeGmFinishTaskBean1.DataBean data);

    //对象完成任务成功
    void onObjectFinishSuccess(PsdHomeGmFinishTaskBean2.DataBean data);

    //品牌完成任务错误
    void onBrandFinishError(String errorMessage);

    //对象完成任务错误
    void onObjectFinishError(String errorMessage);
}

/*
 * Loads and completes the brand and object marketing tasks for an activity. Each of the four
 * methods builds a small query map and calls MarketingApi from ApiProvider.getMarketing(). It
 * binds the request to the activity's lifecycle, runs it on the IO scheduler and delivers the
 * result to GmTaskView on the Android main thread. Response beans go to a loaded or success
 * callback, or to an error callback, according to their data and code fields. Transport failures
 * go to the same error callback with the throwable's message.
 */
package app.brivalor.presenter;

import app.brivalor.api.ApiProvider;

import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmFinishTaskBean2;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean1;
import com.quarinex.kwmodulepopshop.bean.gm.PsdHomeGmTaskBean2;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GmTaskPresenter {

    /**
     * Binds each request so that RxLifecycle disposes it at the matching teardown event, after
     * which no view callback fires.
     */
    private LifecycleProvider<ActivityEvent> lifecycleProvider;
    /**
     * Checked for null before every callback, so a presenter built with a null view still sends
     * requests but reports nothing.
     */
    private GmTaskView taskView;

    public GmTaskPresenter(LifecycleProvider<ActivityEvent> lifecycleProvider, GmTaskView taskView) {
        this.lifecycleProvider = lifecycleProvider;
        this.taskView = taskView;
    }

    /**
     * data is sent as the token parameter alongside brand_id, and the map is sized for exactly
     * these two entries.
     */
    public void loadBrandTask(String data, String brand_id) {
        Map<String, String> taskMap = new HashMap<>(2);
        taskMap.put("token", data);
        taskMap.put("brand_id", brand_id);
        // subscribeOn puts the request on an IO thread, and observeOn brings both consumers back
        // to the main thread so they can touch the view.
        ApiProvider.getMarketing()
                .fetchBrandTask(taskMap)
                .compose(lifecycleProvider.<PsdHomeGmTaskBean1>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PsdHomeGmTaskBean1>() {
                    @Override
                    public void accept(PsdHomeGmTaskBean1 psdHomeGmTaskBean1) throws Exception {
                        // A response with non-null data counts as loaded.
                        if (psdHomeGmTaskBean1 != null && psdHomeGmTaskBean1.getData() != null) {
                            if (taskView != null) {
                                taskView.onBrandTaskLoaded(psdHomeGmTaskBean1);
                            }
                        } else {
                            // With no data, code 4800004 is still reported as loaded, so the view
                            // must handle a bean whose getData() is null. Any other code goes to
                            // the error callback with the server message.
                            if (psdHomeGmTaskBean1.getCode() == 4800004) {
                                if (taskView != null) {
                                    taskView.onBrandTaskLoaded(psdHomeGmTaskBean1);
                                }
                            } else {
                                if (taskView != null) {
                                    taskView.onBrandTaskError(psdHomeGmTaskBean1.getMessage());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network, HTTP and parse errors arrive here, and getMessage() may return
                        // null.
                        if (taskView != null) {
                            taskView.onBrandTaskError(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * data is sent as object_sn, and unlike the brand task no token is added.
     */
    public void loadObjectTask(String data) {
        Map<String, String> taskMap = new HashMap<>(1);
        taskMap.put("object_sn", data);
        ApiProvider.getMarketing()
                .fetchObjectTask(taskMap)
                .compose(lifecycleProvider.<PsdHomeGmTaskBean2>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PsdHomeGmTaskBean2>() {
                    @Override
                    public void accept(PsdHomeGmTaskBean2 psdHomeGmTaskBean2) throws Exception {
                        if (psdHomeGmTaskBean2 != null && psdHomeGmTaskBean2.getData() != null) {
                            if (taskView != null) {
                                taskView.onObjectTaskLoaded(psdHomeGmTaskBean2);
                            }
                        } else {
                            // Codes 5300026 and 5300027 without data are also passed to
                            // onObjectTaskLoaded with null data. Every other code reports the
                            // message as an error.
                            if (psdHomeGmTaskBean2.getCode() == 5300026 || psdHomeGmTaskBean2.getCode() == 5300027) {
                                if (taskView != null) {
                                    taskView.onObjectTaskLoaded(psdHomeGmTaskBean2);
                                }
                            } else {
                                if (taskView != null) {
                                    taskView.onObjectTaskError(psdHomeGmTaskBean2.getMessage());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (taskView != null) {
                            taskView.onObjectTaskError(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * task_token is sent as brand_token. Success needs both code 1001 and non-null data, and only
     * the inner DataBean reaches the view, not the whole response.
     */
    public void finishBrandTask(String task_token) {
        Map<String, String> taskMap = new HashMap<>(1);
        taskMap.put("brand_token", task_token);
        ApiProvider.getMarketing()
                .finishBrandTask(taskMap)
                .compose(lifecycleProvider.<PsdHomeGmFinishTaskBean1>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PsdHomeGmFinishTaskBean1>() {
                    @Override
                    public void accept(PsdHomeGmFinishTaskBean1 result) throws Exception {
                        // Code 1001 with null data is treated like any other code: the server
                        // message goes to onBrandFinishError.
                        if (result.getCode() == 1001) {
                            if (result.getData() != null) {
                                if (taskView != null) {
                                    taskView.onBrandFinishSuccess(result.getData());
                                }
                            } else {
                                if (taskView != null) {
                                    taskView.onBrandFinishError(result.getMessage());
                                }
                            }
                        } else {
                            if (taskView != null) {
                                taskView.onBrandFinishError(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (taskView != null) {
                            taskView.onBrandFinishError(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * task_token is sent as object_token, and key is sent as fields unless it is the literal
     * string "undefined", in which case that parameter is left out. For example, ("t1",
     * "undefined") sends only object_token=t1.
     */
    public void finishObjectTask(String task_token, String key) {
        Map<String, String> taskMap = new HashMap<>(2);
        taskMap.put("object_token", task_token);
        if (!key.equals("undefined")) {
            taskMap.put("fields", key);
        }
        ApiProvider.getMarketing()
                .finishObjectTask(taskMap)
                .compose(lifecycleProvider.<PsdHomeGmFinishTaskBean2>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PsdHomeGmFinishTaskBean2>() {
                    @Override
                    public void accept(PsdHomeGmFinishTaskBean2 result) throws Exception {
                        // The same rule as finishBrandTask applies: code 1001 with data succeeds,
                        // and anything else reports result.getMessage().
                        if (result.getCode() == 1001) {
                            if (result.getData() != null) {
                                if (taskView != null) {
                                    taskView.onObjectFinishSuccess(result.getData());
                                }
                            } else {
                                if (taskView != null) {
                                    taskView.onObjectFinishError(result.getMessage());
                                }
                            }
                        } else {
                            if (taskView != null) {
                                taskView.onObjectFinishError(result.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reuse onObjectFinishError, so the view cannot tell them
                        // apart from server rejections by the callback alone.
                        if (taskView != null) {
                            taskView.onObjectFinishError(throwable.getMessage());
                        }
                    }
                });
    }
}

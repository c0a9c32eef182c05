/*
 * Base for screen view models. Views observe two LiveData streams: networkState for request status
 * and loading for a busy flag. Subclasses push values through the protected helpers.
 */
package com.quarinex.socialeb.ui.base.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quarinex.socialeb.network.bean.NetworkState;
import com.quarinex.socialeb.ui.base.exception.ToastErrorHandler;

public class BaseViewModel extends ViewModel {

    public  final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    public  final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Every helper here uses setValue, so each must be called on the main thread.
     */
    protected void showLoading(){
        networkState.setValue(NetworkState.SUCCESS_STATE);
    }

    protected  void showIdle(){
        networkState.setValue(NetworkState.RUNNING_STATE);
    }

    protected void showError(String msg){
        networkState.setValue(NetworkState.failed(msg));
    }

    /**
     * Converts the throwable through ToastErrorHandler and publishes its message as a failed
     * state. A null throwable is ignored.
     */
    protected void handleError(Throwable throwable){
        if(throwable!=null){
            showError(ToastErrorHandler.toApiException(throwable).getMessage());
        }
    }

    protected void showComplete(){
        networkState.setValue(NetworkState.EMPTY_STATE);
    }

    protected void setLoadingFlag(boolean flag){
        loading.setValue(flag);
    }


}

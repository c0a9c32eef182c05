/*
 * Mutable holder that gathers what one share panel needs: the app code, channels, entity,
 * callbacks, the fragments to place, extra parameters and the result subject. Each setter stores
 * the reference as given, so a list or map its owner changes later changes here too.
 */
package com.quarinex.kwmoduleshare.model;

import androidx.fragment.app.Fragment;

import com.quarinex.component.share.ShareBuilder;
import com.quarinex.kwmoduleshare.IKWShareChannel;

import java.util.List;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/**
 * What the share panel is handed: the channels, the entity, the listeners and fragments, and the
 * subject the result goes to.
 */
public class KwShareParamBox {

    private String appCode;
    private List<IKWShareChannel> channels;
    /**
     * The entity is held by reference, not cloned, so edits made to it after setShareEntity show
     * here.
     */
    private ShareEntity shareEntity;
    private ShareBuilder.ShareClickListener clickListener;
    private ShareBuilder.KeyProvider keyProvider;
    /**
     * These fragment slots may stay null when the caller sets none, and the holder does nothing
     * with them itself.
     */
    private Fragment fragmentPoster;
    private Fragment fragmentSelf;
    private Fragment fragmentHeader;
    private Fragment fragmentFooter;
    private Fragment fragmentExtra;
    /**
     * Extra string pairs, kept as the caller passed them.
     */
    private Map<String, String> externalParams;
    /**
     * A PublishSubject passes each result only to observers subscribed when it is emitted, so
     * subscribers must attach before the share reports its outcome.
     */
    private PublishSubject<Integer> resultSubject;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public List<IKWShareChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<IKWShareChannel> channels) {
        this.channels = channels;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public ShareBuilder.ShareClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ShareBuilder.ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public ShareBuilder.KeyProvider getKeyProvider() {
        return keyProvider;
    }

    public void setKeyProvider(ShareBuilder.KeyProvider keyProvider) {
        this.keyProvider = keyProvider;
    }

    public Fragment getFragmentPoster() {
        return fragmentPoster;
    }

    public void setFragmentPoster(Fragment fragmentPoster) {
        this.fragmentPoster = fragmentPoster;
    }

    public Fragment getFragmentSelf() {
        return fragmentSelf;
    }

    public void setFragmentSelf(Fragment fragmentSelf) {
        this.fragmentSelf = fragmentSelf;
    }

    public Fragment getFragmentHeader() {
        return fragmentHeader;
    }

    public void setFragmentHeader(Fragment fragmentHeader) {
        this.fragmentHeader = fragmentHeader;
    }

    public Fragment getFragmentFooter() {
        return fragmentFooter;
    }

    public void setFragmentFooter(Fragment fragmentFooter) {
        this.fragmentFooter = fragmentFooter;
    }

    public Fragment getFragmentExtra() {
        return fragmentExtra;
    }

    public void setFragmentExtra(Fragment fragmentExtra) {
        this.fragmentExtra = fragmentExtra;
    }

    public Map<String, String> getExternalParams() {
        return externalParams;
    }

    public void setExternalParams(Map<String, String> externalParams) {
        this.externalParams = externalParams;
    }

    public PublishSubject<Integer> getResultSubject() {
        return resultSubject;
    }

    public void setResultSubject(PublishSubject<Integer> resultSubject) {
        this.resultSubject = resultSubject;
    }
}

// Stand-in for the maker's component library: contracts of a fragment hosted by the share panel's stub.
package com.quarinex.component.share;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public interface IKwShare {

    /** Pushes channel codes into the click subject and may supply the share key. */
    interface IKwShareStubFragment {
        void bindClickSubject(BehaviorSubject<String> subject);

        Observable<String> queryShareKey(Map<String, String> params);
    }

    /** Supplies the share key only. */
    interface IKwShareStubFragment2 {
        Observable<String> queryShareKey(Map<String, String> params);

        void bindShareEntity(JSONObject shareEntity, Bundle extras);
    }
}

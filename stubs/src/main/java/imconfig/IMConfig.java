// Stand-in for the maker's IM library (IM is not part of this build): the IM setup the host builds.
package imconfig;

import com.quarinex.kidim.external.IMOpenCallback;
import com.quarinex.kidim.external.IMUserInfoCallback;

public class IMConfig {
    private final IMUserInfoCallback userInfoCallback;
    private final IMOpenCallback openCallback;

    private IMConfig(IMConfigBuilder b) {
        userInfoCallback = b.userInfoCallback;
        openCallback = b.openCallback;
    }

    public IMUserInfoCallback getUserInfoCallback() {
        return userInfoCallback;
    }

    public IMOpenCallback getOpenCallback() {
        return openCallback;
    }

    public static class IMConfigBuilder {
        private IMUserInfoCallback userInfoCallback;
        private IMOpenCallback openCallback;

        public IMConfigBuilder setUserInfoCallback(IMUserInfoCallback callback) {
            this.userInfoCallback = callback;
            return this;
        }

        public IMConfigBuilder setOpenCallback(IMOpenCallback callback) {
            this.openCallback = callback;
            return this;
        }

        public IMConfig build() {
            return new IMConfig(this);
        }
    }
}

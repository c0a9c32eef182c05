/*
 * Groups the invite screen contracts: View2 lists presenter operations, and Host is empty.
 */
package app.invite;

import io.reactivex.Observable;

public class InviteContract {
    public interface View2 {
        void showMessage(String msg);
        void getReviewConfigModel();
        Observable<String> getInvitationDefault();
    }
    public interface Host {

    }
}

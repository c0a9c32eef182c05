// Stand-in for the maker's logged-in account view (AccountInfoImpl implements it).
package appproxy;

public interface AuthAccount {
    String getUid();

    String getSkey();

    String getPhone();

    String getName();

    String getAvatar();

    boolean isBlackGoldVip();

    boolean isBindPhone();

    boolean isPregnant();

    String getCity();

    String getEmpId();

    String getLocation();

    String getProvince();
}

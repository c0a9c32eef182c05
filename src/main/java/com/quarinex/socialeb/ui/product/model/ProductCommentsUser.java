/*
 * Describes the author of a product comment through plain getters and setters, plus
 * getSwitchNickname, which builds a masked display name from nickname or uid without changing
 * either field.
 */
package com.quarinex.socialeb.ui.product.model;

import android.text.TextUtils;
import common.CommonConstants;

public class ProductCommentsUser implements CommonConstants {
    private int sex;
    private String photo;
    private String uid;
    private String nickname;
    private int level;
    private int member_level;

    //身份
    private int user_level;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return this.sex;
    }


    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return this.photo;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return this.uid;
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * 打码后的昵称，无昵称时用uid代替
     */
    public String getSwitchNickname() {
        // Every branch below appends something, so the returned string is never empty.
        StringBuilder stringBuilder = new StringBuilder();

        // TextUtils.isEmpty treats both null and "" as empty, so a null nickname falls back to
        // uid.
        if (TextUtils.isEmpty(nickname)) {
            if (!TextUtils.isEmpty(uid)) {
                // First and last characters of uid are kept, e.g. uid "12345" gives 用户1***5; a
                // one-character uid "7" gives 用户7***7.
                stringBuilder.append("用户").append(uid.charAt(0)).append("***").append(uid.charAt(uid.length() - 1));
            } else {
                stringBuilder.append("***");
            }

        } else if (!TextUtils.isEmpty(nickname) && nickname.length() > 1) {

            // For two or more characters, e.g. "Alice" becomes A***e and "Bo" becomes B***o.
            stringBuilder.append(nickname.charAt(0)).append("***").append(nickname.charAt(nickname.length() - 1));
        } else if (!TextUtils.isEmpty(nickname) && nickname.length() == 1) {

            // A single-character nickname is hidden entirely, since keeping first and last
            // characters would expose it.
            stringBuilder.append("***");

        }
        return stringBuilder.toString();

    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }


    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public int getMember_level() {
        return this.member_level;
    }

    public int getUser_level() {
        return user_level;
    }

    public void setUser_level(int user_level) {
        this.user_level = user_level;
    }
}

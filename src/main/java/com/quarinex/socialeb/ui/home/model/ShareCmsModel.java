/*
 * Groups share settings for products, H5 pages, store and fan invitations and stores into five
 * public nested records of public string fields. Every nested type is Serializable and holds only
 * strings, so the whole object can be written through Java serialization. Any of the five parts
 * may be null when absent.
 */
package com.quarinex.socialeb.ui.home.model;

import common.CommonConstants;

import java.io.Serializable;

public class ShareCmsModel implements CommonConstants, Serializable {

    /**
     * These are public fields with no accessors, so readers must null-check each part before using
     * it.
     */
    public ShareProduct shareProduct;
    public ShareH5 shareH5;
    public ShareInviteStore shareInviteStore;
    public ShareInviteFans shareInviteFans;
    public ShareStore shareStore;

    public static class ShareStore implements CommonConstants, Serializable {
        public String banner;

        public String title;

        public String miniprogramImg;
    }

    public static class ShareInviteFans implements CommonConstants, Serializable {

        public String banner;

        public String title;

        public String content;

        public String miniprogramImg;
    }

    public static class ShareInviteStore implements CommonConstants, Serializable {

        public String banner;

        public String title;

        public String content;

        public String miniprogramImg;

        public String qrcodeBigPicture;
    }

    public static class ShareH5 implements CommonConstants, Serializable {

        public String banner;

        public String image;

        public String content;
    }

    public static class ShareProduct implements CommonConstants, Serializable {

        public String banner;
    }
}

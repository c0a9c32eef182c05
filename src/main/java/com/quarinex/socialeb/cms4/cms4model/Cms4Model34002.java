/*
 * Banner module model: data holds the list of banners and style holds the container styling. The
 * module counts as valid only when that list holds at least one banner. Each Banner exposes its
 * fields through underscore-named accessors and also serves as a BannerItemData, whose image URL
 * is the banner image.
 */
package com.quarinex.socialeb.cms4.cms4model;

import com.quarinex.component.view.banner.BannerItemData;
import com.quarinex.template.model.CmsBaseModel;
import com.quarinex.template.model.style.ContainerStyleEntity;

import java.util.List;

public class Cms4Model34002 extends CmsBaseModel {
    private BannerData data;
    private BannerStyle style;

    public BannerData getData() {
        return data;
    }

    public void setData(BannerData data) {
        this.data = data;
    }

    public BannerStyle getStyle() {
        return style;
    }

    public void setStyle(BannerStyle style) {
        this.style = style;
    }


    /**
     * A null data object, a null list and an empty list all make the module invalid, so it needs
     * at least one banner.
     */
    @Override
    public boolean isValid() {
        return getData() != null && getData().getList() != null && getData().getList().size() > 0;
    }

    /**
     * Style section of the module, holding only the container styling.
     */
    public static class BannerStyle {

        private ContainerStyleEntity container;

        public ContainerStyleEntity getContainer() {
            return container;
        }

        public void setContainer(ContainerStyleEntity container) {
            this.container = container;
        }

    }

    public static class BannerData {

        private List<Banner> list;

        public List<Banner> getList() {
            return list;
        }

        public void setList(List<Banner> list) {
            this.list = list;
        }

        /**
         * One banner entry. Its accessors use names such as getBanner_link and get_id rather than
         * the field names, and the ratio and middle-background fields travel alongside the link,
         * image and title.
         */
        public static class Banner implements BannerItemData {

            private String bannerLink;
            private String bannerImage;
            private String bannerTitle;
            private float bannerRatio;
            private String middleBgImage;
            private String middleBgColor;
            private String id;

            public String getBanner_link() {
                return bannerLink;
            }

            public void setBanner_link(String bannerLink) {
                this.bannerLink = bannerLink;
            }

            public String getBanner_image() {
                return bannerImage;
            }

            public void setBanner_image(String bannerImage) {
                this.bannerImage = bannerImage;
            }

            public String getBanner_title() {
                return bannerTitle;
            }

            public void setBanner_title(String bannerTitle) {
                this.bannerTitle = bannerTitle;
            }

            public float getBanner_ratio() {
                return bannerRatio;
            }

            public void setBanner_ratio(float bannerRatio) {
                this.bannerRatio = bannerRatio;
            }

            public String getMiddleBg_image() {
                return middleBgImage;
            }

            public void setMiddleBg_image(String middleBgImage) {
                this.middleBgImage = middleBgImage;
            }

            public String getMiddleBg_color() {
                return middleBgColor;
            }

            public void setMiddleBg_color(String middleBgColor) {
                this.middleBgColor = middleBgColor;
            }

            public String get_id() {
                return id;
            }

            public void set_id(String _id) {
                this.id = _id;
            }

            /**
             * Returns the same field as getBanner_image, so the banner component and the module
             * accessors read one image value.
             */
            @Override
            public String getImageUrl() {
                return bannerImage;
            }
        }
    }
}

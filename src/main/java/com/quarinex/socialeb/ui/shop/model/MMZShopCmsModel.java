/*
 * Maps the shop tab's CMS document into beans. data holds a banner that reuses ComponentModel10004
 * from the recycler templates, a Team with two invite entries, and a list of material pools, each
 * with titled categories. Entry is shared by both invite slots, so each slot is just an image and
 * a link, and Category links a tab title to a poolId string. The class does not extend RespModel,
 * and every nested type implements Serializable so the whole tree can be serialized, which also
 * requires ComponentModel10004 to be serializable.
 */
package com.quarinex.socialeb.ui.shop.model;

import com.quarinex.socialeb.ui.base.recyclertemplate.model.ComponentModel10004;

import java.io.Serializable;
import java.util.List;

/**
 * CMS document of the shop tab (publish/982/shop.json): banner, team invite entries and the
 * material pools with their categories.
 */
public class MMZShopCmsModel implements Serializable {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX implements Serializable {
        /**
         * The banner's shape comes from the shared template model, so any change there changes
         * what this document accepts.
         */
        private ComponentModel10004 banner;
        private Team team;
        /**
         * One entry per pool, with each pool's category list supplying the tabs; any level may be
         * null when the document omits it.
         */
        private List<MaterialPool> materialPool;

        public ComponentModel10004 getBanner() {
            return banner;
        }

        public void setBanner(ComponentModel10004 banner) {
            this.banner = banner;
        }

        public Team getTeam() {
            return team;
        }

        public void setTeam(Team team) {
            this.team = team;
        }

        public List<MaterialPool> getMaterialPool() {
            return materialPool;
        }

        public void setMaterialPool(List<MaterialPool> materialPool) {
            this.materialPool = materialPool;
        }

        public static class Team implements Serializable {
            /**
             * The two slots are spelled differently (invitefans versus inviteOpenshop); when
             * values are matched by field name, the document's keys must use these exact
             * spellings.
             */
            private Entry invitefans;
            private Entry inviteOpenshop;

            public Entry getInvitefans() {
                return invitefans;
            }

            public void setInvitefans(Entry invitefans) {
                this.invitefans = invitefans;
            }

            public Entry getInviteOpenshop() {
                return inviteOpenshop;
            }

            public void setInviteOpenshop(Entry inviteOpenshop) {
                this.inviteOpenshop = inviteOpenshop;
            }
        }

        public static class Entry implements Serializable {
            private String image;
            private String link;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        public static class MaterialPool implements Serializable {
            private String title;
            private List<Category> category;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<Category> getCategory() {
                return category;
            }

            public void setCategory(List<Category> category) {
                this.category = category;
            }
        }

        public static class Category implements Serializable {
            private String title;
            /**
             * Pool identifier kept as a String; nothing here checks that it is non-empty.
             */
            private String poolId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPoolId() {
                return poolId;
            }

            public void setPoolId(String poolId) {
                this.poolId = poolId;
            }
        }
    }
}


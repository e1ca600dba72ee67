package com.garrilix.common.bean;

import java.util.List;

/**
 * The settings page rows (parsed by Gson). Each row has an id, a text and the page it opens;
 * notice marks a row with a badge.
 */
public class UserSettingModel {

    public static class Result {
        private List<About> aboutList;

        public List<About> getAboutList() {
            return aboutList;
        }

        public static class About {
            private Integer id;
            private String text;
            private String url;
            /**
             * Boxed, so the getter may return null. Unboxing it in a condition throws.
             */
            private Boolean notice;

            public Integer getId() {
                return id;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public Boolean getNotice() {
                return notice;
            }

            public void setNotice(Boolean notice) {
                this.notice = notice;
            }
        }
    }
}

/*
 * One page of copywriting items, nested one level down inside info. Each item pairs its text with
 * an image, and only getters are offered.
 */
package com.rallalio.materiallibray.bean;

import java.util.List;

public class TextListResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * With last_page, this tells a caller whether more pages remain: current_page 2 with
         * last_page 3 leaves one more page to load.
         */
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * The copywriting text itself.
             */
            private String title;
            /**
             * The item's image.
             */
            private String url;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}

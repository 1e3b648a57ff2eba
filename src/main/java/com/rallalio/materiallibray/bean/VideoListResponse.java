/*
 * One page of videos. Unlike TextListResponse, the paging fields and the item list sit at the top
 * level rather than inside info. Each item carries an id, title, video url and cover image.
 */
package com.rallalio.materiallibray.bean;

import java.io.Serializable;
import java.util.List;

public class VideoListResponse {
    /**
     * Together with last_page, this marks the end of the list: page 4 of 4 means no further
     * request is needed.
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

    /**
     * Serializable because VideoPlayActivity receives it as an Intent extra.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String title;
        private String url;
        /**
         * Cover image.
         */
        private String image;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}

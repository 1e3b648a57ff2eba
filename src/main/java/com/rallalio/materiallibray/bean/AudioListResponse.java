package com.rallalio.materiallibray.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.List;

public class AudioListResponse {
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
     * One audio item. Downloaded items are stored as rows of the collect_audio table.
     */
    @Entity(tableName = "collect_audio")
    public static class DataBean {
        @PrimaryKey
        private int id;
        private String title;
        private String url;
        /**
         * Local file of a downloaded item; null until downloaded.
         */
        private String downloadPath;
        /**
         * Screen state only: whether this row is the one playing. Not stored.
         */
        @Ignore
        private boolean playing;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDownloadPath() {
            return downloadPath;
        }

        public void setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }
    }
}

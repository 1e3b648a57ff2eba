/*
 * Server answer for one advert. info carries how to open it (type with url) and three separate
 * image addresses; AdEntity later keeps the link and type of the loaded ad. Only getters are
 * offered, so the values stay as received.
 */
package com.rallalio.materiallibray.bean;

public class AdvertingResponse {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * 1 opens url as a link, 2 opens the market page of the package named by url.
         */
        private int type;
        private String url;
        private String image;
        private String image_banner;
        private String image_home;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getImage_banner() {
            return image_banner;
        }

        public String getImage_home() {
            return image_home;
        }
    }
}

/*
 * Video category tabs from the server, each a numeric id and a display name, exposed through
 * read-only getters.
 */
package com.rallalio.materiallibray.bean;

import java.util.List;

public class VideoTabResponse {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

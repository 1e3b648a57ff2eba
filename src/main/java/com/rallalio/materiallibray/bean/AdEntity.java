package com.rallalio.materiallibray.bean;

/**
 * The loaded ad as AdView keeps it: the link (or market package) and its type.
 */
public class AdEntity {
    public String image;
    public String url;
    public int type;
}

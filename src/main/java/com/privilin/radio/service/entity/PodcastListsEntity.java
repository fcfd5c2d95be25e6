/*
 * Plain data holder for one podcast entry whose getter and setter names differ from the fields
 * behind them.
 */
package com.privilin.radio.service.entity;

public class PodcastListsEntity {

    private String podcas_image; // 图片
    private String podcas_blogger; //博客
    private String podcas_id; //id
    private String podcas_title;
    private String title; //title

    public String getSmallMoImgUrl() {
        return podcas_image;
    }

    public void setSmallMoImgUrl(String smallMoImgUrl) {
        this.podcas_image = smallMoImgUrl;
    }

    /**
     * Introtext reads and writes the title field, while getTitle and setTitle use podcas_title, so
     * the two titles hold separate values.
     */
    public String getIntrotext() {
        return title;
    }

    public void setIntrotext(String introtext) {
        this.title = introtext;
    }

    public String getStudioby() {
        return podcas_blogger;
    }

    public void setStudioby(String studioby) {
        this.podcas_blogger = studioby;
    }

    public String getTitle() {
        return podcas_title;
    }

    public void setTitle(String title) {
        this.podcas_title = title;
    }

    public String getPodcast_id() {
        return podcas_id;
    }

    public void setPodcast_id(String podcast_id) {
        this.podcas_id = podcast_id;
    }
}

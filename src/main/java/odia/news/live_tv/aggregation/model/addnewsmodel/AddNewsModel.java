/*
 * Mutable holder for one news entry being composed: its link, title, description, image as a
 * string and as a File, media type and media value. The accessor names differ from the field
 * names, so callers must go through the accessors and not guess the keys. For example, getNewslink
 * reads url and getNewsmedianame reads news_media_value. Every field is package-private and stays
 * null until its setter is called.
 */
package odia.news.live_tv.aggregation.model.addnewsmodel;

import java.io.File;

public class AddNewsModel {
    String url;
    String title;
    String decription;
    String image;
    String news_media_type;
    String news_media_value;
    /**
     * Kept beside the string image so an entry can carry a local file as well as a reference.
     */
    File imgfile;


    public String getNewslink() {
        return url;
    }

    public void setNewslink(String url) {
        this.url= url;
    }

    public String getNewstitel() {
        return title;
    }

    public void setNewstitel(String title) {
        this.title = title;
    }

    public String getNewsdisc() {
        return decription;
    }

    public void setNewsdisc(String discription) {
        this.decription = discription;
    }

    /**
     * Returns news_media_value; the class has no separate name field.
     */
    public String getNewsmedianame() {
        return news_media_value;
    }

    public void setNewsmedianame(String medianame) {
        this.news_media_value = medianame;
    }

    public String getNewsimage() {
        return image;
    }

    public void setNewsimage(String  image) {
        this.image = image;
    }

    public String getMediatype() {
        return news_media_type;
    }

    public void setMediatype(String  mediatype) {
        this.news_media_type = mediatype;
    }

    public File getImgfile() {
        return imgfile;
    }

    public void setImgfile(File imgfile) {
        this.imgfile = imgfile;
    }
}

package com.dd.antss.widget.view.ninegrid;

import java.io.Serializable;

/**
 * One image of the grid: the thumbnail (a URL or path String, or an Integer drawable id), the big
 * image URL, and the on-screen bounds of its cell.
 */
public class ImageInfo implements Serializable {

    public Object thumbnailUrl;
    public String bigImageUrl;
    public int imageViewWidth, imageViewHeight, imageViewX, imageViewY;

    public Object getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(Object thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}

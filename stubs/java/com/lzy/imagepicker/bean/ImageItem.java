package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Stand-in for the lzy ImagePicker library's com.lzy.imagepicker.bean.ImageItem: one picked image.
 */
public class ImageItem implements Serializable {

    /** Absolute path of the image file. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}

package com.dd.antss.entity.v2;

/**
 * Example proof images: data.img holds the urls joined by '#'.
 */
public class ExampleImgBean {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String img;

        public String getImg() {
            return img;
        }
    }
}

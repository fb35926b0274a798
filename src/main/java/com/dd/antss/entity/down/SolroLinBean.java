/*
 * Holds an int status, a tip string and a list of DataBean groups. Each group has a description
 * and a list of Product entries carrying a description, image link, price, rebate, type and a
 * numeric unit price.
 */
package com.dd.antss.entity.down;

import java.util.ArrayList;

public class SolroLinBean {
    public int status;
    public String tip;
    /**
     * data is the caller's own list; setData does not copy it.
     */
    public ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Non-static inner classes, so each Product belongs to a DataBean, which belongs to a
     * SolroLinBean.
     */
    public class DataBean {
        public String desc;
        /**
         * Stays null if never set, so iterating it needs a null check.
         */
        public ArrayList<Product> product;

        public String getDesc() {
            return desc;
        }

        public ArrayList<Product> getProduct() {
            return product;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setProduct(ArrayList<Product> product) {
            this.product = product;
        }

        public class Product {
            public String desc;
            public String img_url;
            /**
             * price and rebate are strings while unit_price is a double, and nothing here links or
             * checks them against each other; arithmetic on price needs parsing first.
             */
            public String price;
            public String rebate;
            public String type;
            /**
             * A double defaults to 0.0 when unset, so a missing value cannot be told apart from a
             * real zero.
             */
            public double unit_price;

            public String getDesc() {
                return desc;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getPrice() {
                return price;
            }

            public String getRebate() {
                return rebate;
            }

            public String getType() {
                return type;
            }

            public double getUnit_price() {
                return unit_price;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRebate(String rebate) {
                this.rebate = rebate;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit_price(double unit_price) {
                this.unit_price = unit_price;
            }
        }
    }
}

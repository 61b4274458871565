/*
 * Serializable holder for four lists of Production: product, like, follow and fans lists, each a
 * public field with a getter and setter.
 */
package com.bralazo.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * remark 个人中获取用户收藏作品集合
 */
public class ProductionCollection implements Serializable {
    /**
     * Java serialization of this object writes each list element too, so it succeeds only if
     * Production is Serializable. Any list that was never set is null.
     */
    public ArrayList<Production> productList;
    public ArrayList<Production> likeList;
    public ArrayList<Production> followList;
    public ArrayList<Production> fansList;

    public ArrayList<Production> getFansList() {
        return fansList;
    }

    public ArrayList<Production> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<Production> productList) {
        this.productList = productList;
    }

    public ArrayList<Production> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<Production> likeList) {
        this.likeList = likeList;
    }

    public ArrayList<Production> getFollowList() {
        return followList;
    }

    public void setFollowList(ArrayList<Production> followList) {
        this.followList = followList;
    }

    public void setFansList(ArrayList<Production> fansList) {
        this.fansList = fansList;
    }
}

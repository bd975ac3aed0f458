/*
 * Both fields are final and set only through the constructor. The constructor does no checks, so
 * either field may be null, and neither changes afterwards.
 */
package com.jalnotra.lib_service.model;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * 发布页的图片格：选中的媒体，或 addPictureItem 为 "add_picture"、localMedia 为 null 的添加按钮
 */
public class PictureSelectBean {
    private final LocalMedia localMedia;
    private final String addPictureItem;

    public PictureSelectBean(LocalMedia localMedia, String addPictureItem) {
        this.localMedia = localMedia;
        this.addPictureItem = addPictureItem;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public String getAddPictureItem() {
        return addPictureItem;
    }
}

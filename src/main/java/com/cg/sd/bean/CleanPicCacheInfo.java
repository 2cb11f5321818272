package com.cg.sd.bean;

/**
 * 一条可清理的图片缓存（图片清理页的列表项）.
 */
public class CleanPicCacheInfo {
}

package com.chad.library.adapter.base.entity;

/**
 * Stands in for BaseRecyclerViewAdapterHelper's MultiItemEntity: marks an item of a list with
 * several kinds of item (the app uses it only as a type).
 */
public interface MultiItemEntity {
}

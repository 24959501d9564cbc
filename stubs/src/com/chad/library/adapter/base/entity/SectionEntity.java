/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9 (entity.SectionEntity): the members this project
 * uses. Not the real library.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /**
     * Only the header constructor exists here; the library also has SectionEntity(T t) for content
     * rows.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}

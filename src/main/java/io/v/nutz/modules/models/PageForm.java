/*
 * Requested page number and page size; both are boxed and may be null when not supplied.
 */
package io.v.nutz.modules.models;

/**
 * 分页参数
 */
public class PageForm {

    private Integer pageNumber;

    private Integer pageSize;

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}

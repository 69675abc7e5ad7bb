/*
 * Maps a sort request to SQL order: "desc"/"descending" give desc; anything else, null included,
 * gives asc.
 */
package io.v.nutz.base.utils;

public class PageUtil {

    /**
     * 排序方式: desc/descending 为降序, 其余为升序
     */
    public static String getOrder(String pageOrderBy) {
        return pageOrderBy != null && pageOrderBy.startsWith("desc") ? "desc" : "asc";
    }
}

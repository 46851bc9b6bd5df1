/*
 * Pagination contract for a list of items, with a default total page count derived from the size
 * and count getters.
 */
package com.milavan.cs.mtop.dto;

import java.util.List;

public interface MtopPageData<T> {
    List<T> getPagingData();

    Integer getPageSize();

    default Integer getTotalPage() {
        Integer pageSize = getPageSize();
        Integer totalCount = getTotalCount();
        if (pageSize == null || totalCount == null) {
            return null;
        }
        // Rounds up: totalCount 25 with pageSize 10 gives 2 remainder 5, so 3 pages.
        int remainder = totalCount % pageSize;
        int pageCount = totalCount / pageSize;
        return remainder == 0 ? pageCount : pageCount + 1;
    }

    Integer getTotalCount();
}

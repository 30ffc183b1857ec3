/*
 * Mutable paging state for a paged query. The caller sets current and pageCount, and the query
 * writes the total into count; OracleJdbcTemplateTest shows it may also reset current to 1.
 */
package com.zalmetra.common.web.page;

/**
 * 分页对象: the page asked for (from 1), the page size and the record count that the query found.
 */
public class Pagination {

    /**
     * 1-based page number. The setter does no range check, so 0 or negative values are stored as
     * given.
     */
    private long current = 1;

    /**
     * Rows per page, 10 unless set.
     */
    private long pageCount = 10;

    /**
     * Stays 0 until a paged query writes the total back.
     */
    private long count = 0;

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getPageCount() {
        return pageCount;
    }

    public void setPageCount(long pageCount) {
        this.pageCount = pageCount;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    /**
     * The record count is always queried.
     */
    public boolean isNotQueryCount() {
        return false;
    }
}

/*
 * Plain holder for a filter string and a raw List of conditions. Both fields start null and are
 * set and read without any checks.
 */
package com.zalmetra.common.web.util;

import java.util.List;

public class QueryHelper {
    private String filter;
    private List condition;
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setCondition(List condition) {
        this.condition = condition;
    }

    public QueryHelper() {
    }

    public String getFilter() {
        return filter;
    }
    public List getCondition() {
        return condition;
    }
}

/*
 * A plain bean with a String, a Long and a Timestamp property, used by WebUtilTest.
 */
package com.zalmetra.common.web.util;

import java.sql.Timestamp;

/**
 * A VO of the tests, with the three kinds of field that WebUtil.genQuerySql tells apart; the castor
 * mapping castor/notice-mapping.xml maps it too.
 */
public class Notice {
    private String title;
    private Long level;
    /**
     * WebUtilTest expects this property as column sent_time, compared with >= against a date given
     * as text.
     */
    private Timestamp sentTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public Timestamp getSentTime() {
        return sentTime;
    }

    public void setSentTime(Timestamp sentTime) {
        this.sentTime = sentTime;
    }
}

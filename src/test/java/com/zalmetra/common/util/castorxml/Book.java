package com.zalmetra.common.util.castorxml;

/** Entity of the castor mapping in castor/book-mapping.xml. */
public class Book {

    private String title;

    private int pages;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}

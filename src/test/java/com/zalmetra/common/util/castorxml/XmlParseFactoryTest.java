package com.zalmetra.common.util.castorxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlParseFactoryTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void savedObjectLoadsBackWithItsChineseText() throws Exception {
        String mapping = getClass().getResource("/castor/book-mapping.xml").toString();
        File file = new File(temp.getRoot(), "book.xml");
        Book book = new Book();
        book.setTitle("三国演义");
        book.setPages(120);

        XmlParseFactory.save(book, file.getPath(), mapping);
        String xml = new String(Files.readAllBytes(file.toPath()), "GBK");
        assertTrue(xml, xml.contains("encoding=\"gbk\""));
        assertTrue(xml, xml.contains("<title>三国演义</title>"));

        Book loaded = (Book) XmlParseFactory.load(file.getPath(), mapping);
        assertEquals("三国演义", loaded.getTitle());
        assertEquals(120, loaded.getPages());
    }
}

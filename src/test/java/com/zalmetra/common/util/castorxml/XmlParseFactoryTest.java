/*
 * Round-trips a Notice through XmlParseFactory with a Castor mapping from the test class path.
 * save writes the XML to a temporary file, whose raw bytes are decoded as GBK to check the
 * declared encoding and the Chinese title, and load reads it back into a Notice with the same
 * title and level.
 */
package com.zalmetra.common.util.castorxml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalmetra.common.web.util.Notice;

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
        // The mapping is handed over as a URL string from getResource, not as a file path.
        String mapping = getClass().getResource("/castor/notice-mapping.xml").toString();
        File file = new File(temp.getRoot(), "notice.xml");
        Notice notice = new Notice();
        notice.setTitle("三国演义");
        notice.setLevel(new Long(120));

        XmlParseFactory.save(notice, file.getPath(), mapping);
        String xml = new String(Files.readAllBytes(file.toPath()), "GBK");
        // The xml is the failure message, so a failing check prints the whole document.
        assertTrue(xml, xml.contains("encoding=\"gbk\""));
        assertTrue(xml, xml.contains("<title>三国演义</title>"));

        Notice loaded = (Notice) XmlParseFactory.load(file.getPath(), mapping);
        assertEquals("三国演义", loaded.getTitle());
        assertEquals(new Long(120), loaded.getLevel());
    }
}

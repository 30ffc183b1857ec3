package com.zalmetra.common.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * MailSender against a local SMTP server with AUTH.
 */
public class MailSenderTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private GreenMail greenMail;

    private MailSender sender;

    @Before
    public void setUp() {
        // Port 0 lets the system pick a free port, which is read back after start().
        greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        // Mail address, login and password of the only account; AUTH succeeds only with "mailer"
        // and "secret".
        greenMail.setUser("sender@zalmetra.test", "mailer", "secret");
        greenMail.start();
        // MailSender builds its session from the system properties
        System.setProperty("mail.smtp.port", String.valueOf(greenMail.getSmtp().getPort()));
        sender = new MailSender();
        sender.setSMTPServer("127.0.0.1");
        sender.setUser("mailer");
        sender.setPassword("secret");
        sender.setFrom("sender@zalmetra.test");
        sender.setSubject("report");
    }

    @After
    public void tearDown() {
        greenMail.stop();
    }

    @Test
    public void htmlMailWithAttachmentReachesEveryRecipient() throws Exception {
        File report = temp.newFile("报告.txt");
        Files.write(report.toPath(), "attached".getBytes("US-ASCII"));
        sender.setHtmlFormat(true);
        sender.setContent("<b>月报</b>");
        // The second path names a file that is never created; the send must still succeed,
        // carrying only the existing attachment.
        sender.setAttachments(new String[] {report.getPath(), new File(temp.getRoot(), "missing.txt").getPath()});

        // The arguments are to, cc and bcc; to takes a comma-separated list.
        assertTrue(sender.sendMailTo("a@zalmetra.test,b@zalmetra.test", "c@zalmetra.test", "d@zalmetra.test"));

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail stores one copy per delivered recipient: a, b, c and d give 4.
        assertEquals(4, received.length);
        MimeMessage message = received[0];
        assertEquals("report", message.getSubject());
        assertEquals(2, message.getRecipients(Message.RecipientType.TO).length);
        assertEquals("c@zalmetra.test", message.getRecipients(Message.RecipientType.CC)[0].toString());
        // The bcc recipient receives the mail but is not listed in its headers.
        assertNull(message.getRecipients(Message.RecipientType.BCC));
        MimeMultipart parts = (MimeMultipart) message.getContent();
        assertEquals(2, parts.getCount());
        // The HTML part is sent with the gb2312 charset.
        assertTrue(parts.getBodyPart(0).getContentType().startsWith("text/html;charset=gb2312"));
        assertEquals("<b>月报</b>", parts.getBodyPart(0).getContent());
        // The non-ASCII file name must survive encoding and decoding.
        assertEquals("报告.txt", parts.getBodyPart(1).getFileName());
        assertEquals("attached", GreenMailUtil.getBody(parts.getBodyPart(1)).trim());
    }

    @Test
    public void plainTextMailAndMissingRecipient() throws Exception {
        sender.setContent("纯文本");
        // A null cc and an empty bcc are both treated as absent.
        assertTrue(sender.sendMailTo("a@zalmetra.test", null, ""));
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertEquals(1, received.length);
        MimeMultipart parts = (MimeMultipart) received[0].getContent();
        assertTrue(parts.getBodyPart(0).isMimeType("text/plain"));
        assertEquals("纯文本", parts.getBodyPart(0).getContent());

        // Without any recipient, nothing is sent and the result is false.
        assertFalse(sender.sendMailTo(null, null, null));
        // a refused login delivers nothing and says so
        sender.setPassword("wrong");
        // A refused login makes the call return false, and the server still holds only the one
        // earlier message.
        assertFalse(sender.sendMailTo("a@zalmetra.test", null, null));
        assertEquals(1, greenMail.getReceivedMessages().length);
    }
}

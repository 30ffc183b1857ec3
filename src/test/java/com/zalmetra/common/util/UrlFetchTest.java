/*
 * Runs the JDK's HttpServer on a free loopback port with three handlers: a fixed GBK page under
 * /files/, one that echoes the request's Cookie header, and one that answers 404. UrlReader,
 * FilesControlHelper and WebUtil are pointed at these URLs, and their files or servlet responses
 * are compared byte for byte with what the server sent. The server, its base URL and the page
 * bytes are set once before all tests and shared.
 */
package com.zalmetra.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalmetra.common.web.util.UrlReader;
import com.zalmetra.common.web.util.WebUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * URL fetches of UrlReader, FilesControlHelper and WebUtil against the JDK's HTTP server.
 */
public class UrlFetchTest {

    @ClassRule
    public static TemporaryFolder temp = new TemporaryFolder();

    private static HttpServer server;

    private static String base;

    private static byte[] page;

    /**
     * Sends the headers with the body's exact length before writing it; closing the stream ends
     * the exchange.
     */
    private static void answer(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The page mixes CRLF and LF endings, so line joining is checked for both kinds of break.
        page = "第一行\r\n第二行\n".getBytes("GBK");
        // Port 0 lets the system choose a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> answer(exchange, 200, page));
        server.createContext("/cookie", exchange -> answer(exchange, 200,
                String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")).getBytes("ISO-8859-1")));
        server.createContext("/missing", exchange -> answer(exchange, 404, new byte[0]));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void urlReaderDecodesGbkAndJoinsLines() {
        // The GBK page is decoded correctly and its two lines are joined with no separator.
        assertEquals("第一行第二行", UrlReader.getUrlString(base + "/files/page.html"));
        // A 404 answer yields the empty string instead of an exception.
        assertEquals("", UrlReader.getUrlString(base + "/missing"));
    }

    @Test
    public void webPagesAreSavedToFiles() throws Exception {
        FilesControlHelper helper = new FilesControlHelper();
        File dir = new File(temp.getRoot(), "web/saved");
        MockHttpServletRequest request = new MockHttpServletRequest();

        // The fetched bytes are stored unchanged, still GBK, and the target folder is created.
        helper.readWebToFile(base + "/files/page.html", dir + "/page.html", request, dir.getPath());
        assertArrayEquals(page, Files.readAllBytes(new File(dir, "page.html").toPath()));

        // The last argument is sent as the Cookie header, which the echo handler writes back into
        // the saved file.
        helper.readWebToFileYz(base + "/cookie", dir + "/cookie.txt", request, dir.getPath(), "JSESSIONID=abc123");
        assertEquals("JSESSIONID=abc123", new String(Files.readAllBytes(new File(dir, "cookie.txt").toPath()), "ISO-8859-1"));

        // a GBK body is kept byte for byte up to </html>, and nothing after it is written
        byte[] html = "<html><body>中文</body></html>".getBytes("GBK");
        // Pads 3000 'x' bytes after "</html>", which must not appear in the saved file.
        byte[] body = Arrays.copyOf(html, html.length + 3000);
        Arrays.fill(body, html.length, body.length, (byte) 'x');
        request.setContent(body);
        helper.readWebToFileR(dir + "/request.html", request, dir.getPath());
        assertArrayEquals(html, Files.readAllBytes(new File(dir, "request.html").toPath()));

        // A body with no "</html>" is written whole.
        request.setContent("plain body".getBytes("ISO-8859-1"));
        helper.readWebToFileR(dir + "/request.txt", request, dir.getPath());
        assertEquals("plain body", new String(Files.readAllBytes(new File(dir, "request.txt").toPath()), "ISO-8859-1"));
    }

    @Test
    public void downloadsAreWrittenToTheResponse() throws Exception {
        FilesControlHelper helper = new FilesControlHelper();
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Success returns 1, streams the fetched bytes into the response under an attachment
        // header quoting the given name, and sets the session attribute isDownFrUrl to "0"; a 404
        // returns -1 and an empty URL returns 0.
        assertEquals(1, helper.downFileFrUrl(request, response, base + "/files/a.html", "保存.html"));
        assertArrayEquals(page, response.getContentAsByteArray());
        assertEquals("attachment;filename=\"保存.html\";", response.getHeader("Content-Disposition"));
        assertEquals("0", request.getSession().getAttribute("isDownFrUrl"));
        assertEquals(-1, helper.downFileFrUrl(request, new MockHttpServletResponse(), base + "/missing", "x"));
        assertEquals(0, helper.downFileFrUrl(request, new MockHttpServletResponse(), "", "x"));

        response = new MockHttpServletResponse();
        // WebUtil uses the opposite codes, 0 for success and 1 for failure, and takes the download
        // name from the URL's last path segment.
        assertEquals(0, new WebUtil().downloadFile(response, base + "/files/dir/report.zip"));
        assertArrayEquals(page, response.getContentAsByteArray());
        assertEquals("application/x-msdownload", response.getContentType());
        assertEquals("attachment;filename=\"report.zip\";", response.getHeader("Content-Disposition"));
        assertEquals(1, new WebUtil().downloadFile(new MockHttpServletResponse(), base + "/missing/report.zip"));
    }
}

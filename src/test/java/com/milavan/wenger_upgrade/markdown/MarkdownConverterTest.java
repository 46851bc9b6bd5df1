package com.milavan.wenger_upgrade.markdown;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarkdownConverterTest {

    /** A heading and a list read from a file keep their structure when rendered. */
    @Test
    public void fileReadKeepsMarkdownLines() throws Exception {
        File file = File.createTempFile("notes", ".md");
        Files.write(file.toPath(), "# New\n- fix".getBytes("UTF-8"));
        String html = MarkdownConverter.markdownToHtml(MarkdownConverter.readFileFromSdcard(file.getPath()));
        assertTrue(html, html.contains("<h1>New</h1>") && html.contains("<li>fix</li>"));
    }
}

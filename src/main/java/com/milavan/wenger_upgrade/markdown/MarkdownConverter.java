/*
 * Turns markdown into styled, clickable text for a TextView. markdownToHtml renders markdown with
 * flexmark. htmlToSpannableString parses that HTML with Android's Html, using AsyncImageGetter for
 * images. It then swaps every URLSpan for a ClickableSpan that opens the link with ACTION_VIEW,
 * and every ImageSpan for a LineHeightImageSpan whose line height follows the image. The getter
 * and the span work together: the getter sizes the image later and resets the text, and
 * chooseHeight then picks up the new height. readFileFromSdcard loads a text file and returns a
 * message string instead of throwing on failure.
 */
package com.milavan.wenger_upgrade.markdown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.LineHeightSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavan.wenger_base.log.WLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.vladsch.flexmark.html.HtmlRenderer;
import com.vladsch.flexmark.parser.Parser;

public class MarkdownConverter {

    // 将HTML转换为SpannableString的方法
    public static SpannableString htmlToSpannableString(final Context context, TextView textView, String html) {
        // 使用ImageGetter来处理Html中的图片资源
        AsyncImageGetter imageGetter = new AsyncImageGetter(textView);

        // 使用Html.fromHtml方法解析Html字符串，并获得SpannableString
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_OPTION_USE_CSS_COLORS,
                imageGetter, null);
        // Copied into a SpannableString so that spans can be removed and replaced below.
        SpannableString spannableString = new SpannableString(spanned);

        // 获取SpannableString中所有的URLSpan
        int length = spanned.length();
        // The spans are collected first, so replacing them inside the loop does not change what is
        // iterated.
        URLSpan[] spans = spannableString.getSpans(0, length, URLSpan.class);
        for (final URLSpan span : spans) {
            // 获取原始的开始和结束位置
            int start = spannableString.getSpanStart(span);
            // Positions are read before removal, because a removed span no longer has a start or
            // end.
            int end = spannableString.getSpanEnd(span);

            // 移除原来的URLSpan
            spannableString.removeSpan(span);

            // 将URLSpan替换为自定义的ClickableSpan
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // Failures such as no app being able to open the URI are logged, and the click
                    // does nothing.
                    try {
                        // 跳转链接的逻辑
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                        if (context != null) {
                            context.startActivity(intent);  // 启动Intent来跳转网页
                        }
                    } catch (Exception e) {
                        WLog.e("MarkdownConverter", "onClick: " + e.getMessage());
                    }
                }
            }, start, end, 0);  // 设置自定义ClickableSpan
        }

        // 获取所有的ImageSpan
        ImageSpan[] imageSpans = spannableString.getSpans(0, spanned.length(), ImageSpan.class);
        // Each image span is rebuilt around the same drawable and alignment, so the UrlDrawable
        // filled in later is the one that gets drawn and measured.
        for (ImageSpan imageSpan : imageSpans) {
            int start = spannableString.getSpanStart(imageSpan);
            int end = spannableString.getSpanEnd(imageSpan);

            // 移除原来的ImageSpan
            spannableString.removeSpan(imageSpan);

            // 创建自定义的LineHeightImageSpan
            LineHeightImageSpan customImageSpan = new LineHeightImageSpan(imageSpan.getDrawable(), imageSpan.getVerticalAlignment());

            // 设置自定义ImageSpan
            spannableString.setSpan(customImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 返回最终的SpannableString
        return spannableString;
    }


    // 将Markdown转换为HTML的方法
    public static String markdownToHtml(String markdown) {
        // 初始化Markdown解析器
        Parser parser = Parser.builder().build();

        // 使用parser将Markdown转换为HTML格式
        return HtmlRenderer.builder().build().render(parser.parse(markdown));
    }

    // 从SD卡中读取文件内容的方法
    public static String readFileFromSdcard(String filePath) {
        // A null path gives this fixed text instead of throwing.
        if (filePath == null) {
            return "empty file path";
        } else {
            // 使用StringBuilder存储文件内容
            StringBuilder stringBuilder = new StringBuilder();
            // Starts non-null so the loop body runs; the loop stops on the pass after readLine
            // returns null at end of file. An empty file yields "".
            String line = "";

            // 创建文件对象
            File file = new File(filePath);
            // 打开文件输入流并读取内容
            try (FileInputStream fis = new FileInputStream(file);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {

                // 逐行读取文件内容，直到读取结束
                while (true) {
                    if (line == null) {
                        break;
                    }

                    line = reader.readLine();
                    if (line != null) {
                        // Line breaks are kept: each line is followed by a newline.
                        stringBuilder.append(line).append('\n');
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException, such as a missing file, the exception message is returned in
                // place of the content.
                return e.getMessage();  // 返回异常信息
            }

            // 返回读取到的文件内容
            return stringBuilder.toString();
        }
    }

    /**
     * Image span that also sets its line's height to the image height.
     */
    public static class LineHeightImageSpan extends ImageSpan implements LineHeightSpan {

        public LineHeightImageSpan(@NonNull Drawable b, int verticalAlignment) {
            super(b, verticalAlignment);
        }

        @Override
        public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
            // The height comes from getDirtyBounds, so an unloaded UrlDrawable gives 0 and a
            // loaded one gives the scaled height, for example 600.
            int h = getDrawable().getDirtyBounds().height();
            // With h = 600 the line runs from the baseline down 600 pixels: ascent is 0 and
            // descent is 600. Top and bottom match them, so no font padding is added.
            fm.descent = h;
            fm.ascent = 0;
            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
    }

}

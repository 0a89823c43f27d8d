/*
 * Parses LRC lyrics into time-sorted lines off the main thread and posts them to a Handler.
 * start() is overridden to queue the instance on a shared single-thread executor instead of
 * starting a new thread. run reads the file, or falls back to the string, and calls parse before
 * sending the result. parse reads the leading timestamp tags of each row and emits one line per
 * tag.
 */
package com.jalravio.fashionear.lrc;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在子线程解析 LRC 歌词，解析完成后发送 what = 257、obj = List&lt;LrcLine&gt;（按时间排序）的消息。
 * 字符串参数是已下载的歌词文件路径，文件不存在时按歌词文本解析。
 */
public class LrcThread extends Thread {

    public static final int WHAT_LRC = 257;
    /**
     * Matches [mm:ss], [mm:ss.xx] or [mm:ss:xx]; group 3 holds the optional fraction.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    /** 一行歌词：开始时间（毫秒）和内容 */
    public static class LrcLine implements Comparable<LrcLine> {
        public final int time;
        public final String text;

        public LrcLine(int time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(LrcLine o) {
            return Integer.compare(time, o.time);
        }
    }

    /** 所有解析排进同一个子线程：结果按 start() 的先后送达，旧请求的结果不会盖掉新的 */
    private static final ExecutorService PARSER = Executors.newSingleThreadExecutor();

    private final Handler mHandler;
    private String mLrc;
    private File mFile;

    public LrcThread(String lrc, Handler handler) {
        mLrc = lrc;
        mHandler = handler;
    }

    public LrcThread(File file, Handler handler) {
        mFile = file;
        mHandler = handler;
    }

    @Override
    public synchronized void start() {
        // Runs run() on PARSER; no separate thread starts, so this Thread object serves only as a
        // Runnable.
        PARSER.execute(this);
    }

    @Override
    public void run() {
        try {
            // With the string constructor, the text is first tried as a file path.
            File file = mFile != null ? mFile : new File(mLrc);
            String text = file.isFile() ? new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8")) : mLrc;
            Message msg = mHandler.obtainMessage(WHAT_LRC, parse(text));
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 一行可以有多个时间标签，如 [00:12.30][01:40.00]歌词 */
    static List<LrcLine> parse(String text) {
        List<LrcLine> lines = new ArrayList<>();
        for (String row : text.split("\\r?\\n")) {
            Matcher m = TIME.matcher(row);
            int end = 0;
            List<Integer> times = new ArrayList<>();
            // Counts only tags that sit back to back from the row's start; a tag after text or
            // after a gap ends the scan.
            while (m.find() && m.start() == end) {
                String frac = m.group(3) == null ? "0" : m.group(3);
                // Scales the fraction to milliseconds by its digit count: "3" gives 300, "30"
                // gives 300 and "305" gives 305.
                int ms = (int) (Integer.parseInt(frac) * Math.pow(10, 3 - frac.length()));
                // For example, [01:40.5] gives (1*60+40)*1000+500 = 100500 ms.
                times.add((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 1000 + ms);
                end = m.end();
            }
            // A row with no leading tag yields no lines, since times is empty.
            String content = row.substring(end).trim();
            for (int time : times) {
                lines.add(new LrcLine(time, content));
            }
        }
        Collections.sort(lines);
        return lines;
    }
}

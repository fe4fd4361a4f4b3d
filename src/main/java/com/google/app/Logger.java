/*
 * Static logging facade that sends tagged messages to logcat and can also append them to a daily
 * text file on external storage. Every public method passes its message to write with a one-letter
 * type. Both outputs are off by default through loggingEnabled and fileLoggingEnabled, so all
 * calls do nothing until those flags change.
 */
package com.google.app;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Logger {
  /** 日志存放目录 */
  private static String logDirectory = Environment.getExternalStorageDirectory().getPath() + "/TEENPATTI/";
  private static String logFilePrefix = "TEENPATTI";
  private static Boolean loggingEnabled = false;
  private static Boolean fileLoggingEnabled = false;
  private static char logLevel = 'v';
  private static int logCount = 0;
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

  public static void debug(String tag, String content) {
    write(tag, content, 'd');
  }

  public static void error(String tag, String content) {
    write(tag, content, 'e');
  }

  public static void info(String tag, String content) {
    write(tag, content, 'i');
  }

  /** 将日志写入logcat以及文件 */
  private static void write(String tag, String content, char logType) {
    if (loggingEnabled) {
      // A type reaches its own priority only when logLevel allows it, and every unmatched
      // combination falls to Log.v, e.g. logLevel 'e' with a warn call logs through Log.v.
      if ('e' == logType && ('e' == logLevel || 'v' == logLevel)) {
        Log.e(tag, content);
      } else if ('w' == logType && ('w' == logLevel || 'v' == logLevel)) {
        Log.w(tag, content);
      } else if ('d' == logType && ('d' == logLevel || 'v' == logLevel)) {
        Log.d(tag, content);
      } else if ('i' == logType && ('d' == logLevel || 'v' == logLevel)) {
        Log.i(tag, content);
      } else {
        Log.v(tag, content);
      }
      // File output happens only after the logcat output, and only when fileLoggingEnabled is set.
      if (!fileLoggingEnabled) {
        return;
      }
      // 内容换行符号
      String enterStr = "\n";
      String end_content = content + enterStr;
	    try  {
	      File fileDir =new File(logDirectory);
	      if (!fileDir.exists())fileDir.mkdirs();
        Date d = new Date();
        String day = dateFormat.format(d);
        String time = timeFormat.format(d);
        // The content already ends in a newline and newLine adds another, so each entry is
        // followed by a blank line; fields are separated by four spaces.
        String logContent = time + "    " +logType+ "    " + tag + "    " + end_content;
	    	// One file per day, named from the prefix and the yyyy-MM-dd day; the writer opens in
	    	// append mode, so earlier entries that day are kept.
	    	File outFile = new File(logDirectory,logFilePrefix+"_"+day+".txt");
        FileWriter localFileWriter = new FileWriter(outFile,true);//追加写入日志
        BufferedWriter localBufferedWriter = new BufferedWriter(localFileWriter);
        localBufferedWriter.write(logContent);
        localBufferedWriter.newLine();
        localBufferedWriter.close();
        localFileWriter.close();
	    } catch(IOException e)  {
	    	// 写日志失败，不需要操作
	    }
    }
  }

  public static void verbose(String tag, String content) {
    write(tag, content, 'v');
  }

  public static void warn(String tag, String content) {
    write(tag, content, 'w');
  }
}

/*
 * Single-consumer writer that appends log lines to one text file per day inside a given directory.
 * Producers put {directory, line} pairs on the pending queue and signal the condition while
 * holding the lock. On the worker thread, run first prunes expired files under logDir. It then
 * loops: it waits while the queue is empty, takes one entry, creates the entry's directory if
 * missing and appends the line. formatLine builds each line, and deleteExpiredLogs removes .log
 * and .txt files older than retentionDays. The loop ends only when the worker is interrupted.
 */
package app.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class LogWriter implements Runnable {
  public static final String LINE_SEPARATOR = System.getProperty("line.separator");
  @SuppressLint("StaticFieldLeak")
  public static LogWriter instance = null;
  /**
   * Two-element arrays: the target directory, then an already formatted line.
   */
  public final ConcurrentLinkedQueue<String[]> pending = new ConcurrentLinkedQueue<>();
  /**
   * queueLogWrite ignores every entry while this is null.
   */
  public Context context;
  public String logDir;
  /**
   * At worker start, files dated before now minus this many days are deleted.
   */
  public int retentionDays = 7;

  public final ReentrantLock lock = new ReentrantLock();
  public final Condition condition = lock.newCondition();
  public Thread worker;

  /**
   * Padding to 20 columns is computed from the raw tag length, not the bracketed label. Tag "BT"
   * gets 18 spaces after "[BT]"; a null or empty tag gets 20 spaces and no label; a tag of 20 or
   * more characters gets no padding. The result is "[yyyy-MM-dd HH:mm:ss]", four spaces, the
   * label, the padding, the message and the platform line separator.
   */
  public static String formatLine(String tag, String message) {
    String padding = "";
    if(tag == null) {
      tag = padding;
    }

    for(int length = tag.length(); length < 20; ++length) {
      padding = padding.concat(" ");
    }

    String label = tag;
    if(!TextUtils.isEmpty(tag)) {
      label = "[".concat(tag).concat("]");
    }

    StringBuilder builder = new StringBuilder("[");
    Date now = Calendar.getInstance().getTime();
    builder = builder.append(((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(now))).append("]").append("    ").append(label).append(padding).append(message);
    return builder.append(LINE_SEPARATOR).toString();
  }

  /**
   * Synchronized so that concurrent first calls share one instance.
   */
  public static synchronized LogWriter getInstance() {
    if(instance == null) {
      instance = new LogWriter();
    }

    return instance;
  }

  public static void writeLogFile(String dir, String content) {
    // The file name comes from today's date, so writes move to a new file when the day changes;
    // writes to an existing file append to it.
    File logFile = new File(dir, (new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)).format(Long.valueOf(System.currentTimeMillis())).concat(".txt"));

    boolean exists = logFile.exists();
    if(!exists) {
      try {
        exists = logFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // If the file cannot be created, the content is dropped after an info log.
    if(!exists) {
      if(LogUtils.isAnyEmpty(new String[]{"LogWriteService", "create log file failed!"}) ^ true) {
        Log.i("LogWriteService", "create log file failed!");
        return;
      }

      return;
    }

    BufferedWriter writer = null;

    try {
      writer = new BufferedWriter(new FileWriter(logFile, true));
      writer.write(content);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if(writer != null) {
        try {
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

    }
  }

  /**
   * 删除过时的日志数据
   */
  public final void deleteExpiredLogs(String logDir) {
    // Recurses into subdirectories. A directory that lists no files, including logDir itself, is
    // deleted instead of scanned.
    if (TextUtils.isEmpty(logDir))
      return;
    File dir = new File(logDir);
    if (!dir.exists() || !dir.isDirectory())
      return;
    File[] files = dir.listFiles();
    if (files == null || files.length == 0) {
      LogUtils.logWithCaller("delete empty directory : " + dir.getAbsolutePath(),true);
      dir.delete();
      return;
    }
    for (File file : files) {
      if (file.exists()) {
        if (file.isDirectory()) {
          deleteExpiredLogs(file.getAbsolutePath());
          continue;
        }

        boolean isExpired = false;
        // 如果文件名是合法的日期文件，文件名即为日期。使用文件名和文件名来判断 ：如果文件名解析成功，则忽略文件创建日期。
        String fileName = file.getName();

        Date fileDate = null;
        if (!file.exists() || file.isDirectory() || TextUtils.isEmpty(file.getAbsolutePath())) {
          continue;
        }

        if (!(fileName.endsWith(".log") || fileName.endsWith(".txt"))) {
          continue;
        }

        //2)若文件日期无法确定（无法从文件名解释），取文件的创建日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        if (!TextUtils.isEmpty(fileName)) {
          try {
            fileDate = sdf.parse(fileName.replace(".log", "").replace(".txt", "").trim());
          } catch (ParseException e) {
            e.printStackTrace();
          }
        }
        if (fileDate == null) {
          try {
            BasicFileAttributes attr =
                Files.readAttributes(Paths.get(file.getAbsolutePath()), BasicFileAttributes.class);
            fileDate = sdf.parse(attr.creationTime().toString());
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        // The cutoff keeps the current time of day. At 10:00 with 7 retention days, the cutoff is
        // 10:00 seven days ago, so a file named for that day (parsed as midnight) is deleted,
        // while one from six days ago stays.
        if (fileDate != null) {
          Calendar calendar = Calendar.getInstance();
          Calendar now = (Calendar) calendar.clone();
          calendar.setTimeInMillis(fileDate.getTime());
          int mRetentionDays = retentionDays;
          now.add(Calendar.DATE, -mRetentionDays);
          isExpired = calendar.before(now);
        }
        if (isExpired) {
            boolean deleted = file.delete();
            LogUtils.logWithCaller(
                    "delete overtime log : " + file.getAbsolutePath() + "----" + deleted, true);
        }
      }
    }
  }

  @Override
  public final void run() {
    ReentrantLock lock = this.lock;
    // Pruning runs once per worker start, before any queued entry is written.
    deleteExpiredLogs(logDir);

    do {
      lock.lock();

      try {
        // Waiting only when the queue is empty means entries queued before this thread started are
        // handled at once. The lock stays held during the file write, so producers wait meanwhile.
        if (this.pending.isEmpty()) {
          this.condition.await();
        }

        String[] entry = this.pending.poll();
        StringBuilder message;
        // A wake-up that finds no entry is logged with the same failure text, and the loop
        // continues.
        if (entry == null) {
          message = new StringBuilder("createLogFileDir failed:");
          message = message.append(Arrays.toString(entry));
          String[] logs = new String[]{"LogWriteService", message.toString()};
          if (LogUtils.isAnyEmpty(logs) ^ true) {
            Log.i("LogWriteService", message.toString());
          }
        } else {
          String dirPath = entry[0];
          boolean dirReady;
          // Missing directories are created with mkdirs; if that fails, the entry is logged and
          // discarded.
          if(TextUtils.isEmpty(dirPath)) {
            dirReady = false;
          } else {
            File dir = new File(dirPath);
            dirReady = dir.exists();
            if(dirReady) {
              dirReady = true;
            } else {
              dirReady = dir.mkdirs();
            }
          }

          if(dirReady) {
            writeLogFile(entry[0], entry[1]);
          } else {
            message = new StringBuilder("createLogFileDir failed:");
            message = message.append(Arrays.toString(entry));
            String[] logs = new String[]{"LogWriteService", message.toString()};
            if (LogUtils.isAnyEmpty(logs) ^ true) {
              Log.i("LogWriteService", message.toString());
            }
          }
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        Thread.currentThread().interrupt();
        break;
      } finally {
        lock.unlock();
      }
    } while (true);
  }
}

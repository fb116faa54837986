/*
 * Collects log lines from callers and writes them to files under dir on a background thread.
 * println timestamps each line, starts the worker thread on demand and queues a LogEvent. The
 * worker takes events in queue order and passes each one to write2. write2 reopens the target file
 * when the rotation policy or a missing file calls for it, and first deletes files that
 * deleteFilter accepts. It renames the current file when renamer accepts it, then appends the
 * formatted line. The open file, its name and its writer live in the shared writer object.
 */
package app.log2;

import app.logfile.FileNameGenerator;
import app.logfile.FileFilter;
import com.elvishew.xlog.flattener.Flattener2;
import com.elvishew.xlog.internal.Platform;
import com.elvishew.xlog.printer.Printer;

import java.io.BufferedWriter;
import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

public final class FileLogger implements Printer {

    public final String dir;
    public final com.elvishew.xlog.printer.file.naming.FileNameGenerator rotationPolicy;
    public final FileNameGenerator renamer;
    public final FileFilter deleteFilter;
    public final Flattener2 formatter;
    public final viewmodel.FileLogger writer;
    /**
     * Its running flag is read and set under the worker's own lock, so two concurrent println
     * calls cannot both start a thread.
     */
    public volatile LogWorker worker;


    public static final class Config {
        public String dir;
        public com.elvishew.xlog.printer.file.naming.FileNameGenerator rotationPolicy;
        public FileNameGenerator renamer;
        public FileFilter deleteFilter;
        public Flattener2 formatter;
        public viewmodel.FileLogger writer;
    }

    public FileLogger(Config config) {
        this.dir = config.dir;
        this.rotationPolicy = config.rotationPolicy;
        this.renamer = config.renamer;
        this.deleteFilter = config.deleteFilter;
        this.formatter = config.formatter;
        this.writer = config.writer;

        this.worker = new LogWorker();

        // The log directory is created here if it is absent; the boolean result of mkdirs is
        // ignored.
        File dir = new File(this.dir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static final class LogEvent {

        public long timeMillis;

        public int level;

        public String tag;

        public String message;
    }

    public final class LogWorker implements Runnable {
        /**
         * The queue is unbounded, so put in println never waits for space.
         */
        public final LinkedBlockingQueue queue = new LinkedBlockingQueue<>();
        public volatile boolean running;

        @Override
        public void run() {
            try {
                while (true) {
                    LogEvent event = (LogEvent) queue.take();
                    if (event != null) {
                        write2(FileLogger.this, event.timeMillis, event.level, event.tag, event.message);
                    } else {
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // After an interrupt the loop ends and running is cleared, so the next println
                // starts a fresh thread that drains the same queue.
                synchronized (this) {
                    running = false;
                }
            }
        }
    }

    @Override
    public final void println(int level, String tag, String msg) {
        // The time is taken on the calling thread, so the written timestamp shows when println was
        // called, not when the worker got to the event.
        long timeMillis = System.currentTimeMillis();

        //按需启动写入线程
        boolean running;
        // The flag is read under the lock, then checked again inside a second lock before a thread
        // is started, so racing callers start only one thread.
        synchronized (worker) {
            running = worker.running;
        }
        if (!running) {
            synchronized (worker) {
                if (!worker.running) {
                    new Thread(worker).start();
                    worker.running = true;
                }
            }
        }
        LogEvent event = new LogEvent();
        event.timeMillis = timeMillis;
        event.level = level;
        event.tag = tag;
        event.message = msg;
        try {
            worker.queue.put(event);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void write2(FileLogger logger, long timeMillis, int level, String tag, String msg) {
        viewmodel.FileLogger w = logger.writer;
        String fileName = (String) w.fileName;
        BufferedWriter bufferedWriter = (BufferedWriter) w.writer;
        // quiet is true when no writer is open or the file has been removed from disk. Either case
        // forces a reopen below, even if the name has not changed.
        boolean quiet = bufferedWriter == null || !((File) w.file).exists();
        com.elvishew.xlog.printer.file.naming.FileNameGenerator rotationPolicy = logger.rotationPolicy;
        String dir = logger.dir;

        //1，是否需要重新打开文件
        if (fileName == null || quiet || rotationPolicy.isFileNameChangeable()) {
            String name = rotationPolicy.generateFileName(level, System.currentTimeMillis());

            // A null or blank name drops just this log line with a warning, and the current file
            // stays as it is.
            if (name == null || name.trim().length() == 0) {
                Platform.get().warn("File name should not be empty, ignore log: " + msg);
                return;
            }

            // When the policy yields a name different from the open one, or quiet is set, the old
            // file is closed, every file in dir that deleteFilter accepts is removed, and the new
            // file is opened.
            if (!name.equals(fileName) || quiet) {
                w.close();

                //先清理下旧的
                File[] files = new File(dir).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (logger.deleteFilter.accept(file)) {
                            file.delete();
                        }
                    }
                }

                // If opening fails, the event is dropped. fileName changes only on success, so the
                // rename step reopens the file that was just opened.
                if (!w.openFile(new File(dir, name))) {
                    return;
                }
                fileName = name;
            }
        }

        //2, 判断是否需要重命名
        File file = (File) w.file;
        FileNameGenerator renamer = logger.renamer;
        // When renamer accepts the current file, it is closed and moved to renamer.generateName of
        // its name, replacing any file already there. A fresh file is then opened under the
        // unchanged fileName.
        if (renamer.accept(file)) {
            w.close();
            String fileName2 = file.getName();
            String parent = file.getParent();
            File renamedFile = new File(parent, renamer.generateName(fileName2));
            if (renamedFile.exists()) {
                renamedFile.delete();
            }
            file.renameTo(new File(parent, renamer.generateName(fileName2)));
            if (!w.openFile(new File(dir, fileName))) {
                return;
            }
        }

        // Each event becomes one line and is flushed at once. A write error is reported and that
        // event is lost.
        String logItem = logger.formatter.flatten(timeMillis, level, tag, msg).toString();
        try {
            ((BufferedWriter) w.writer).write(logItem);
            ((BufferedWriter) w.writer).newLine();
            ((BufferedWriter) w.writer).flush();
        } catch (Exception e) {
            Platform.get().error("append log failed: " + e.getMessage());
        }
    }
}

/*
 * Static helpers for debug logging, plus a few unrelated utilities. logWithCaller stores the
 * calling frame's file, method and line in shared static fields, and formatMessage reads those
 * fields to build a "[(File:line)#method]" prefix, so the fields must be set before formatMessage
 * runs. formatMessage also pretty-prints any JSON found in the message. queueLogWrite passes a
 * formatted line to the single LogWriter instance, starting its worker thread when needed and
 * waking it through the writer's lock and condition. The remaining methods decode big-endian
 * bytes, search a HashArraySet by hash, and copy a hint from an ancestor view into EditorInfo.
 */
package app.log;

import callback.Callback;

import checks.Checks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import collection.HashArraySet;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.ConcurrentModificationException;

import androidx.appcompat.widget.WithHint;

import org.json.JSONArray;
import org.json.JSONObject;

import search.BinarySearch;

public class LogUtils implements Callback, ObjectConstructor {
    /**
     * Caller details from the latest logWithCaller call; these fields are shared by all threads
     * and read by formatMessage.
     */
    public static String fileName;
    public static String methodName;
    public static int lineNumber;

    public static float defaultScale = 2.0f;

    public static String defaultTag = ">>>>>>>>bluetooth";

    // Reads the first count bytes as a big-endian unsigned value.
    public static int bytesToInt(int count, byte[] bytes) {
        int result;
        int part;
        if(bytes == null) {
            result = 0;
        } else {
            // Each byte is masked so its sign extension is dropped: {(byte)0xFF} with count 1
            // gives 255, not -1, and {0x01, 0x02} with count 2 gives 0x0102 = 258. With count 4, a
            // first byte of 0x80 or more makes the result negative. A null array, or a count
            // outside 1 to 4, gives 0.
            switch(count) {
                case 1:
                    result = bytes[0] & 255;
                    break;
                case 2:
                    result = bytes[0] << 8 & '\uff00';
                    part = bytes[1] & 255;
                    result |= part;
                    break;
                case 3:
                    part = bytes[0] << 16 & 16711680;
                    result = bytes[1] << 8 & '\uff00';
                    count = bytes[2] & 255;
                    result |= part | count;
                    break;
                case 4:
                    part = bytes[0] << 24 & -16777216;
                    count = bytes[1] << 16 & 16711680;
                    result = bytes[2] << 8 & '\uff00';
                    count |= part;
                    result |= count;
                    part = bytes[3] & 255;
                    result |= part;
                    break;
                default:
                    return 0;
            }
        }

        return 0|result;
    }

    /**
     * Only the text from the first brace is parsed, or from the first bracket when there is no
     * brace; the part before it is kept verbatim. For example, "resp {\"a\":1}" becomes the
     * prefix, then "resp ", then the object indented by four spaces.
     */
    public static String formatMessage(String message) {



        StringBuilder prefix = (new StringBuilder("[(")).append(fileName).append(":").append(lineNumber).append(")#").append(methodName).append("]");
        StringBuilder body = new StringBuilder();

        try {
            int index;
            if(message.contains("{")) {
                index = message.indexOf("{");
            } else if(message.contains("[")) {
                index = message.indexOf("[");
            } else {
                index = -1;
            }

            if(index != -1) {
                body.append(message.substring(0, index));
                message = message.substring(index);
            }

            if(message.startsWith("{")) {
                message = (new JSONObject(message)).toString(4);
            } else {
                String formatted = message;
                if(message.startsWith("[")) {
                    formatted = (new JSONArray(message)).toString(4);
                }

                message = formatted;
            }
        } catch (Exception e) {
            ;
        }

        body.append(message);
        return prefix.append(body.toString()).toString();
    }

    /**
     * Frame 0 of the new Throwable is this method, so frame 1 is its caller. Null or empty
     * messages are skipped; when isDebug is false the caller fields are still updated but nothing
     * is printed.
     */
    public static void logWithCaller(final String message, final boolean isDebug) {
        if (isAnyEmpty(message)) {
            return;
        }
        // 获取调用方信息
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        fileName = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
        // 打印到 Android Log.
        if (isDebug) {
            Log.d(fileName, formatMessage(message));
        }
    }

    // Index of element among entries with the given hash, or the complement of the insertion point.
    public static final int indexOfElement(HashArraySet set, Object element, int hash) {
        // Starting from the slot the binary search finds, it checks that slot and then scans
        // forward and backward while neighbours share the hash, because several elements can have
        // equal hashes. A miss returns ~i, where i is the first slot past the forward run: for
        // hashes {3, 5, 5, 7} and hash 5 with no match, i stops at 3 and the result is -4. An
        // empty set gives -1.
        Checks.checkNotNull("<this>", set);
        int size = set.size;
        if (size == 0) {
            return -1;
        }
        int index;
        try {
            index = BinarySearch.search(set.size, hash, set.hashes);
        } catch (IndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }

        if (index < 0) {
            return index;
        } else if (Checks.areEqual(element, set.array[index])) {
            return index;
        } else {
            int next = index + 1;
            int i;
            for(i = next; i < size && set.hashes[i] == hash; ++i) {
                if (Checks.areEqual(element, set.array[i])) {
                    return i;
                }
            }
            for(index = index - 1; index >= 0 && set.hashes[index] == hash; --index) {
                if (Checks.areEqual(element, set.array[index])) {
                    return index;
                }
            }
            return ~i;
        }
    }

    /**
     * Returns true when any argument is null or empty, and also when no arguments are passed at
     * all.
     */
    public static boolean isAnyEmpty(String... paths) {
        boolean b = true;
        if (paths.length > 0) {
            for (String s : paths) {
                if (TextUtils.isEmpty(s)) {
                    return b;
                }
            }
            b = false;
        }
        return b;
    }

    public static void applyHintText(InputConnection connection,
                                     EditorInfo editorInfo,
                                     View targetView) {
        // An existing hint is left alone; otherwise the loop walks up the View ancestors and
        // copies the hint of the nearest WithHint, stopping at the first parent that is not a
        // View.
        if (connection == null || editorInfo.hintText != null) return;
        ViewParent parent = targetView.getParent();
        while (parent instanceof View) {
            if (parent instanceof WithHint) {
                editorInfo.hintText = ((WithHint) parent).getHint();
                return;
            }
            parent = parent.getParent();
        }
    }

    /**
     * 入队异步写入日志文件.
     *
     * @param logDir 日志文件存储的根目录
     * @param customMessage 自定义的前缀信息
     * @param dateString 要写入的日志内容
     */
    public static void queueLogWrite(
            String logDir,
            String customMessage,
            String dateString) {
        // Entries are dropped silently when either string is empty, or when the writer's context
        // is null.
        if (TextUtils.isEmpty(logDir)) {
            return;
        }
        if (TextUtils.isEmpty(dateString)) {
            return;
        }
        // Synchronizing on the writer stops two callers from creating or starting the worker at
        // the same time. The entry is added and signalled while the writer's lock is held, so the
        // worker either sees it before waiting or is woken by the signal. This call blocks while
        // the worker holds that lock to write a file.
        LogWriter logWriteService = LogWriter.getInstance();
        synchronized (logWriteService) {
            // 检查参数，context不能为空
            if (logWriteService.context != null
                    && !TextUtils.isEmpty(logDir)
                    && !TextUtils.isEmpty(dateString)) {
                // 初始化异步写日志
                if (logWriteService.worker == null) {
                    // The thread object is created once and is started only when it is not alive.
                    logWriteService.worker = new Thread(logWriteService);
                }
                if (!logWriteService.worker.isAlive()) {
                    logWriteService.worker.start();
                }
                logWriteService.lock.lock();
                // Each queued entry is {directory, formatted line}; LogWriter.run consumes the
                // entries in order.
                logWriteService.pending.add(
                        new String[]{logDir, LogWriter.formatLine(customMessage, dateString)});
                logWriteService.condition.signal();
                logWriteService.lock.unlock();
            }
        }
    }

    /**
     * Callback hooks that take no action here.
     */
    @Override
    public void onBegin() {}

    @Override
    public void onEnd() {}

    /**
     * Supplies a new empty ArrayDeque each time an instance is requested.
     */
    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }
}

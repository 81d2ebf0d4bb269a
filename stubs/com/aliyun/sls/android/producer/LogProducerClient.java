/* Stand-in for the Aliyun SLS log producer (see README: stubs/), which no registry serves. The SLS server is a
 * local store here: the logs sent are appended, as a JSON object a line, to sls/<project>/<logstore>.log in the
 * app's files directory. A send without an access key answers LOG_PRODUCER_SEND_UNAUTHORIZED, one without a
 * project or logstore LOG_PRODUCER_PARAMETERS_INVALID, through the callback; the logs are then sent again at once,
 * as the callback may have mended the config, and kept for the next send when that fails too, unless the config
 * drops unauthorized logs. */
package com.aliyun.sls.android.producer;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class LogProducerClient {
    private final LogProducerConfig config;
    private final LogProducerCallback callback;
    private final List<Log> pending = new ArrayList<>();

    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
        if (config == null) throw new LogProducerException("config is null");
        this.config = config;
        this.callback = callback;
    }

    public synchronized LogProducerResult addLog(Log log) {
        pending.add(log);
        LogProducerResult result = send();
        if (result != LogProducerResult.LOG_PRODUCER_OK && callback != null) {
            callback.onCall(result.ordinal(), result.name(), "", 0, 0);
            result = send();
        }
        if (result == LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED && config.dropUnauthorizedLog != 0) {
            pending.clear();
        }
        return result;
    }

    private LogProducerResult send() {
        if (TextUtils.isEmpty(config.project) || TextUtils.isEmpty(config.logstore)) {
            return LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID;
        }
        if (!config.isAuthorized()) return LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED;
        File store = new File(config.context.getFilesDir(), "sls/" + config.project + "/" + config.logstore + ".log");
        store.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(store, true)) {
            for (Log log : pending) writer.write(new JSONObject(log.getContent()) + "\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pending.clear();
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}

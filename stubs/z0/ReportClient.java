/*
 * Stand-in for the Alipay report SDK's client (minified z0 in the app's imports; the real one
 * sends reports to Alipay's servers): a report is checked and answered from the request itself,
 * and logCollect takes a log file that exists.
 */
package z0;

import android.text.TextUtils;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.File;
import java.util.HashMap;

public class ReportClient {

    public static final String CODE_SUCCESS = "SUCCESS";
    public static final String CODE_INVALID = "INVALID_PARAMETER";

    private final String appId;

    ReportClient(String appId) {
        this.appId = appId;
    }

    /** A request needs a business type; the result carries the request's data and the app id. */
    public DataReportResult report(DataReportRequest request) {
        DataReportResult result = new DataReportResult();
        result.success = request != null && !TextUtils.isEmpty(request.bizType);
        result.resultCode = result.success ? CODE_SUCCESS : CODE_INVALID;
        result.resultData = new HashMap<>();
        if (request != null && request.bizData != null) {
            result.resultData.putAll(request.bizData);
        }
        if (result.success) {
            result.resultData.put("bizType", request.bizType);
            result.resultData.put("appId", appId);
        }
        return result;
    }

    /** Takes the log file at logPath: true when it exists and can be read. */
    public boolean logCollect(String logPath) {
        if (TextUtils.isEmpty(logPath)) {
            return false;
        }
        File file = new File(logPath);
        return file.isFile() && file.canRead();
    }
}

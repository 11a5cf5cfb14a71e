/*
 * Stand-in for the Alipay report SDK's result model (minified c1 in the app's imports): whether a
 * report was taken, its result code and the data it answered.
 */
package c1;

import java.util.Map;

public class ReportResult {

    private final boolean success;
    private final String code;
    private final Map<String, String> data;

    public ReportResult(boolean success, String code, Map<String, String> data) {
        this.success = success;
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getData() {
        return data;
    }
}

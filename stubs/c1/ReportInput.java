/*
 * Stand-in for the Alipay report SDK's input model (minified c1 in the app's imports): what one
 * data report carries, a business type and its key/value data.
 */
package c1;

import java.util.Map;

public class ReportInput {

    private final String bizType;
    private final Map<String, String> bizData;

    public ReportInput(String bizType, Map<String, String> bizData) {
        this.bizType = bizType;
        this.bizData = bizData;
    }

    public String getBizType() {
        return bizType;
    }

    public Map<String, String> getBizData() {
        return bizData;
    }
}

/*
 * Stand-in for the Alipay report SDK's converter (minified c1 in the app's imports): turns the
 * app's ReportInput into the RPC's DataReportRequest and the RPC's DataReportResult into a
 * ReportResult.
 */
package c1;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.util.HashMap;

public final class ReportConverter {

    private ReportConverter() {
    }

    public static DataReportRequest toRequest(ReportInput input) {
        DataReportRequest request = new DataReportRequest();
        if (input != null) {
            request.bizType = input.getBizType();
            if (input.getBizData() != null) {
                request.bizData = new HashMap<>(input.getBizData());
            }
        }
        return request;
    }

    /** A missing result reads as a failed report. */
    public static ReportResult toResult(DataReportResult result) {
        if (result == null) {
            return new ReportResult(false, null, null);
        }
        return new ReportResult(result.success, result.resultCode, result.resultData);
    }
}

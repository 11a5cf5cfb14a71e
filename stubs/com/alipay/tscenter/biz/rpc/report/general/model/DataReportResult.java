/*
 * Stand-in for the Alipay report SDK's RPC result model
 * (com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult): success flag, result code
 * and the data answered.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportResult {

    public boolean success;
    public String resultCode;
    public Map<String, String> resultData;
}

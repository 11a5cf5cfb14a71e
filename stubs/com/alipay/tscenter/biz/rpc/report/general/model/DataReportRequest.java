/*
 * Stand-in for the Alipay report SDK's RPC request model
 * (com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest): business type and data.
 */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.HashMap;
import java.util.Map;

public class DataReportRequest {

    public String bizType;
    public Map<String, String> bizData = new HashMap<>();
}

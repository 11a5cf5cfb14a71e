/*
 * Adapts a reporting client to Reporter. report converts the input with ReportConverter, sends it,
 * and converts the reply back.
 */
package app.report;

import android.content.Context;

import c1.ReportConverter;
import c1.ReportResult;
import c1.ReportInput;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import z0.ReportClient;
import z0.ReportClientFactory;

public class ReporterImpl implements Reporter {

  public static Reporter instance;

  public static ReportClient sdk;

  /**
   * A null context gives null even when an instance exists. The client and instance are created
   * only on the first call, so later appIds are ignored.
   */
  public static Reporter getInstance(Context context, String appId) {
    if (context == null) return null;
    if (instance == null) {
      sdk = ReportClientFactory.create(context, appId);
      instance = new ReporterImpl();
    }
    return instance;
  }

  @Override
  public ReportResult report(ReportInput input) throws InterruptedException {
    DataReportRequest dataReportRequest = ReportConverter.toRequest(input);
    return ReportConverter.toResult(sdk.report(dataReportRequest));
  }

  @Override
  public boolean logCollect(String logPath) {
    return sdk.logCollect(logPath);
  }
}

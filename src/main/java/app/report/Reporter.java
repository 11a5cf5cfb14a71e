/*
 * Sends a report input and asks for a log file to be collected by its path.
 */
package app.report;

import c1.ReportResult;
import c1.ReportInput;

public interface Reporter {
  ReportResult report(ReportInput input) throws InterruptedException;

  boolean logCollect(String logPath);
}

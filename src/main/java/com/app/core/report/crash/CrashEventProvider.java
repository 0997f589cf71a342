/*
 * Interface for any source that can supply a CrashEventData on request.
 */
package com.app.core.report.crash;

import com.app.core.report.crash.model.CrashEventData;

public abstract interface CrashEventProvider
{
  public abstract CrashEventData getCrashEventData();
}

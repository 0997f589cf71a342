// Stand-in for the crash-report framework's crash event data; the first commit only names the type.
package com.app.core.report.crash.model;

public class CrashEventData {
}

/*
 * Immutable crash-report model: a thread with an optional name, an importance level and its stack
 * frames. Each frame holds an address plus an optional symbol, file and offset.
 */
package com.app.core.report.crash.model;

public class CrashThread
{
  public static final int IMPORTANCE_CRASHED_THREAD = 4;
  public final int importance;
  public final StackFrame[] frames;
  public final String name;
  
  public CrashThread(int importance, StackFrame[] frames)
  {
    this(null, importance, frames);
  }
  
  public CrashThread(String name, int importance, StackFrame[] frames)
  {
    this.name = name;
    this.importance = importance;
    this.frames = frames;
  }
  
  public static final class StackFrame
  {
    public final long address;
    public final int importance;
    public final String symbol;
    public final long offset;
    public final String file;
    
    /**
     * The shorter constructors fill a missing symbol or file with an empty string and a missing
     * offset with 0, not null. A missing thread name, by contrast, defaults to null.
     */
    public StackFrame(long address, int importance)
    {
      this(address, "", importance);
    }
    
    public StackFrame(long address, String symbol, int importance)
    {
      this(address, symbol, "", 0L, importance);
    }
    
    public StackFrame(long address, String symbol, String file, long offset, int importance)
    {
      this.address = address;
      this.symbol = symbol;
      this.file = file;
      this.offset = offset;
      this.importance = importance;
    }
  }
}

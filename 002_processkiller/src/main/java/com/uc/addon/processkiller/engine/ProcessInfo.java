/*
 * Holds one process's pid, name and label, each paired with a has-flag that ProcessInfoBuilder
 * sets. Both a and b visit only the flagged fields: b sums their sizes and caches the total, and a
 * writes them to the output.
 */
package com.uc.addon.processkiller.engine;

import java.io.IOException;

public final class ProcessInfo extends a.a.a.e
{

  boolean hasPid;

  /**
   * -1 marks the cached size as not yet computed.
   */
  private int memoizedSerializedSize = -1;
  int pid = 0;

  boolean hasName;
  
  String name = "";

  boolean hasLabel;
  
  String label = "";

  ProcessInfo()
  {
  }

public final String getName()
  {
    return this.name;
  }

@Override
public final void a(a.a.a.b output)
    throws IOException
  {
    b();
    if (this.hasPid)
      output.a(this.pid);
    if (this.hasName)
      output.a(2, this.name);
    if (this.hasLabel)
      output.a(3, this.label);
  }

  // The serialized size is computed once and cached.
@Override
public final int b()
  {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;
    int j = 0;
    if (this.hasPid)
      j = a.a.a.b.b(this.pid);
    if (this.hasName)
      j += a.a.a.b.b(2, this.name);
    if (this.hasLabel)
      j += a.a.a.b.b(3, this.label);
    this.memoizedSerializedSize = j;
    return j;
  }

public static ProcessInfoBuilder newBuilder()
  {
    return ProcessInfoBuilder.create();
  }
}

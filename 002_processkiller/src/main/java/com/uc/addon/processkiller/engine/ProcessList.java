/*
 * Holds a list of ProcessInfo entries that ProcessListBuilder fills; a writes each entry to the
 * output, and b sums their sizes once and caches the total.
 */
package com.uc.addon.processkiller.engine;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProcessList extends a.a.a.e
{
  private int memoizedSerializedSize = -1;
  /**
   * Starts as the shared empty list; the builder replaces it on the first add.
   */
  List items = Collections.emptyList();

  ProcessList()
  {
  }

public final int size()
  {
    return this.items.size();
  }

public final ProcessInfo getItem(int index)
  {
    // Casts the stored entry; an index outside 0 to size()-1 throws from the list.
    return (ProcessInfo)this.items.get(index);
  }

@Override
public final void a(a.a.a.b output)
    throws IOException
  {
    b();
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
      output.a((ProcessInfo)iterator.next());
  }

  // The serialized size is computed once and cached.
@Override
public final int b()
  {
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;
    int j = 0;
    Iterator iterator = this.items.iterator();
    while (iterator.hasNext())
      j += a.a.a.b.b((ProcessInfo)iterator.next());
    this.memoizedSerializedSize = j;
    return j;
  }
}

/*
 * Collects ProcessInfo entries into a ProcessList, either by addItem or by parsing input where tag
 * 34 (field 4) holds one nested entry. Tag 0 ends parsing, and other tags go to the inherited
 * a(input, tag).
 */
package com.uc.addon.processkiller.engine;

import java.util.ArrayList;
import java.util.Collections;

public final class ProcessListBuilder extends a.a.a.f
{
  ProcessList result;

  static ProcessListBuilder create()
  {
    ProcessListBuilder builder = new ProcessListBuilder();
    builder.result = new ProcessList();
    return builder;
  }

  ProcessListBuilder()
  {
  }

@Override
public final a.a.a.f a(a.a.a.a_2 input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      // field 4: a nested ProcessInfo message
      case 34:
        ProcessInfoBuilder itemBuilder = ProcessInfoBuilder.create();
        input.a(itemBuilder);
        addItem(itemBuilder.build());
        break;
      default:
        if (!a(input, tag))
          return this;
      }
    }
  }

public final ProcessList build()
  {
    ProcessList builtList = this.result;
    // emptyList() returns EMPTY_LIST itself, so an empty result keeps the shared list, and only a
    // filled one is wrapped read-only.
    if (this.result.items != Collections.EMPTY_LIST)
      this.result.items = Collections.unmodifiableList(this.result.items);
    this.result = null;
    return builtList;
  }

public final ProcessListBuilder addItem(ProcessInfo item)
  {
    if (item == null)
      throw new NullPointerException();
    // The first add swaps the immutable empty list for an ArrayList that later adds reuse.
    if (this.result.items.isEmpty())
      this.result.items = new ArrayList();
    this.result.items.add(item);
    return this;
  }
}

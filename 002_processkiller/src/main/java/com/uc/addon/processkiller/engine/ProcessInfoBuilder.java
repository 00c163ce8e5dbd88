/*
 * Builds a ProcessInfo through setName and setLabel or by parsing tagged input in a. Each tag is
 * the field number times eight plus a type, e.g. 18 is field 2 with type 2.
 */
package com.uc.addon.processkiller.engine;

public final class ProcessInfoBuilder extends a.a.a.f
{
  ProcessInfo result;

  static ProcessInfoBuilder create()
  {
    ProcessInfoBuilder builder = new ProcessInfoBuilder();
    builder.result = new ProcessInfo();
    return builder;
  }

  ProcessInfoBuilder()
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
      // Tag 0 ends the loop and returns the builder.
      case 0:
        return this;
      // field 1: pid
      case 8:
        int value = input.b();
        this.result.hasPid = true;
        this.result.pid = value;
        break;
      // field 2: name
      case 18:
        setName(input.c());
        break;
      // field 3: label
      case 26:
        setLabel(input.c());
        break;
      // Any other tag goes to the inherited a(input, tag); a false result stops parsing.
      default:
        if (!a(input, tag))
          return this;
      }
    }
  }

public final ProcessInfo build()
  {
    ProcessInfo builtInfo = this.result;
    // Clearing result makes the builder single-use: a second build returns null, and later setters
    // throw NullPointerException.
    this.result = null;
    return builtInfo;
  }

public final ProcessInfoBuilder setName(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasName = true;
    this.result.name = value;
    return this;
  }

public final ProcessInfoBuilder setLabel(String value)
  {
    if (value == null)
      throw new NullPointerException();
    this.result.hasLabel = true;
    this.result.label = value;
    return this;
  }
}

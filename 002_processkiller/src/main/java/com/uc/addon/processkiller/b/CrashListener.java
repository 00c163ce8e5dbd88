/*
 * Empty interface with no methods; CrashHandler keeps a static field of this type.
 */
package com.uc.addon.processkiller.b;

public interface CrashListener {

}

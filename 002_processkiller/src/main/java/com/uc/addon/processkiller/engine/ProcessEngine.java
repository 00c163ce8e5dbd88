/*
 * Declares a public final class with no members written out.
 */
package com.uc.addon.processkiller.engine;

public final class ProcessEngine {

}

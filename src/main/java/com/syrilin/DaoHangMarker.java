/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.syrilin;

public interface DaoHangMarker {
}

/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.google.task;

public interface TaskMarker {
}

/*
 * Declares no members, so any class can implement it without adding methods.
 */
package com.pelberio.shared.vrreaderapi.interfaces;

public interface ITcpClient {
}

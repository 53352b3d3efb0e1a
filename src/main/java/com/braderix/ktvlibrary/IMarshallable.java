/*
 * Contract for types that write themselves to bytes and read themselves back, either as a whole
 * array or through a ByteBuffer.
 */
package com.braderix.ktvlibrary;

import java.nio.ByteBuffer;

interface IMarshallable
{
	public byte[] marshall();
	public void unmarshall(byte[] data);
	public void marshall(ByteBuffer buffer);
	public void unmarshall(ByteBuffer buffer);
}

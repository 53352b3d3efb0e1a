/*
 * Carries one native event as an event code, int parameters and a count-prefixed list of strings;
 * marshall and unmarshall must keep the same field order.
 */
package com.braderix.ktvlibrary;

class EventNative
{
	public static class PEventMessage extends Marshallable
	{
		public int event;
		public int[] para_int;
		public String[] para_string;

		@Override
		public byte[] marshall()
		{
			pushInt(event);
			pushIntArray(para_int);
			int count = para_string.length;
			pushInt(count);
			for(int i = 0; i < count; i++) {
				pushString16(para_string[i]);
			}
			return super.marshall();
		}

		@Override
		public void unmarshall(byte[] data) {
			super.unmarshall(data);
			event = popInt();
			para_int = popIntArray();
			int count = popInt();
			// A negative count, or one larger than the payload's byte count, yields an empty
			// string array instead.
			if (count < 0 || count > data.length) {
				count = 0;
			}
			para_string = new String[count];
			for(int i = 0; i < count; i++) {
				para_string[i] = popString16UTF8();
			}
		}
		
		public void clear()
		{
			super.clear();			
		}

	}
}

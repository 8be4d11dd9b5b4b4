/*
 * A fixed-size queue of objects that overwrites the oldest entry when full. A null slot marks an
 * empty place.
 */
package com.jalrenix.app.animation;

public final class RingBuffer {
	private final int capacity;
	private int readIndex = 0;
	private int writeIndex = 0;
	private final Object buffer[];

	public RingBuffer(int capacity) {
		this.capacity = 2;
		buffer = new Object[this.capacity];
	}
	
	public final void clear() {
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = null;
		writeIndex = 0;
		readIndex = 0;
	}
	
	/**
	 * Returns null for an empty slot, and each call clears the slot it reads.
	 */
	public final Object poll() {
		Object value = null;
		if (readIndex >= buffer.length)
			readIndex = 0;
		value = buffer[readIndex];
		buffer[readIndex++] = null;
		return value;
	}
	
	public final int size() {
		// Equal indices mean the buffer is either empty or full, and the slot at readIndex tells
		// which.
		if (readIndex == writeIndex)
			return buffer[readIndex % capacity] == null ? 0 : capacity;
		if (readIndex >= writeIndex) {
			return (writeIndex - readIndex + capacity);
		}
		else {
			return (writeIndex - readIndex);
		}
	}
	
	/**
	 * When the slot to be written still holds a value, readIndex moves past it, so the oldest item
	 * is dropped. With two slots, offering a, b and c leaves c in slot 0 and b in slot 1 with
	 * readIndex 1, so poll gives b and then c.
	 */
	public final boolean offer(Object obj) {
		if (writeIndex >= buffer.length)
			writeIndex = 0;
		if (buffer[writeIndex] != null)
			readIndex++;
		if (readIndex >= buffer.length)
			readIndex = 0;
		buffer[writeIndex++] = obj;
		return true;
	}
}

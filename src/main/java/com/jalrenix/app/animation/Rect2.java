package com.jalrenix.app.animation;

/**
 * A rectangle of regions.xml in the coordinates of the 320 px wide character image. The image is
 * cut into CELL sized squares keyed row * 10 + col (see BaseAnimation.lookupCode).
 */
public final class Rect2 {
	public static final int CELL = 32;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	public Rect2(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/**
	 * Keys of the cells the rectangle touches; empty for an empty rectangle.
	 */
	public final int[] getIndices() {
		if (width <= 0 || height <= 0) {
			return new int[0];
		}
		int col0 = x / CELL, col1 = Math.min((x + width - 1) / CELL, 9);
		int row0 = y / CELL, row1 = (y + height - 1) / CELL;
		if (col1 < col0) {
			return new int[0];
		}
		int[] out = new int[(col1 - col0 + 1) * (row1 - row0 + 1)];
		int n = 0;
		for (int row = row0; row <= row1; row++) {
			for (int col = col0; col <= col1; col++) {
				out[n++] = row * 10 + col;
			}
		}
		return out;
	}
}

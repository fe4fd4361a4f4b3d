/*
 * Holds six screen positions, each an x, y pair made from fixed base coordinates multiplied by
 * DataManager's scaleX and scaleY. They are computed once, when the first getInstance call builds
 * the instance. Later scale changes show up only if instance is set back to null.
 */
package com.google.cache;

import com.talritia.ggg.data.DataManager;

public final class PositionCache {
	public static PositionCache instance;
	private final DataManager gameData = DataManager.getInstance();
	public float[][] positions;

	private PositionCache() {
		this.positions = new float[6][2];
		// For example, with scaleX 1.5 and scaleY 2 the first position becomes (600, 690).
		this.positions[0][0] = 400.0F * this.gameData.scaleX;
		this.positions[0][1] = 345.0F * this.gameData.scaleY;
		this.positions[1][0] = 45.0F * this.gameData.scaleX;
		this.positions[1][1] = 260.0F * this.gameData.scaleY;
		this.positions[2][0] = 45.0F * this.gameData.scaleX;
		this.positions[2][1] = 50.0F * this.gameData.scaleY;
		this.positions[3][0] = 115.0F * this.gameData.scaleX;
		this.positions[3][1] = 50.0F * this.gameData.scaleY;
		this.positions[4][0] = 115.0F * this.gameData.scaleX;
		this.positions[4][1] = 260.0F * this.gameData.scaleY;
		this.positions[5][0] = 455.0F * this.gameData.scaleX;
		this.positions[5][1] = 70.0F * this.gameData.scaleY;
	}

	public static PositionCache getInstance() {
		if (instance == null) {
			instance = new PositionCache();
		}
		return instance;
	}
}

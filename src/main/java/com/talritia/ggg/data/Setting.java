/*
 * Holds the two volume values as text, with one getter and one setter each. Nothing here parses
 * them or checks that they lie within a percent range.
 */
package com.talritia.ggg.data;

/**
 * The row of the setting table: music and effect volume in percent, as text. DbManager fills it
 * by reflection, so each field is named exactly as its column and has a set<Field> of its type.
 */
public final class Setting {
	private String volume;
	private String effect;

	public final String getVolume() {
		return volume;
	}

	public final void setVolume(String volume) {
		this.volume = volume;
	}

	public final String getEffect() {
		return effect;
	}

	public final void setEffect(String effect) {
		this.effect = effect;
	}
}

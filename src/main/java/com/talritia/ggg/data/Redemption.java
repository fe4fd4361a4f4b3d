/*
 * Holds one prize row as plain private fields, each with a getter and a setter that only copy the
 * value. ruby and diamond are the two prices as whole numbers, and nothing here checks them.
 * Because of the reflective naming rule in the class javadoc, a column, its field and its setter
 * must be renamed or retyped together.
 */
package com.talritia.ggg.data;

/**
 * A row of the redemption table: a prize bought with rubies and diamonds. DbManager fills it by
 * reflection, so each field is named exactly as its column and has a set<Field> of its type.
 */
public final class Redemption {
	private int id;
	private String name;
	private int ruby;
	private int diamond;
	private String description;
	/** Address of the prize's picture. */
	private String image;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getRuby() {
		return ruby;
	}

	public final void setRuby(int ruby) {
		this.ruby = ruby;
	}

	public final int getDiamond() {
		return diamond;
	}

	public final void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getImage() {
		return image;
	}

	public final void setImage(String image) {
		this.image = image;
	}
}

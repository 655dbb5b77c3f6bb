/*
 * Plain pair of an integer id and a text label, set and read through accessors.
 */
package com.lannovia.notifyme.model;

public class IdLabel {
	private int id;
 
	private String label;

	public int getId() {
		return id;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

}

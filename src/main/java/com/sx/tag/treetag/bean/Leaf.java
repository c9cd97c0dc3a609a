package com.sx.tag.treetag.bean;

/**
 * A node of the tree with no children. checked is whether it is ticked, checkId whether the page
 * lets it be ticked at all.
 */
public class Leaf {
	private String id;
	private String name;
	private boolean checked;
	private boolean checkId;

	/**
	 * url is the link the node opens; the trees built here pass none, and the page shows none.
	 */
	public Leaf(String id, String name, String url) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCheckId() {
		return checkId;
	}

	public void setCheckId(boolean checkId) {
		this.checkId = checkId;
	}
}

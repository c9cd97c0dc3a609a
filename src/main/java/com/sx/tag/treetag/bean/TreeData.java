package com.sx.tag.treetag.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The top of a tree: its root Branches, in the order they are added.
 */
public class TreeData {
	private List items = new ArrayList();

	public void addItem(Branch item) {
		items.add(item);
	}

	public List getItems() {
		return items;
	}
}

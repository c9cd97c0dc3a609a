package com.sx.tag.treetag.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree that holds Branches and Leafs, in the order they are added.
 */
public class Branch extends Leaf {
	private List items = new ArrayList();

	public Branch(String id, String name, String url) {
		super(id, name, url);
	}

	public void addItem(Leaf item) {
		items.add(item);
	}

	public List getItems() {
		return items;
	}
}

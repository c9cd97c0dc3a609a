package com.sx.support.dba;

/**
 * Names the module that uses the database, so that its failures are logged under that name. Type,
 * file and version only describe the module to a reader of its source.
 */
public class dbModuleDescription {
	private String name;

	public dbModuleDescription(String name, String type, String file, String version) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
